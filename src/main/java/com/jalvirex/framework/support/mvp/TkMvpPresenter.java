/*
 * Holds the attached view only through a weak reference, so the presenter never keeps its view
 * alive; subscriber attaches it, unSubscribe or disposable detaches it, and getView reads it.
 */
package com.jalvirex.framework.support.mvp;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * MVP  P  支持
 */

public abstract class TkMvpPresenter<T extends TkMvpBaseView> {
    private Reference<T> mViewRef;

    public void subscriber(T view) {
        mViewRef = new WeakReference<T>(view);
    }

    public boolean hasViewSubscribers() {
        return mViewRef != null && mViewRef.get() != null;
    }


    public void unSubscribe() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    public void disposable() {
        unSubscribe();
    }

    public T getView() {
        // Yields null once the view has been collected; subscriber must have run first so that
        // mViewRef is set.
        return mViewRef.get();
    }
}
