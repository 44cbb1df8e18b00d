package com.jalvirex.framework.support.mvp;

/**
 * MVP 视图标记接口
 */
public interface TkMvpBaseView {
}
