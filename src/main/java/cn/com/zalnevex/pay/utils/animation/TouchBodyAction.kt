/*
 * Declares one no-argument callback, bodyRunningAction, that implementers fill with their own
 * behaviour.
 */
package cn.com.zalnevex.pay.utils.animation

interface TouchBodyAction {
    /**
     *
     * 触屏请求，回调友好交互方法
     */
    public fun bodyRunningAction()
}
