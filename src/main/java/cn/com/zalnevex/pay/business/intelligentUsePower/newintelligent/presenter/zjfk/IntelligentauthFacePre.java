/*
 * Uploads face verification images for an IIntellUpLoadView in two chained stages. First a device
 * token is fetched from DXRisk on an IO thread. Then, on the main thread, the two saved face
 * images and the session details are uploaded to the faceCompare endpoint. The loading dialog
 * opens once at the start, and each exit path closes it: empty token, token error, upload success
 * and upload failure. The parsed UpLoadFaceResp is delivered to the view's upLoadFaceImages.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.presenter.zjfk;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.zalnevex.pay.business.fingerdevices.FingerDevicesContact;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.fjfk.UpLoadFaceResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.view.fjfk.IIntellUpLoadView;
import cn.com.zalnevex.pay.moudle.setings.SetingUtils;
import cn.com.zalnevex.pay.moudle.setings.safe.swipface.FaceFileUtils;
import cn.com.zalnevex.pay.utils.GetTokenUtil;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.upload.UploadHelper;

import com.dx.mobile.risk.DXRisk;
import com.zalnevex.core.utils.java.GsonUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class IntelligentauthFacePre {
    private Context context;
    private IIntellUpLoadView iIntellUpLoadView;

    public IntelligentauthFacePre(IIntellUpLoadView iIntellUpLoadView){
        this.context  = iIntellUpLoadView.getContext();
        this.iIntellUpLoadView = iIntellUpLoadView;
    }

    /***
     * 人脸信息上传
     */
    public void upLoadFaceImage() {
        iIntellUpLoadView.showLoadingDialog();
        //获取设备token
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // DXRisk.getToken runs inside Observable.create, so the lookup happens on the
                // Schedulers.io thread chosen below and not on the UI thread.
                String deviceToken = DXRisk.getToken(FingerDevicesContact.APP_ID,GetTokenUtil.getParma());
                subscriber.onNext(deviceToken);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure in the token stage only closes the dialog and prints the
                        // trace. The user gets no toast here, unlike the empty-token case.
                        iIntellUpLoadView.cancelLoadingDialog();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(String deviceToken) {
                        // TextUtils.isEmpty treats both null and "" as missing, and either one
                        // stops the flow before any upload, with a toast asking the user to try
                        // again.
                        if(TextUtils.isEmpty(deviceToken)){
                            iIntellUpLoadView.cancelLoadingDialog();
                            Toast.makeText(context,"设备token获取失败,请重新获取",Toast.LENGTH_SHORT).show();
                        }else {

                            //上传人脸识别图片
                            Map<String, String> fileMap = new HashMap<>();
                            // Both images are read from the fixed paths in FaceFileUtils, so the
                            // face capture must have written them there before this method is
                            // called.
                            fileMap.put("IMAGE_BEST", FaceFileUtils.IMAGE_BEST_PATH);
                            fileMap.put("IMAGE_ENV", FaceFileUtils.IMAGE_ENV_PATH);
                            String url = "rest/hxuserinfomobunify/faceCompare";
                            Map<String, String> parameterMap = new HashMap<>();
                            // The session id and the first entry of the latest user ids come from
                            // stored state, while CONST_ID carries the device token from the first
                            // stage.
                            parameterMap.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
                            parameterMap.put("USRID", SetingUtils.getLastestUserIdExpands().get(0));
                            parameterMap.put("BLACKBOX", "deb_closed");
                            parameterMap.put("CONST_ID", deviceToken);
                            parameterMap.put("BUSIN_FLAG", "FEES_TYPE");
                            // No subscribeOn or observeOn is applied to the upload, so the two
                            // actions below run on whatever scheduler UploadHelper.upload emits
                            // on.
                            UploadHelper.upload(url, fileMap, parameterMap)
                                    .subscribe(new Action1<String>() {
                                        @Override
                                        public void call(String response) {
                                            iIntellUpLoadView.cancelLoadingDialog();
                                            // Gson parses the raw response string into
                                            // UpLoadFaceResp before it reaches the view.
                                            UpLoadFaceResp resp = GsonUtils.gsonToBean(response, UpLoadFaceResp.class);
                                            iIntellUpLoadView.upLoadFaceImages(resp);
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            iIntellUpLoadView.cancelLoadingDialog();
                                            // The throwable's message is shown directly as the
                                            // toast text.
                                            Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }
                    }
                });
    }

}
