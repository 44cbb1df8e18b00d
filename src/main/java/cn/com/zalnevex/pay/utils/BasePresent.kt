/*
 * Base presenter that stores a view and builds a Retrofit service. The service type is the first
 * generic argument, read by reflection from the subclass's declared superclass. The constructor
 * calls attachView, so the service exists as soon as the presenter does.
 */
package cn.com.zalnevex.pay.utils

import com.msj.networkcore.mvp.view.IBaseView
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.TypeCastException

public abstract class BasePresent<S, V : IBaseView?>(v: V) :
    IBasePresent<V> {
    private lateinit var service: Class<S>
    protected var ibaseView: V? = null
    protected var iBiz: S? = null
    public override fun attachView(v: V) {
        this.ibaseView = v
        // This needs a subclass that declares concrete type arguments, such as
        // BasePresent<SomeService, SomeView>, or the casts below fail.
        val type: Type = javaClass.genericSuperclass
            ?: throw TypeCastException("null cannot be cast to non-null type java.lang.reflect.ParameterizedType")
        val param: ParameterizedType = type as ParameterizedType
        val serviceClass = (param.actualTypeArguments[0]
                ?: throw TypeCastException("null cannot be cast to non-null type java.lang.Class<S>")) as Class<S>
        // The view must be set first, because createService takes its context from ibaseView.
        iBiz = createService(serviceClass)
    }

    fun createService(service: Class<S>): S {
        return RetrofitClient.getInstance(this.ibaseView?.context).create(service)
    }

    override fun dettachView() {
        if (null != ibaseView) {
            ibaseView = null
        }
    }

    init {
        // This runs during construction, before the subclass's property initializers.
        attachView(v)
    }

}
