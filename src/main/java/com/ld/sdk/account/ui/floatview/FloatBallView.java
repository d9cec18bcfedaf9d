package com.ld.sdk.account.ui.floatview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.Timer;

/**
 * The draggable floating ball, added to the activity's own window (TYPE_APPLICATION, so no
 * overlay permission is needed). After a drag it sticks to the nearest side; after a few idle
 * seconds (AutoHideTask) it slides half past that side and turns translucent; a touch brings the
 * normal look back (ImageSwapTask). A click opens the user center and hides the ball until the
 * user center closes.
 */
public class FloatBallView extends FrameLayout {
    /**
     * Idle time in milliseconds before AutoHideTask runs; 3000 is three seconds.
     */
    private static final long AUTO_HIDE_DELAY = 3000;

    Handler handler;
    boolean showing = false;
    ImageView ballImageView;
    ImageView markImageView;
    Bitmap ballBitmap;
    Bitmap markBitmap;
    WindowManager.LayoutParams layoutParams;
    WindowManager windowManager;

    private Activity mActivity;
    private Bitmap dotBitmap;
    private Timer timer;
    private int touchSlop;
    private float downRawX, downRawY;
    private int downX, downY;
    private boolean moved;

    public FloatBallView(Activity activity) {
        super(activity);
        mActivity = activity;
        windowManager = activity.getWindowManager();
        // Timer tasks run on the Timer's own thread. This handler on the main looper is where
        // window changes can be made.
        handler = new FloatHandler(this, Looper.getMainLooper());
        // Moves within the touch slop still count as a click, so a shaky tap does not drag the
        // ball.
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();

        View view = LayoutInflater.from(activity).inflate(ResourceUtil.getResourceId(activity, "layout", "ld_float_ball_layout"), this);
        ballImageView = (ImageView) ResourceUtil.findViewByName(activity, "float_ball_img", view);
        markImageView = (ImageView) ResourceUtil.findViewByName(activity, "float_ball_mark", view);
        ballBitmap = toBitmap(activity.getResources().getDrawable(ResourceUtil.getResourceId(activity, "drawable", "ld_float_ball_icon")));
        dotBitmap = toBitmap(activity.getResources().getDrawable(ResourceUtil.getResourceId(activity, "drawable", "ld_float_ball_red_dot")));
        // No red dot until updateFlags sets one.
        markBitmap = null;
        ballImageView.setImageBitmap(ballBitmap);
        markImageView.setImageBitmap(markBitmap);

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so the game keeps the keys; no limits, so half the ball can leave the screen.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.x = 0;
        // The ball starts at the left side, a quarter of the way down. For example, a screen 1920
        // pixels high gives y = 480.
        layoutParams.y = activity.getResources().getDisplayMetrics().heightPixels / 4;
        layoutParams.alpha = 1.0F;
    }

    /**
     * Moves the ball to another activity's window; a ball on screen is shown again there.
     */
    public void setContext(Context context) {
        // Non-activities are ignored because they have no window to add the ball to. The current
        // activity is ignored so the ball is not removed and added again.
        if (!(context instanceof Activity) || context == mActivity) {
            return;
        }
        boolean wasShowing = showing;
        // The ball is removed through the old window manager before that manager is replaced,
        // since removeView must go to the manager the view was added with.
        hide();
        mActivity = (Activity) context;
        windowManager = mActivity.getWindowManager();
        if (wasShowing) {
            show();
            // reset puts the ball back at its side and restarts the auto-hide countdown in the new
            // window.
            reset();
        }
    }

    public void show() {
        // Adding a view that is already attached throws, so the showing flag guards a second call.
        if (showing) {
            return;
        }
        windowManager.addView(this, layoutParams);
        showing = true;
        restoreLook();
    }

    public void hide() {
        // The timer is cancelled even when the ball is not showing, so no countdown outlives it.
        cancelTimer();
        if (!showing) {
            return;
        }
        showing = false;
        windowManager.removeView(this);
    }

