/*
 * MVP view contract; setPresenter hands in a presenter of type T.
 */
package com.jalvirex.fxc.tchat;

/**
 * MVP 视图
 */
public interface BaseView<T> {

    void setPresenter(T presenter);
}
