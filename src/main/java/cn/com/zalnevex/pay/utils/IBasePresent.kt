/*
 * Contract for presenters that attach to and detach from a view.
 */
package cn.com.zalnevex.pay.utils

import com.msj.networkcore.mvp.view.IBaseView

interface IBasePresent<V : IBaseView?> {
    //绑定view和model
    fun attachView(v: V)
    //解绑view
    fun dettachView()
}
