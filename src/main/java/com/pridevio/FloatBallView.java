/*
 * Shows a draggable floating ball in its own window above an activity and keeps it parked at a
 * screen edge. The Activity constructor sizes the ball and inflates its views. addToWindow then
 * creates the shared windowParams, places the ball from the saved side and height, and starts a
 * three-second timer. onTouchEvent moves the window with the finger, fires the stored click
 * listener on near-still taps, and on release either tucks the ball half off screen or sticks it
 * flush to a side. When the timer finishes, animateToEdge slides the ball half off screen and the
 * indent icon may replace the normal one, while removeFromWindow records height and side for the
 * next addToWindow.
 */
package com.pridevio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenmevel.core.YLManager;
import com.pridevio.sdk.activity.PersonalCenterActivity;
import com.pridevio.sdk.utils.ImageLoaderUtil;
import com.pridevio.sdk.utils.ResourceIdUtil;

/**
 * Most state is public and shared by the touch handler, the timer callback and the add and remove
 * calls, so each method reads windowParams and the flags as the others left them.
 */
public class FloatBallView extends RelativeLayout {

    public Context context;
    /**
     * Last raw screen coordinates of the finger, refreshed at the start of every touch event and
     * read by moveWithTouch and the release logic.
     */
    public float rawX = 0;

    public float rawY = 0;


    /**
     * Created lazily on the first drag by showTipDialog and dismissed on release.
     */
    public ConfirmDialog hideHintDialog;

    /**
     * Created lazily the first time the ball is released in the bottom tenth of the screen.
     */
    public SecondaryDialog hiddenDialog;

    /**
     * Stored instead of passed to the superclass, so it runs only from the tap check in
     * onTouchEvent and not from View's own click handling.
     */
    public View.OnClickListener clickListener;//点击监听


    /**
     * The timer ticks every INTERVAL_TIME ms but only onFinish does work, so the ball moves to the
     * edge COUNT_DOWN_TIME ms after the last restart.
     */
    public final long COUNT_DOWN_TIME = 3000;//倒计时
    public final long INTERVAL_TIME = 500;
    /**
     * 粘边 动画效果序号
     */
    public int animation_index_side = -1;
    /**
     * 动画执行 前  侧滑结束的距离
     */
    public int x_index = 0;
    /**
     * Duration in ms of each animateSide step; snapToSide resets it to 180 and each even step cuts
     * it by a quarter.
     */
    public int animation_time = 180;
    public WindowManager manager;

    /**
     * Created once in addToWindow and reused across remove and add; it is null until addToWindow
     * runs, and the methods that move the ball read it.
     */
    public WindowManager.LayoutParams windowParams;

    //滑动最小距离
    public int minDis = 20;
    /**
     * 是否添加到了WM
     */
    public boolean attached = false;//添加到了WM

    /**
     * Copied from the real display metrics in initViews; the edge targets in animateToEdge and
     * snapToSide read the activity display width at call time instead.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Raw screen position at ACTION_DOWN, compared with the release position to decide whether a
     * tap happened.
     */
    public int initialDownX;
    public int initialDownY;
    /**
     * Offset of the finger inside the ball at ACTION_DOWN, subtracted in moveWithTouch so the
     * grabbed point stays under the finger.
     */
    public float downX;
    public float downY;
    public Point screenSize;
    public int ballSize;
    /**
     * 悬浮球图标
     */
    public ImageView game;

    public CountDownTimer timer;


    /**
     * True when the ball last settled on the left; copied into savedStickLeft on removal.
     */
    public boolean inner_left = true;
    /**
     * 是否显示icon
     */
    public boolean show_icon = false;

    /**
     * Sized to a fifth of the ball; dockToEdge shows only the dot on the side away from the wall.
     */
    public ImageView mReddot_left;
    public ImageView mReddot_right;

