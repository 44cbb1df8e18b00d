/*
 * Runs the real-name check and the liveness (face) check for this flow through one cached instance
 * tied to the calling context. authRealName opens AuthRealNameInActivity for a result, marking the
 * flow and optionally asking for the face step. authFace first subscribes to SetingEvent on the
 * shared EleBus, then requests storage and camera permissions, and once they are granted launches
 * LivenessActivity. The outcome arrives later as a bus event and is passed to the IUpLoad
 * callback. The subscription ends after a recognised result, an error, or a refused permission.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.zjfk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.com.zalnevex.pay.activity.AuthRealNameInActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.fjfk.IUpLoad;
import cn.com.zalnevex.pay.moudle.setings.safe.swipface.LivenessActivity;
import cn.com.zalnevex.pay.moudle.utils.DispatchActivityUtils;
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils;
import cn.com.zalnevex.pay.utils.elebus.EleEvent;

import htjc.pay.base.permission.PermissionUtil;
import htjc.pay.base.permission.callback.PermissionResultCallBack;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.functions.Action1;

public class RealNameAndFaceManager {
    private static RealNameAndFaceManager realNameAndFaceManager;

    /**
     * The context is held only through a WeakReference, so the cached manager does not keep an
     * Activity from being garbage-collected.
     */
    public static RealNameAndFaceManager getInstance(Context context) {
        // The instance is rebuilt when its context has been collected or a different context
        // is passed in.
        if (realNameAndFaceManager == null || realNameAndFaceManager.contextWeakReference.get() == null
                || realNameAndFaceManager.contextWeakReference.get() != context) {
            realNameAndFaceManager = new RealNameAndFaceManager(context);
        }
        return realNameAndFaceManager;
    }

    private RealNameAndFaceManager(Context context) {
        contextWeakReference = new WeakReference<>(context);
    }

    private WeakReference<Context> contextWeakReference;
    private Observable<EleEvent.SetingEvent> observable;

    /**
     * A null bundle is replaced by an empty one. ZJFKLINVESS is added only when isAuthFace is
     * true. The context must be an Activity because of the cast, and the result returns to that
     * Activity's onActivityResult with request code 1314.
     */
    public void authRealName(Bundle bundle, boolean isAuthFace) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("ZJFK", true);
        if (isAuthFace) {
            bundle.putString("ZJFKLINVESS", "1");
        }
        Intent intent = new Intent();
        intent.setClass(contextWeakReference.get(), AuthRealNameInActivity.class);
        intent.putExtras(bundle);
        ((Activity) contextWeakReference.get()).startActivityForResult(intent, 1314);
    }

    public void authFace(final IUpLoad upLoad) {
        // Subscribing before the permission request means the listener already exists when
        // LivenessActivity is launched and posts its result.
        regesterFaceObserver(upLoad);
        String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        PermissionUtil.getInstance().request(contextWeakReference.get(), PERMISSIONS, new PermissionResultCallBack() {
            // This no-argument overload does nothing. Only the varargs onPermissionGranted below
            // launches the face check.
            @Override
            public void onPermissionGranted() {

            }

            @Override
            public void onRationalShow(String... permissions) {
                // A permission that is refused or needs a rationale counts as a face failure, and
                // the waiting subscription is dropped first.
                unRegesterFaceObserver();
                upLoad.authFaceFailed();
            }

            @Override
            public void onPermissionDenied(String... permissions) {
                unRegesterFaceObserver();
                upLoad.authFaceFailed();
            }

            @Override
            public void onPermissionGranted(String... permissions) {
                Intent intent = new Intent(contextWeakReference.get(), LivenessActivity.class);
                // This extra uses the same string as the success tag that the observer checks for.
                intent.putExtra("FK_linvess", "FK_linvess");
                DispatchActivityUtils.launch(contextWeakReference.get(), intent);
            }
        });
    }

    private void regesterFaceObserver(final IUpLoad upLoad) {
        observable = EleBusUtils.getInstance().register(EleEvent.SetingEvent.class);
        // The observer handles one result. A recognised tag or any error ends the subscription
        // via unRegesterFaceObserver.
        observable.subscribe(new Action1<EleEvent.SetingEvent>() {
            @Override
            public void call(EleEvent.SetingEvent authFaceSuccessEvent) {
                // Null events and unknown tags return early without unsubscribing, so the observer
                // keeps waiting for a recognised result.
                if (authFaceSuccessEvent == null) {
                    return;
                }
                if ("FK_linvess".equals(authFaceSuccessEvent.tag)) {
                    upLoad.upLoadFaceImages();
                } else if ("FK_FAILE".equals(authFaceSuccessEvent.tag)) {
                    upLoad.authFaceFailed();
                } else {
                    return;
                }
                unRegesterFaceObserver();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // An error ends the subscription without calling either IUpLoad callback.
                unRegesterFaceObserver();
                throwable.printStackTrace();
            }
        });
    }

    private void unRegesterFaceObserver() {
        // Removes only this observable, so other screens' listeners on the shared bus stay.
        EleBusUtils.getInstance().unregister(EleEvent.SetingEvent.class, observable);
    }

}
