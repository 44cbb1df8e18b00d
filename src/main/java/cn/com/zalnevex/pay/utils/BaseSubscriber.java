package cn.com.zalnevex.pay.utils;

import android.content.Context;

import com.msj.networkcore.utils.ExceptionHandle;

import rx.Subscriber;

/**
 * Subscriber of the plain stack: a failure reaches onError(ResponeThrowable) with a code and a
 * message to show.
 */
public class BaseSubscriber<T> extends Subscriber<T> {
    private Context context;

    public BaseSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        onError(ExceptionHandle.handleException(e));
    }

    public void onError(ExceptionHandle.ResponeThrowable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