    public FloatBallView(Activity c, Context context) {
        super(context);
        this.context = context;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Real metrics include system decoration areas, so the size is the full display in pixels.
        c.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        screenSize = new Point(displayMetrics.widthPixels, displayMetrics.heightPixels);
        Configuration cf = c.getResources().getConfiguration(); //获取设置的配置信息
        double ratio;
        // A configured indent icon (a string longer than one character) makes the ball larger:
        // 0.15 of the chosen side instead of 0.1, e.g. 162 px instead of 108 px for a 1080 px
        // side.
        if (YLManager.getInstance().packageDetailBean.getIndent_icon().length() > 1) {
            ratio = 0.15;
        } else {
            ratio = 0.1;
        }
        // Landscape takes the height and portrait the width, so a 1080 × 2340 display sizes the
        // ball from 1080 in either orientation.
        if (cf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ballSize = (int) (ratio * screenSize.y);
        } else {
            ballSize = (int) (ratio * screenSize.x);
        }
        // activity must be set before initViews, which resolves every resource id through it.
        this.activity = c;

        manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        initViews();

    }

    /**
     * Initialises only the superclass; activity, manager, sizes and child views are set only by
     * the Activity constructor.
     */
    public FloatBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 隐藏左右红点
     */
    public void hideRedDots() {
        // show_left_right is raised by dockToEdge, so this hides only dots that dockToEdge turned
        // on.
        if (show_left_right) {
            show_left_right = false;
            mReddot_left.setVisibility(View.INVISIBLE);
            mReddot_right.setVisibility(View.INVISIBLE);
        }
    }

