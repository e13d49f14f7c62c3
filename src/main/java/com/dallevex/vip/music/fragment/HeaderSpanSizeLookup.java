/*
 * Gives the item at adapter position 0 a span of 3 grid columns and every other item one column.
 */
package com.dallevex.vip.music.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

public final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    @Override
    public final int getSpanSize(int position) {
        if (position == 0) {
            return 3;
        } else {
            return 1;
        }
    }
}
