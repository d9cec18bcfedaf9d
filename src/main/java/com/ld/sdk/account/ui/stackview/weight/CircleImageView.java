/*
 * Draws the image clipped to a circle centred in the view, with a diameter equal to the shorter
 * side; the clip path is rebuilt on every draw, so it follows size changes without any layout
 * hook.
 */
package com.ld.sdk.account.ui.stackview.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose content is clipped to the largest circle centred in the view (the round avatar
 * of the user center).
 */
public class CircleImageView extends ImageView {
    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        clipPath.reset();
        // For a 200x100 view the circle is centred at (100, 50) with radius 50, so the left and
        // right 50 pixels are cut away.
        clipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        // The save and restore confine the clip to this view's own drawing.
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
