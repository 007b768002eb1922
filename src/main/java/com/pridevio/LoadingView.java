/*
 * Builds a vertical progress box in code: a spinning icon above an optional white message, padded
 * by 16dp. The spin starts in the constructor and runs until release is called.
 */
package com.pridevio;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Progress box: a spinning icon over a message, on the given background.
 */
public class LoadingView extends LinearLayout {
    public ImageView iconView;
    public TextView messageView;

    public LoadingView(Context context, int bgRes, int iconRes, String message) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Base unit of 16dp: at density 3 this is 48px, giving a 144px icon and 24px of space
        // above the message.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        // A resource id of 0 means none, so the background is left unset.
        if (bgRes != 0) {
            setBackgroundResource(bgRes);
        }
        iconView = new ImageView(context);
        // An icon id of 0 leaves the image empty while it still takes its square space.
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
        }
        addView(iconView, new LayoutParams(pad * 3, pad * 3));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setPadding(0, pad / 2, 0, 0);
        addView(messageView);
        setMessage(message);
        // Pivots at half the icon's own width and height, so the icon turns in place.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        // Repeats with no end, at one turn per second with a linear rate.
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        iconView.startAnimation(rotate);
    }

    public void setMessage(String message) {
        messageView.setText(message);
        // A null or empty message hides the text view, so the box shrinks to the icon.
        messageView.setVisibility(message == null || message.length() == 0 ? GONE : VISIBLE);
    }

    /**
     * Stops the spinning icon.
     */
    public void release() {
        // Clears the endless animation; call it when the box is removed.
        iconView.clearAnimation();
    }
}
