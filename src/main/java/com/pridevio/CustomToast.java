/*
 * Builds a centred toast whose view is a dark rounded text box with padding scaled to screen
 * density.
 */
package com.pridevio;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast with the SDK's look: white text on a dark rounded box, in the middle of the screen.
 */
public class CustomToast {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        // Uses the application context so the toast does not hold the caller's activity.
        Context app = context.getApplicationContext();
        float density = app.getResources().getDisplayMetrics().density;
        // Padding is 12dp: at density 2 this is 24px vertically and 48px horizontally.
        int pad = (int) (12 * density);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        // Corner radius is 8dp, scaled the same way as the padding.
        bg.setCornerRadius(8 * density);
        TextView view = new TextView(app);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackground(bg);
        view.setPadding(pad * 2, pad, pad * 2, pad);
        Toast toast = new Toast(app);
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }
}
