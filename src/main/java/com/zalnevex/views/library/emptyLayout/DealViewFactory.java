/*
 * Turns each panel type into a freshly inflated status panel. EmptyLayoutFrame calls it once per
 * type and caches the result.
 */
package com.zalnevex.views.library.emptyLayout;

import android.content.Context;
import android.view.LayoutInflater;

import com.zalnevex.views.library.R;

class DealViewFactory {

    /**
     * Each constant selects one layout resource in createIDealView.
     */
    enum DealViewType {
        /**
         * 空数据
         */
        Empty,
        /**
         * 加载失败,带刷新按钮
         */
        Error,
        /**
         * 加载中
         */
        Loading,
        /**
         * 加载失败带详情
         */
        ErrorDetail,

        /**
         * 默认显示错误界面
         */
        Default,
        /**
         * 白色风格
         */
        ErrorDetailWhite
    }


    /**
     * 通过类型获得布局
     */
    static IDealView createIDealView(DealViewType dealViewType, Context context) {
        // Layouts are inflated without a parent, so the caller supplies layout params when it adds
        // the view. Each cast assumes that layout's root element is that class; any other root
        // throws ClassCastException. Because Java switches on enums, a null type throws
        // NullPointerException here.
        switch (dealViewType) {
            case Empty:
                return (EmptyView) LayoutInflater.from(context).inflate(R.layout.vl_empty_layout_empty, null, false);
            case Error:
                return (ErrorView) LayoutInflater.from(context).inflate(R.layout.vl_empty_layout_error, null, false);
            case Loading:
                return (LoadingView) LayoutInflater.from(context).inflate(R.layout.vl_empty_layout_loading, null, false);
            case ErrorDetail:
                return (ErrorViewDetail) LayoutInflater.from(context).inflate(R.layout.vl_empty_layout_error_detail, null, false);
            case ErrorDetailWhite:
                return (ErrorViewDetail) LayoutInflater.from(context).inflate(R.layout.vl_empty_layout_error_detail_white, null, false);
            // Default inflates the same layout as Error. As a separate cache key, it still gets
            // its own ErrorView instance.
            case Default:
                return (ErrorView) LayoutInflater.from(context).inflate(R.layout.vl_empty_layout_error, null, false);
            default:
                return null;
        }
    }

}