    public void release() {
        hide();
        // Drops messages still queued on the handler, so none runs after release.
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Any flag shows the red dot on the ball.
     */
    public void updateFlags(boolean mailFlag, boolean accountFlag) {
        markBitmap = mailFlag || accountFlag ? dotBitmap : null;
        markImageView.setImageBitmap(markBitmap);
    }

    /**
     * Back to the whole, opaque ball at its side, with the auto-hide countdown started again.
     */
    public void reset() {
        if (!showing) {
            return;
        }
        restoreLook();
        hideToEdge(false, true);
    }

    /**
     * Sticks the ball to the nearer left or right side; with hideHalf half of it goes past that
     * side. restartTimer starts the auto-hide countdown again.
     */
    void hideToEdge(boolean hideHalf, boolean restartTimer) {
        if (!showing) {
            return;
        }
        DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
        // Right after show() the ball has not been laid out yet, so it is measured here.
        if (getWidth() == 0) {
            measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        }
        int width = getWidth() == 0 ? getMeasuredWidth() : getWidth();
        int height = getHeight() == 0 ? getMeasuredHeight() : getHeight();
        // The ball's centre decides the side. For example, on a screen 1080 wide with a ball 120
        // wide at x = 500: 500 + 60 = 560 is not below 540, so the ball goes right. It lands at x
        // = 960, or at x = 1020 when half hidden.
        if (layoutParams.x + width / 2 < metrics.widthPixels / 2) {
            // When half hidden on the left, x = -width / 2, which FLAG_LAYOUT_NO_LIMITS allows.
            layoutParams.x = hideHalf ? -width / 2 : 0;
        } else {
            layoutParams.x = hideHalf ? metrics.widthPixels - width / 2 : metrics.widthPixels - width;
        }
        // y is clamped so the whole ball stays within the screen height, also after a drag past
        // the top or bottom.
        if (layoutParams.y < 0) {
            layoutParams.y = 0;
        } else if (layoutParams.y > metrics.heightPixels - height) {
            layoutParams.y = metrics.heightPixels - height;
        }
        windowManager.updateViewLayout(this, layoutParams);
        if (restartTimer) {
            startAutoHide();
        }
    }

    /**
     * The half-hidden ball is shown translucent until it is touched again.
     */
    void afterAutoHide() {
        // Only the window alpha changes here; the position is left as it is.
        layoutParams.alpha = 0.5F;
        windowManager.updateViewLayout(this, layoutParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = layoutParams.x;
                downY = layoutParams.y;
                moved = false;
                // A touch stops the auto-hide countdown. The timer slot then runs ImageSwapTask at
                // once to bring back the normal look.
                cancelTimer();
                timer = new Timer();
                timer.schedule(new ImageSwapTask(this), 0);
                // DOWN must be consumed, or no MOVE and UP events would follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Once past the slop, the touch stays a drag until UP, even if the finger comes
                // back.
                if (!moved && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    moved = true;
                }
                if (moved) {
                    // Offsets are taken from raw screen positions recorded at DOWN, so moving the
                    // window does not shift the reference point.
                    layoutParams.x = downX + (int) dx;
                    layoutParams.y = downY + (int) dy;
                    windowManager.updateViewLayout(this, layoutParams);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    // A drag ends with the whole ball stuck to the nearer side and a new countdown
                    // started.
                    hideToEdge(false, true);
                } else {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is handled like the end of a drag.
                hideToEdge(false, true);
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Opens the user center; the ball is hidden meanwhile and FlyingBallDismissListener shows it
     * again when the user center closes.
     */
    @Override
    public boolean performClick() {
        super.performClick();
        hide();
        new UserCenterPopupWindow(mActivity, true, 0);
        return true;
    }

    private void restoreLook() {
        ballImageView.setImageBitmap(ballBitmap);
        markImageView.setImageBitmap(markBitmap);
        layoutParams.alpha = 1.0F;
        // Before show() adds the view there is no window to update; the stored alpha is applied
        // when the view is added.
        if (showing) {
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    private void startAutoHide() {
        // Only one countdown runs at a time; any earlier timer is cancelled first.
        cancelTimer();
        timer = new Timer();
        timer.schedule(new AutoHideTask(this), AUTO_HIDE_DELAY);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // A bitmap drawable hands out its own bitmap; any other drawable is drawn once into a
            // new one.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size reports -1; keeping at least 1 pixel stops
        // createBitmap from throwing.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
