/*
 * Resizes and repositions the Unity player's view so the game area keeps a bounded aspect ratio,
 * and tiles a background image when the view no longer fills the screen. adjustView reads the real
 * display size and the status and navigation bar heights, chooses one of three layouts from the
 * width/height ratio, writes the result into the view's layout params and position, then hands the
 * sizes to setBg.
 */
package com.example.customadjust;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Insets;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.unity3d.player.UnityPlayer;

public class CustomAdjustClass {

    public void adjustView(Activity activity, UnityPlayer unityPlayer)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getRealMetrics(metrics);
        int top = 0;
        int bottom = 0;

        // On API 30+ the bar heights come from the current window insets; older versions read the
        // platform dimension resources instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsets windowInsets = activity.getWindowManager().getCurrentWindowMetrics().getWindowInsets();
            Insets statusBarInsets = windowInsets.getInsets(WindowInsets.Type.statusBars());
            Insets navigationBarInsets = windowInsets.getInsets(WindowInsets.Type.navigationBars());
            top = statusBarInsets.top;
            bottom = navigationBarInsets.bottom;
            int left = statusBarInsets.left;
            int right = statusBarInsets.right;
        }
        else {
            // getIdentifier returns 0 when the resource is missing, so top stays 0 in that case.
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                top = unityPlayer.getResources().getDimensionPixelSize(resourceId);
            }
            //get NavigationBarHeight
            int navigationBarHeight = 0;

            int rid = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");

            if (rid>0)
            {
                navigationBarHeight = activity.getResources().getDimensionPixelSize(rid);
            }
            bottom = navigationBarHeight;
        }

        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        int topoffset = top;
        int bottomoffset = bottom;
        // The corner values are held at 0, so the max calls below reduce to the bar heights.
        int topCorner = 0;
        int bottomCorner = 0;

        int x = 0;
        int y = 0;
        int navigationYOffset = 0;
        int newWidth = screenWidth;
        int newHeight = screenHeight;

        // A ratio of exactly 9/16 (for example 1440x2560) does not count as wider. For 1600x2560,
        // newWidth is 1280 and x = (1600-1280)/2 = 160.
        if (((float) screenWidth / screenHeight) > ((float) 9 / 16)) {
            // wider than 9:16: center a 1:2 area horizontally
            newWidth = (int) (screenHeight * 0.5f);
            newHeight = screenHeight;
            x = (screenWidth - newWidth) / 2;
            y = 0;
        } else if  (((float) screenWidth / screenHeight) < ((float) 6 / 13)) {
            // narrower than 6:13: limit the height to a 6:13 area, centered vertically
            int statusYOffset = topoffset;

            newWidth = screenWidth;
            // For 1080x2520 (ratio 0.43 < 0.46), newHeight is about 2340 and y starts at
            // (2520-2340)/2 = 90.
            newHeight = (int)( (float)screenWidth/((float) 6/13) );

            y = (screenHeight - newHeight)/2;
            navigationYOffset = y;

            // set y offset to at least the height of status bar
            y = Math.max(statusYOffset, y);
            y = Math.max(topCorner, y);
            // set navigation bar height 
            navigationYOffset = Math.max(navigationYOffset, bottomoffset);
            navigationYOffset = Math.max(navigationYOffset, bottomCorner);

            //if navigation overlap with u3d, adjust height
            if (y + navigationYOffset > screenHeight-newHeight)
            {
                newHeight = screenHeight - (y + navigationYOffset);
            }
        }else {
            // Ratios from 6:13 to 9:16 keep the full width and only trim the bars. For 1080x2280
            // with bars 80 and 120, y = 80 and newHeight = 2280-200 = 2080.
            if (topoffset > 0 || topCorner > 0 || bottomoffset > 0 || bottomCorner > 0) {
                y = topoffset > topCorner ? topoffset : topCorner;
                navigationYOffset = bottomoffset > bottomCorner ? bottomoffset : bottomCorner;
                newHeight = newHeight - y - navigationYOffset;
            }
        }

        View glView = unityPlayer.getView();
        ViewGroup.LayoutParams lp = glView.getLayoutParams();

        // The existing layout params object is changed in place.
        lp.width = newWidth;
        lp.height = newHeight;
        glView.setX(x);
        glView.setY(y);

        setBg(activity, newWidth, newHeight, screenWidth, screenHeight);
    }

    private void setBg(Activity activity, int newWidth, int newHeight, int screenWidth, int screenHeight) {
        int height = screenHeight;
        int width = screenWidth;

        // The background is set only when the view is smaller than the screen in some dimension.
        // With zero insets in the middle case, the sizes match and nothing is set.
        if (!((width == newWidth) && (height == newHeight))) {
            FrameLayout mainLayout = activity.findViewById(android.R.id.content);

            Bitmap bm = BitmapFactory.decodeResource(activity.getResources(), R.drawable.img_bg);
            BitmapDrawable bd = new BitmapDrawable(activity.getResources(), bm);
            // Repeating in both axes lets the image cover the content frame at any size.
            bd.setTileModeXY(Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
            mainLayout.setBackground(bd);
        }
    }

    /**
     * Changes visibility only when it differs, and ignores a null view.
     */
    private void setImgViewVisible(ImageView view, int visibility_num) {
        if (null != view) {
            if (view.getVisibility() != visibility_num) {
                view.setVisibility(visibility_num);
            }
        }
    }

    /**
     * Returns true only on API 28+ when the root window insets report a cutout with at least one
     * bounding rect. Null insets, such as before the decor view is attached, yield false.
     */
    private boolean getNotchInset(Activity activity) {
        boolean hasNotch = false;
        WindowInsets windowInsets = null;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
        }

        if (windowInsets != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();

            if (displayCutout != null) {
                if (!displayCutout.getBoundingRects().isEmpty()) {
                    hasNotch = true;
                }
            }
        }
        return hasNotch;
    }
}
