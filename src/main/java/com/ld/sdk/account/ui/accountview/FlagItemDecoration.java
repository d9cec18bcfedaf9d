/*
 * Draws a filled cyan strip to the right of each visible RecyclerView child while the list draws
 * beneath its items. getItemOffsets keeps the offsets the base class sets, so the strip is painted
 * into the space next to each item rather than into space reserved for it. The paint is created
 * once in the constructor and reused for every strip.
 */
package com.ld.sdk.account.ui.accountview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FlagItemDecoration extends RecyclerView.ItemDecoration {
    private Paint mPaint;

    public FlagItemDecoration() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.CYAN);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        parent.getLayoutManager();
        parent.getChildCount();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        draw(c, parent);
    }

    //    绘制矩形
    private void draw(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        int top;
        int bottom;
        int left;
        int right;

        for (int cPostion = 0; cPostion < childCount; cPostion++) {
            View view = parent.getChildAt(cPostion);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            top = view.getTop();
            // The strip runs from the child's top to 10 px below its bottom, and is 10 px wide
            // starting just past the right margin; for a child with top 0, bottom 100, right 300
            // and rightMargin 8 the rectangle is (308, 0, 318, 110).
            bottom = view.getBottom() + 10;
            left = view.getRight() + params.rightMargin;
            right = left + 10;
            if (mPaint != null) {
                canvas.drawRect(left, top, right, bottom, mPaint);
            }

        }
    }
}
