/*
 * MVP presenter contract with start and stop calls.
 */
package com.jalvirex.fxc.tchat;

/**
 * MVP 控制器
 */
public interface BasePresenter {

    void start();

    void stop();
}
