package com.zalnevex.htjcadsdk.banner.banner.listener;

/**
 * Page changes of a Banner; positions are positions of the adapter's data.
 */
public interface OnPageChangeListener {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
