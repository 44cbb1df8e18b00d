/*
 * Fetches the agreement configuration list for a page and reports it to the AgreementConfigView
 * cast from the constructor's view. getConfiguredAgreement2 fills an ApiRequestParam with the
 * stored session id and the caller's map, then calls NetworkData. It wraps either the reply or the
 * error into a response header built locally. The deprecated getConfiguredAgreement posts the map
 * as JSON to a fixed REST path, and only for a listed set of business codes. Both methods use
 * showLoadingDialog to decide whether a loading dialog appears.
 */
package cn.com.zalnevex.pay.business.agreementConfig.presentor;

import android.content.Context;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.business.agreementConfig.bean.request.AgreementConfigRequestParams;
import cn.com.zalnevex.pay.business.agreementConfig.bean.response.AgreementConfigResponse;
import cn.com.zalnevex.pay.business.agreementConfig.bean.response.AgreementConfigResponseMode;
import cn.com.zalnevex.pay.business.agreementConfig.biz.AgreementConfigBiz;
import cn.com.zalnevex.pay.business.agreementConfig.view.AgreementConfigView;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * 页面协议配置相关处理
 */

public class AgreementConfigPre {
    /**
     * Set by casting the constructor argument, so passing an IBaseView that is not an
     * AgreementConfigView fails with ClassCastException when the presenter is built.
     */
    private AgreementConfigView iAgreementConfigView;
    private AgreementConfigBiz agreementConfigBiz;
    private Context context;
    private String TAG = "AgreementConfigPre";


    public AgreementConfigPre(IBaseView view) {
        iAgreementConfigView = (AgreementConfigView) view;
        //创建相关接口对象
        agreementConfigBiz = RetrofitClient.getInstance(context).create(AgreementConfigBiz.class);
        context = view.getContext();
    }

    /**
     * 获取页面协议列表数据源（新接口）
     */
    public void getConfiguredAgreement2(boolean showLoadingDialog, final Map<String, String> map) {
        // Each callback below cancels the dialog under the same flag, so when the flag is false
        // neither show nor cancel is called.
        if (showLoadingDialog){
            iAgreementConfigView.showLoadingDialog();
        }

        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(iAgreementConfigView.getContext(), "tempSessionId"));
        // PROVINCE_CODE survives only for BUSI_CODE 2006, 2010, 2017 or 2018, compared ignoring
        // case. For example, {BUSI_CODE=2001, PROVINCE_CODE=11} sends only BUSI_CODE. The removal
        // changes the caller's map, and a map without BUSI_CODE throws NullPointerException here.
        if (!map.get("BUSI_CODE").equalsIgnoreCase("2006") &&
                !map.get("BUSI_CODE").equalsIgnoreCase("2010") &&
                !map.get("BUSI_CODE").equalsIgnoreCase("2017") &&
                !map.get("BUSI_CODE").equalsIgnoreCase("2018")) {
            map.remove("PROVINCE_CODE");
        }

        for (String s : map.keySet()) {
            apiRequestParam.addBody(s, map.get(s));
        }

        // onSubscribe and onComplete are empty, so all view updates happen in onNext and onError.
        NetworkData.getConfiguredAgreementUrl2(apiRequestParam, new Observer<AgreementConfigResponseMode>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AgreementConfigResponseMode agreementConfigResponseMode) {
                if (showLoadingDialog){
                    iAgreementConfigView.cancelLoadingDialog();
                }
                // Wraps the decoded payload in an AgreementConfigResponse with repcd MCA00000, the
                // same type the deprecated path hands to getConfiguredAgreementSuccessResponse.
                AgreementConfigResponse response = new AgreementConfigResponse();
                response.setData(agreementConfigResponseMode);
                ResponseHeader header = new ResponseHeader();
                header.setRepcd("MCA00000");
                response.setHeader(header);
                iAgreementConfigView.getConfiguredAgreementSuccessResponse(response);
            }

            @Override
            public void onError(Throwable e) {
                if (showLoadingDialog){
                    iAgreementConfigView.cancelLoadingDialog();
                }
                ApiResponse response = new ApiResponse();
                response.setData(null);
                ResponseHeader header = new ResponseHeader();
                // 错误信息格式为 "错误码|错误信息"
                String[] codeAndMessage = (e.getMessage() == null ? "" : e.getMessage()).split("\\|");
                if (codeAndMessage.length > 1) {
                    header.setRepcd(codeAndMessage[0]);
                    header.setRepmsg(codeAndMessage[1]);
                } else {
                    header.setRepcd("MCA00001");
                    header.setRepmsg(codeAndMessage[0]);
                }
                response.setHeader(header);
                // Failures reach the view through its generic success callback with null data, so
                // that handler must read repcd to tell them apart.
                iAgreementConfigView.success(response);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取页面协议列表数据源
     */
    @Deprecated
    public void getConfiguredAgreement(boolean showLoadingDialog, Map<String, String> map) {
        String url = Config.url + "rest/ywpageprotocol/getList";

        String busiCode = map.get("BUSI_CODE");

        // Only these twelve business codes make a request. For any other code the method returns
        // without touching the view, and a missing BUSI_CODE throws NullPointerException.
        if (busiCode.equalsIgnoreCase("2001") ||
                busiCode.equalsIgnoreCase("2002") ||
                busiCode.equalsIgnoreCase("2003") ||
                busiCode.equalsIgnoreCase("2005") ||
                busiCode.equalsIgnoreCase("2006") ||
                busiCode.equalsIgnoreCase("2016") ||
                busiCode.equalsIgnoreCase("2010") ||
                busiCode.equalsIgnoreCase("2011") ||
                busiCode.equalsIgnoreCase("2012") ||
                busiCode.equalsIgnoreCase("2013") ||
                busiCode.equalsIgnoreCase("2017") ||
                busiCode.equalsIgnoreCase("2018")) {
            AgreementConfigRequestParams agreementConfigRequestParams = new AgreementConfigRequestParams(map, context);
            // GsonUtils serialises the params object to JSON, which is posted as the form field
            // data to the URL built above.
            RetrofitClient.execute(agreementConfigBiz.getConfiguredAgreementUrl(url, GsonUtils.toJson(agreementConfigRequestParams)), new BaseSubscriber<AgreementConfigResponse>(context) {
                @Override
                public void onStart() {
                    super.onStart();
                    if (showLoadingDialog && iAgreementConfigView != null) {
                        iAgreementConfigView.showLoadingDialog();
                    }
                }

                @Override
                public void onError(ExceptionHandle.ResponeThrowable e) {
                    super.onError(e);
                    if (iAgreementConfigView != null) {
                        iAgreementConfigView.cancelLoadingDialog();
                    }
                    // Cancels the dialog whatever the flag, then hands the ResponeThrowable to the
                    // view's error callback.
                    iAgreementConfigView.getConfiguredAgreementErrorResponse(e);
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    // On success, onNext has already cancelled the dialog without checking the
                    // flag, so cancel can run twice.
                    if (showLoadingDialog && iAgreementConfigView != null) {
                        iAgreementConfigView.cancelLoadingDialog();
                    }
                }

                @Override
                public void onNext(AgreementConfigResponse agreementConfigResponse) {
                    super.onNext(agreementConfigResponse);
                    if (iAgreementConfigView != null) {
                        iAgreementConfigView.cancelLoadingDialog();
                    }
                    iAgreementConfigView.getConfiguredAgreementSuccessResponse(agreementConfigResponse);
                }
            });
        }

    }
}
