/*
 * Tests the floating ball shown after login: dragging it, docking it at the edge, dimming it,
 * hiding it by dropping it at the bottom, bringing it back with a shake, and what a tap opens.
 * touch sends one MotionEvent and idles the main looper. An accelerometer is added to the shadow
 * SensorManager before login so a shake can be delivered later.
 */
package com.fenmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.host.HostActivity;
import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.YLUserExtraData;
import com.pridevio.AccountInfoDialog;
import com.pridevio.ConfirmDialog;
import com.pridevio.FloatBallView;
import com.pridevio.SecondaryDialog;
import com.pridevio.sdk.activity.PersonalCenterActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

public class FloatBallTest extends SdkTestBase {
    static void touch(FloatBallView ball, int action, float x, float y) {
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        // Idling runs the work the touch posted, such as showing a dialog, before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ballDocksDimsHidesAtTheBottomAndComesBackOnShake() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The sensor is added before login so it already exists when the SDK looks for an
        // accelerometer.
        shadowOf(sensors).addSensor(accelerometer);
        login(launch(), "player1");
        FloatBallView ball = YLManager.getInstance().floatBallView;
        assertTrue(ball.isAttachedToWindow());

        touch(ball, MotionEvent.ACTION_DOWN, 10, 100);
        touch(ball, MotionEvent.ACTION_MOVE, 200, 150);
        // A drag of this size already shows a ConfirmDialog before the finger lifts.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        touch(ball, MotionEvent.ACTION_UP, 200, 150);
        // On release the ball docks at the right edge, so windowParams.x equals widthPixels minus
        // ballSize.
        assertEquals(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels - ball.ballSize, ball.windowParams.x);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Within four seconds of rest, the docked ball dims to half alpha.
        assertEquals(0.5f, ball.getAlpha(), 0);

        touch(ball, MotionEvent.ACTION_DOWN, 10, 100);
        // Moving to five pixels above screenHeight drops the ball in the bottom zone, which
        // detaches it and shows a SecondaryDialog.
        touch(ball, MotionEvent.ACTION_MOVE, 10, ball.screenHeight - 5);
        touch(ball, MotionEvent.ACTION_UP, 10, ball.screenHeight - 5);
        assertFalse(ball.isAttachedToWindow());
        assertTrue(ShadowDialog.getLatestDialog() instanceof SecondaryDialog);

        // An x acceleration of 30, against gravity's 9.8 on z, is expected to count as a shake.
        // The check reads floatBallView from YLManager again instead of reusing the old reference.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{30, 5, 9.8f}).setTimestamp(1).build());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(YLManager.getInstance().floatBallView.isAttachedToWindow());
    }

    @Test
    public void tapClearsTheRedDotAndOpensTheH5CenterElseTheNativeOne() {
        server.config.addProperty("h5centerurl", server.baseUrl + "page/center");
        HostActivity act = launch();
        login(act, "player1");
        FloatBallView ball = YLManager.getInstance().floatBallView;
        YLUserExtraData role = new YLUserExtraData();
        role.setUid(YLManager.getInstance().getUserBean().getUid());
        YJAPI.getInstance().uploadUserExtraData(act, role);
        // Uploading role data makes the right red dot visible; the wait covers the asynchronous
        // request.
        await(() -> ball.mReddot_right.getVisibility() == View.VISIBLE);
        touch(ball, MotionEvent.ACTION_DOWN, 10, 100);
        // A move of two pixels by one still counts as a tap. The tap clears the dot, and because
        // h5centerurl is set it opens PersonalCenterActivity.
        touch(ball, MotionEvent.ACTION_UP, 12, 101);
        assertEquals(View.INVISIBLE, ball.mReddot_right.getVisibility());
        assertEquals(PersonalCenterActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        String uid = YLManager.getInstance().getUserBean().getUid();

        // Clearing h5centerurl and launching again reloads the config, so the next tap shows the
        // native center, a list of two rows.
        server.config.addProperty("h5centerurl", "");
        launch();
        touch(ball, MotionEvent.ACTION_DOWN, 10, 100);
        touch(ball, MotionEvent.ACTION_UP, 10, 100);
        RecyclerView list = (RecyclerView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, list.getAdapter().getItemCount());
        // The first row opens account info, which must show the same uid as before.
        list.getChildAt(0).performClick();
        AccountInfoDialog info = (AccountInfoDialog) ShadowDialog.getLatestDialog();
        assertEquals(uid, info.txtUserId.getText().toString());
    }
}
