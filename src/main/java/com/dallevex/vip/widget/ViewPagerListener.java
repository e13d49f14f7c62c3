package com.dallevex.vip.widget;

/**
 * Page events of {@link ViewPagerLayoutManager}.
 */
public interface ViewPagerListener {

    /** The first page has been laid out. */
    void onInitComplete();

    /** The page at position left the screen; isNext tells whether the list moved forward. */
    void onPageRelease(boolean isNext, int position);

    /** The page at position settled on screen; isBottom tells whether it is the last one. */
    void onPageSelected(int position, boolean isBottom);
}
