// Stand-in for the game engine's player view: a plain container the host adjusts.
package com.unity3d.player;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        super(context);
    }

    /** The view the game renders into. */
    public View getView() {
        return this;
    }
}