    public final void initViews() {
        inflate(context, ResourceIdUtil.getResource(activity, "layout", "xj_float_view_layout"), this);

        //游戏图标
        View view = findViewById(ResourceIdUtil.getResource(activity, "id", "lin_float_view_layout"));
        game = findViewById(ResourceIdUtil.getResource(activity, "id", "iv_game"));

        mReddot_left = findViewById(ResourceIdUtil.getResource(activity, "id", "iv_float_view_left_red_dots"));
        ViewGroup.LayoutParams layoutParams1 = mReddot_left.getLayoutParams();
        // Integer division, e.g. 108 / 5 gives 21 px dots.
        layoutParams1.width = layoutParams1.height = ballSize / 5;
        mReddot_left.setLayoutParams(layoutParams1);
        mReddot_right = findViewById(ResourceIdUtil.getResource(activity, "id", "iv_float_view_right_red_dots"));
        ViewGroup.LayoutParams layoutParams2 = mReddot_right.getLayoutParams();
        layoutParams2.width = layoutParams2.height = ballSize / 5;
        mReddot_right.setLayoutParams(layoutParams2);

        view.getLayoutParams().width = ballSize;
        view.getLayoutParams().height = ballSize;

        screenWidth = screenSize.x;
        screenHeight = screenSize.y;
        //点击事件
        setClickable(true);
        // The plain size is passed as a MeasureSpec whose mode bits are zero, which means
        // UNSPECIFIED, so onMeasure defers to RelativeLayout here.
        measure(ballSize, ballSize);

        // Started on attach and after each stick; every touch event cancels it, so it finishes
        // only after three seconds without touching.
        timer = new CountDownTimer(COUNT_DOWN_TIME, INTERVAL_TIME) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                animateToEdge();
                // showIndentIcon sets alpha back to 1 when it swaps in the indent icon, so the
                // ball stays half transparent only when no swap happens.
                setAlpha(0.5f);
                showIndentIcon();
            }
        };
    }


    public void addToWindow() {
        // Calls made while attached do nothing, so the view is never added twice.
        if (!this.attached) {
            if (this.windowParams == null) {
                // NOT_FOCUSABLE leaves key input with the activity, NOT_TOUCH_MODAL passes touches
                // outside the ball to windows behind it, and LAYOUT_NO_LIMITS lets x go negative
                // so the ball can sit half off screen.
                this.windowParams = new WindowManager.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        PixelFormat.RGBA_8888);
                // START | TOP makes x and y offsets from the top-left corner, which all position
                // arithmetic here assumes.
                this.windowParams.gravity = Gravity.START | Gravity.TOP;
            }
            // savedY of -1 means nothing was saved, either before the first add or after a release
            // at the bottom cleared it.
            if (savedY != -1) {
                //sticktLeft为上次动画执行结束后的方向
                this.windowParams.x = this.savedStickLeft ? 0 : screenWidth - ballSize;
                this.windowParams.y = savedY;//恢复上次保存的高度
                inner_left = this.savedStickLeft;
            } else {
                // First placement is the left edge a quarter of the way down, e.g. y = 585 on a
                // 2340 px tall display.
                this.windowParams.x = 0;
                this.windowParams.y = (int) (0.25 * screenSize.y);
                inner_left = true;
                savedStickLeft = inner_left;
            }
            this.manager.addView(this, this.windowParams);
            this.attached = true;
            // Starts the idle countdown and resets the indent state, so a re-added ball shows the
            // normal icon at full opacity.
            timer.start();
            show_icon = false;
            this.setAlpha(1.0f);
            // The side comes from the left edge against half the screen width, so a ball restored
            // at screenWidth - ballSize snaps right.
            if (this.windowParams.x < screenWidth / 2) {
                snapToSide(STICK_LEFT);
            } else {
                snapToSide(STICK_RIGHT);
            }
            ImageLoaderUtil.display(context, game, YLManager.getInstance().packageDetailBean.getFloat_icon());

        }
    }

    /**
     * 打开个人中心
     */
    public void openCenter() {
        // An H5 center URL of length 1 or less counts as not configured and opens the user center.
        if (YLManager.getInstance().getPackageDetailBean().getH5centerurl().length() > 1) {
            Intent intent = new Intent(activity, PersonalCenterActivity.class);
            //横屏区分一下
            Configuration newConfig = getResources().getConfiguration();
            int orient = newConfig.orientation;
            if (orient == Configuration.ORIENTATION_PORTRAIT) {
                // Template 2 for portrait, 1 for every other orientation.
                intent.putExtra("template", 2);
            } else {
                intent.putExtra("template", 1);
            }
            activity.startActivity(intent);
        } else {
            YLManager.getInstance().openUsercenter();
        }


    }

    public final void showIndentIcon() {
        // Swaps at most once per idle period: show_icon stays true until a drag, dockToEdge or
        // addToWindow clears it.
        if (!show_icon && YLManager.getInstance().packageDetailBean.getIndent_icon().length() > 1) {
            show_icon = true;
            //显示缩进按钮
            setAlpha(1);
            ImageLoaderUtil.display(context, game, YLManager.getInstance().packageDetailBean.getIndent_icon());
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any bounded width spec yields a fixed ballSize square whatever the height spec or the
        // parent allows; only UNSPECIFIED lets RelativeLayout measure its children.
        switch (MeasureSpec.getMode(widthMeasureSpec)) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                setMeasuredDimension(ballSize, ballSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                break;
        }

    }

    /***
     * 恢复控件边缘到游戏
     *
     */
    public void dockToEdge() {
        // Restores the normal icon and leaves the ball opaque on the nearer side; unlike a plain
        // stick it does not restart the timer.
        ImageLoaderUtil.display(context, game, YLManager.getInstance().packageDetailBean.getFloat_icon());
        show_icon = false;
        show_left_right = true;

        // The visible dot faces into the screen: sticking left shows the right dot, sticking right
        // the left one.
        if (windowParams.x < screenWidth / 2) {
            snapToSide(STICK_LEFT);
            setAlpha(1.0f);
            inner_left = true;
            mReddot_left.setVisibility(View.INVISIBLE);
            mReddot_right.setVisibility(View.VISIBLE);
        } else {
            snapToSide(STICK_RIGHT);
            setAlpha(1.0f);
            inner_left = false;
            mReddot_left.setVisibility(View.VISIBLE);
            mReddot_right.setVisibility(View.INVISIBLE);
        }
    }

    public Activity activity;


    public final void animateToEdge() {
        // Target is half a ball past the nearer edge, e.g. x = -54 for a 108 px ball on the left,
        // or display width - 54 on the right; the side is fixed from x when the animation starts.
        ValueAnimator animator = windowParams.x < screenWidth / 2 ? ValueAnimator.ofInt(windowParams.x, -(ballSize / 2))
                : ValueAnimator.ofInt(windowParams.x, activity.getWindowManager().getDefaultDisplay().getWidth() - ballSize / 2);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Skips updates after removeFromWindow, since WindowManager rejects
                // updateViewLayout for a view it no longer holds.
                if (windowParams != null && attached) {
                    windowParams.x = (Integer) valueAnimator.getAnimatedValue();
                    manager.updateViewLayout(FloatBallView.this, windowParams);
                }
            }
        });
        animator.start();
    }


    public final void moveWithTouch() {
        // Keeps the grab point under the finger: grabbed 30 px into the ball with the finger at
        // raw x 500 puts the window at x = 470.
        windowParams.x = (int) (rawX - downX);
        windowParams.y = (int) (rawY - downY);
        manager.updateViewLayout(this, windowParams);
    }

    /**
     * LEFT and RIGHT tuck the ball half off screen; STICK_LEFT and STICK_RIGHT place it fully on
     * screen against the edge.
     */
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int STICK_LEFT = 3;
    public static final int STICK_RIGHT = 4;
    /**
     * Height restored by addToWindow; -1 marks nothing saved.
     */
    public int savedY = -1;
    public boolean savedStickLeft = true;//上次动画结束后的保存状态

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }

    public boolean tipShow = false;

    /**
     * Set by dockToEdge; while true, a release in the middle docks again instead of sticking and
     * restarting the timer.
     */
    public boolean show_left_right = false;//show left right button is right hidden or not

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        rawX = event.getRawX();
        rawY = event.getRawY();
        // Any touch stops the idle countdown; only the stick branches on release start it again.
        timer.cancel();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // getX and getY are relative to the ball, getRawX and getRawY to the screen.
                downX = event.getX();
                downY = event.getY();
                initialDownX = (int) event.getRawX();
                initialDownY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging brings back the normal icon if the indent icon was showing.
                if (show_icon) {
                    show_icon = false;
                    setAlpha(1);
                    ImageLoaderUtil.display(context, game, YLManager.getInstance().packageDetailBean.getFloat_icon());
                }
                moveWithTouch();//移动
                // Shows the hint dialog once per drag; tipShow blocks repeats on later moves.
                showTipDialog();
                break;
            case MotionEvent.ACTION_UP:
                // Width in px of the right-hand strip where releasing the finger tucks the ball.
                int extra = 50;

                //----这里只有踩上了才会触发点击回调---------///
                int dx = (int) Math.abs(rawX - initialDownX);
                // A tap is a release within 20 px of the press on both axes, e.g. 15 px right and
                // 5 px down still clicks; the positioning below runs after the click either way.
                int dy = (int) Math.abs(rawY - initialDownY);
                if (dx < minDis && dy < minDis) {
                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }
                }
                // Release order: dragged past the left edge tucks left; a finger within 50 px of
                // the right edge tucks right, e.g. rawX above 1030 on a 1080 px screen; otherwise
                // the ball sticks to a side.
                if (windowParams.x < 0) {
                    snapToSide(LEFT);
                    setAlpha(0.5f);
                    showIndentIcon();
                    inner_left = true;
                } else if (rawX > screenWidth - extra) {
                    snapToSide(RIGHT);
                    setAlpha(0.5f);
                    showIndentIcon();
                    inner_left = false;
                } else {
                    // Window x in the left half sticks left; the right side also needs the finger
                    // at or past the middle, and if neither holds the ball only turns opaque where
                    // it is.
                    if (windowParams.x < screenWidth / 2) {
                        if (show_left_right) {
                            dockToEdge();
                        } else {
                            snapToSide(STICK_LEFT);
                            setAlpha(1.0f);
                            timer.start();
                            inner_left = true;

                        }
                    } else if (rawX >= screenWidth / 2) {
                        if (show_left_right) {
                            dockToEdge();
                        } else {
                            snapToSide(STICK_RIGHT);
                            setAlpha(1.0f);
                            timer.start();
                            inner_left = false;
                        }
                    } else {
                        setAlpha(1.0f);
                    }
                }

                // tipShow is set by the first move, so hideHintDialog exists here.
                if (tipShow) {
                    // Cleared on every release so the next drag shows the hint again.
                    tipShow = false;
                    //如果点到了最下方，就关闭悬浮球--修改粘贴在屏幕底部查看更多
                    if (rawY > screenHeight * 0.9) {
                        // A release in the bottom tenth, e.g. below y = 2106 on a 2340 px display,
                        // hides the ball and shows the secondary dialog.
                        YLManager.getInstance().hideFloat();
                        // Set after hideFloat returns, so a height saved during that call is
                        // discarded.
                        savedY = -1;//清除保存的高度，下次重新显示在屏幕左中侧
                        if (hiddenDialog == null) {
                            hiddenDialog = new SecondaryDialog(activity, ResourceIdUtil.getResource(activity, "style", "yj_common_dialog"));
                        }
                        hiddenDialog.show();
                    }
                    hideHintDialog.dismiss();
                }


                break;
        }
        // setClickable(true) makes the superclass consume the stream, which keeps MOVE and UP
        // events coming; its own click dispatch finds no listener because setOnClickListener does
        // not pass it on.
        return super.onTouchEvent(event);
    }

    /**
     * 从屏幕边缘移动出来，展开
     *
     * @param inner_left
     */
    public final void animateSide(final boolean inner_left) {
        // The end value here is replaced below; a single float value animates from the current
        // translationX.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", 0);
        // The index runs 0 to 4 over five animations, each started when the previous one ends;
        // reaching 5 resets it to -1 and ends the chain.
        animation_index_side++;
        if (inner_left) {
            if (windowParams.x > 0) {
                // On the left the odd-step target shrinks to 30% while x is positive, e.g. 200
                // becomes 60.
                x_index = (int) (x_index * 0.3);
            }
            if (animation_index_side % 2 != 0) {
                animator.setFloatValues(x_index);
            } else {
                animator.setFloatValues(0);
                // Even steps return to rest and cut the duration by a quarter, e.g. 180, 135, 101
                // ms.
                animation_time = animation_time * 3 / 4;
            }
        } else {
            int standardX = screenWidth - ballSize;
            if (windowParams.x < standardX) {
                // On the right the odd-step target moves halfway toward screenWidth - ballSize,
                // e.g. from 500 to 736 when that edge is 972.
                x_index += (standardX - x_index) / 2;
            }
            if (animation_index_side % 2 != 0) {
                animator.setFloatValues(x_index);
            } else {
                animator.setFloatValues(standardX);
                animation_time = animation_time * 3 / 4;
            }
        }

        // Checked after the target is set, so the final call still changes x_index but starts no
        // animation.
        if (animation_index_side == 5) {
            animation_index_side = -1;
            return;
        }


        animator.setDuration(animation_time);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Each end starts the next step on the same side.
                animateSide(inner_left);

            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }
        });
        animator.start();

    }


    public final void snapToSide(int side) {
        if (side == LEFT) {//缩进到左侧
            // Tucks so half the ball stays visible, e.g. x = -54 for 108 px.
            windowParams.x = -(ballSize / 2);
            manager.updateViewLayout(this, windowParams);
        } else if (side == RIGHT) {//缩进到右侧
            windowParams.x = activity.getWindowManager().getDefaultDisplay().getWidth() - ballSize / 2;
            manager.updateViewLayout(this, windowParams);
        } else if (side == STICK_LEFT) {//粘贴到左侧
            // Keeps the pre-snap x for animateSide and resets the step duration.
            x_index = windowParams.x;
            animation_time = 180;
            windowParams.x = 0;
            manager.updateViewLayout(this, windowParams);
        } else if (side == STICK_RIGHT) {//粘贴到右侧
            x_index = windowParams.x;
            animation_time = 180;
            windowParams.x = this.activity.getWindowManager().getDefaultDisplay().getWidth() - ballSize;
            manager.updateViewLayout(this, windowParams);
        }
    }

    /**
     * 移除浮点按钮;先记录当前的位置信息
     */
    public void removeFromWindow() {
        // Does nothing when not attached, so a second call cannot remove the view twice.
        if (this.attached) {
            if (windowParams != null) {
                savedY = windowParams.y;
            }
            // The side is saved even without params; addToWindow uses it only together with a
            // saved height.
            savedStickLeft = inner_left;
            manager.removeView(this);
            attached = false;
            // Reset after saving; only savedY decides the next height in addToWindow.
            windowParams.y = (int) (screenSize.y * 0.25);// 恢复默认高度
        }
    }


    /**
     * 显示透明弹窗提示框，再次释放悬浮点，确定弹出查看更多
     */
    public final void showTipDialog() {
        if (!tipShow) {
            tipShow = true;
            // Built once with the dialog style resource and reused on later drags.
            if (hideHintDialog == null) {
                hideHintDialog = new ConfirmDialog(activity, ResourceIdUtil.getResource(activity, "style", "yj_common_dialog1"));
            }
            hideHintDialog.show();
        }
    }
}
