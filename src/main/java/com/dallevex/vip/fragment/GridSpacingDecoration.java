/*
 * Supplies the spacing for a two-column RecyclerView grid. getItemOffsets works out an item's
 * column from whether its adapter position is odd or even, and its row from position / 2, then
 * adds a fixed gap on the sides that face other items.
 */
package com.dallevex.vip.fragment;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int rowCount;
    /**
     * The gap in pixels that every offset below uses.
     */
    private final int space = 16;

    public GridSpacingDecoration(int rowCount) {
        this.rowCount = rowCount;
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 获取当前 View 在 Adapter 中的位置索引
        int position = parent.getChildAdapterPosition(view);
        
        // 奇数位置（右侧列）设置左间距
        if ((position + 2) % 2 != 0) {
            // Position 3 is odd, so it sits in the right column and gets 16 on its left. It is in
            // row 1, so it also gets a top gap.
            outRect.left = space;
        }
        
        // 偶数位置（左侧列）设置右间距
        if (position % 2 == 0) {
            outRect.right = space;
        }
        
        // 非首行设置上间距
        if (position / 2 != 0) {
            outRect.top = space;
        }
        
        // 行号不等于 rowCount 时设置下间距
        if (position / 2 != rowCount) {
            outRect.bottom = space;
        }
    }
}
