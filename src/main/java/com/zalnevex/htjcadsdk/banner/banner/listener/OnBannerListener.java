package com.zalnevex.htjcadsdk.banner.banner.listener;

/**
 * Click on a Banner page: the page's data and its position.
 */
public interface OnBannerListener<T> {
    void OnBannerClick(T data, int position);
}
