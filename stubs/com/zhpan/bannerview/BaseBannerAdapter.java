// Stand-in for BannerViewPager's adapter base (com.zhpan.bannerview, not served by any registry here).
package com.zhpan.bannerview;


public abstract class BaseBannerAdapter<T> {
    public abstract void bindData(BaseViewHolder<T> holder, T data, int position, int pageSize);

    public abstract int getLayoutId(int viewType);
}
