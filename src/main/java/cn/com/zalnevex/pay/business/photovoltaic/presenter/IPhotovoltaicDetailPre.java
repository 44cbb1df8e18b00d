/*
 * Sends sign-up, sign-info, SMS-code and settlement-account requests for the photovoltaic detail
 * screen and reports each outcome to an IPhotovoltaicDetailView. Each public method builds a
 * request object: either a field map wrapped in ApiRequest or a dedicated request bean. It
 * serializes that object with GsonUtils into the "data" form field of one IPhotovoltaicBiz call
 * and runs the call through RetrofitClient.execute with an anonymous BaseSubscriber. Every
 * subscriber shows the view's loading dialog in onStart and cancels it on completion and on error.
 * The view and the service proxy built in the constructor are the only state the calls share.
 */
package cn.com.zalnevex.pay.business.photovoltaic.presenter;

import android.text.TextUtils;

import cn.com.zalnevex.pay.business.photovoltaic.bean.request.UpdateSettleListRequest;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.AddPowerGenNoDto;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.SignSuccessModel;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.UpdateSettleListResponse;
import cn.com.zalnevex.pay.business.photovoltaic.biz.IPhotovoltaicBiz;
import cn.com.zalnevex.pay.business.photovoltaic.view.IPhotovoltaicDetailView;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;

import com.zalnevex.core.utils.java.GsonUtils;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;

import java.util.HashMap;
import java.util.Map;

public class IPhotovoltaicDetailPre {
    /**
     * Receives every result and also supplies the Context used for the Retrofit client, for each
     * ApiRequest and for each subscriber.
     */
    IPhotovoltaicDetailView iview;
    IPhotovoltaicBiz iPhotovoltaicBiz;

    public IPhotovoltaicDetailPre(IPhotovoltaicDetailView iview) {
        this.iview = iview;
        // The view must already return a Context at construction, because the service proxy is
        // created once here and reused by every request.
        iPhotovoltaicBiz = RetrofitClient.getInstance(iview.getContext()).create(IPhotovoltaicBiz.class);
    }

    /**
     * 认证用户信息查询签约信息
     */
    public void addPower(String AREA_CODE, String QUERY_PWD, String GEN_POWER_NO) {

        // Keys are the upper-case field names sent to the server; values are stored exactly as
        // passed, so the caller controls their format.
        Map<String, String> body = new HashMap<>();
        body.put("AREA_CODE", AREA_CODE);
        // TextUtils.isEmpty is true for both null and "", so a missing password leaves the
        // QUERY_PWD key out instead of sending an empty value. For example, a QUERY_PWD of ""
        // gives a body holding only AREA_CODE and GEN_POWER_NO.
        if (!TextUtils.isEmpty(QUERY_PWD)) {
            body.put("QUERY_PWD", QUERY_PWD);
        }
        body.put("GEN_POWER_NO", GEN_POWER_NO);
        // The flag true is passed to ApiRequest along with the map and Context, as in every other
        // map-based request in this class.
        ApiRequest request = new ApiRequest(body, iview.getContext(), true);
        // Calls the same addPowerGen endpoint that IPhotovoltaicPre uses, but here the response is
        // displayed as sign information.
        RetrofitClient.execute(iPhotovoltaicBiz.addPowerGen(GsonUtils.toJson(request))
                , new BaseSubscriber<AddPowerGenNoDto>(iview.getContext()) {
                    @Override
                    public void onNext(AddPowerGenNoDto dto) {
                        super.onNext(dto);
                        // iview.success judges the response. Only a successful one has its payload
                        // shown; otherwise the view gets the same failure callback used for
                        // transport errors.
                        if (iview.success(dto)) {
                            iview.showSignInfo(dto.getData());
                        } else {
                            iview.onQuerySignInfoFial();
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        iview.showLoadingDialog();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        super.onError(throwable);
                        // Error paths dismiss the dialog themselves so that it does not stay open
                        // when the call fails.
                        iview.cancelLoadingDialog();
                        // Matches the failure branch in onNext, so the screen handles a server
                        // refusal and a network error the same way.
                        iview.onQuerySignInfoFial();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        iview.cancelLoadingDialog();


                    }
                });

    }

    /**
     * 点击修改查询修改信息
     */
    public void modifySignInfo(String AREA_CODE, String GEN_POWER_NO) {

        // Builds the same body as addPower but without a password, sends it to querySignInfo, and
        // shows the result through the same view callbacks. Both lookups therefore fill the screen
        // the same way.
        Map<String, String> body = new HashMap<>();
        body.put("AREA_CODE", AREA_CODE);
        body.put("GEN_POWER_NO", GEN_POWER_NO);
        ApiRequest request = new ApiRequest(body, iview.getContext(), true);
        RetrofitClient.execute(iPhotovoltaicBiz.querySignInfo(GsonUtils.toJson(request))
                , new BaseSubscriber<AddPowerGenNoDto>(iview.getContext()) {
                    @Override
                    public void onNext(AddPowerGenNoDto dto) {
                        super.onNext(dto);
                        if (iview.success(dto)) {
                            iview.showSignInfo(dto.getData());
                        } else {
                            iview.onQuerySignInfoFial();
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        iview.showLoadingDialog();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        super.onError(throwable);
                        iview.cancelLoadingDialog();
                        iview.onQuerySignInfoFial();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        iview.cancelLoadingDialog();


                    }
                });
    }

    /**
     * 无认证光伏电量查询签约
     */
    public void checkCode(String SETTLE_FLAG, String SMSCD, String SETTLE_TYPE, String CARDID, String MOBILE_PHONE, String MODIFY_FLAG, String SETTLEMENT_TYPE) {

        // All seven values are put unconditionally, even when null, unlike QUERY_PWD in addPower.
        Map<String, String> body = new HashMap<>();
        body.put("SETTLE_FLAG", SETTLE_FLAG);
        body.put("SMSCD", SMSCD);
        body.put("SETTLE_TYPE", SETTLE_TYPE);
        body.put("MOBILE_PHONE", MOBILE_PHONE);
        body.put("CARDID", CARDID);
        body.put("MODIFY_FLAG", MODIFY_FLAG);
        body.put("SETTLEMENT_TYPE", SETTLEMENT_TYPE);

        ApiRequest request = new ApiRequest(body, iview.getContext(), true);

        RetrofitClient.execute(iPhotovoltaicBiz.powerNoSign(GsonUtils.toJson(request))
                , new BaseSubscriber<ApiResponse<SignSuccessModel>>(iview.getContext()) {
                    @Override
                    public void onNext(ApiResponse<SignSuccessModel> response) {
                        super.onNext(response);
                        // Only a successful response reaches the view. On a refused response or an
                        // error, this subscriber only dismisses the loading dialog, and the view
                        // receives no failure callback from this method.
                        if (iview.success(response)) {
                            iview.onSignSuccess(response);
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        iview.showLoadingDialog();

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        iview.cancelLoadingDialog();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        super.onError(throwable);
                        iview.cancelLoadingDialog();
                    }
                });

    }


    /**
     * 不认证获取验证码
     */
    public void sendCode(String MOBILE_PHONE, String SETTLE_FLAG) {
        // The body holds only MOBILE_PHONE and SETTLE_FLAG.
        Map<String, String> body = new HashMap<>();
        body.put("SETTLE_FLAG", SETTLE_FLAG);
        body.put("MOBILE_PHONE", MOBILE_PHONE);
        ApiRequest request = new ApiRequest(body, iview.getContext(), true);

        RetrofitClient.execute(iPhotovoltaicBiz.sendPhoneCode(GsonUtils.toJson(request))
                , new BaseSubscriber<ApiResponse>(iview.getContext()) {
                    @Override
                    public void onNext(ApiResponse response) {
                        super.onNext(response);
                        // Every response is forwarded without a success check, so sendCodeNext
                        // must inspect the result itself.
                        iview.sendCodeNext(response);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        iview.showLoadingDialog();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        super.onError(throwable);
                        iview.cancelLoadingDialog();
                    }


                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        iview.cancelLoadingDialog();
                    }
                });

    }


    public void updateSettleList(String connectNo, String settlementType, String modifyFlag, String mobilePhone) {
        // Unlike the other methods, the body here is a dedicated UpdateSettleListRequest bean
        // built from the Context and the four arguments, not a map wrapped in ApiRequest.
        UpdateSettleListRequest request = new UpdateSettleListRequest(iview.getContext(), connectNo, settlementType, modifyFlag, mobilePhone);

        RetrofitClient.execute(iPhotovoltaicBiz.updateSettleList(GsonUtils.toJson(request))
                , new BaseSubscriber<ApiResponse<UpdateSettleListResponse>>(iview.getContext()) {
                    @Override
                    public void onNext(ApiResponse<UpdateSettleListResponse> response) {
                        super.onNext(response);
                        // Every delivered response goes to the view without a success check.
                        iview.updateSettleListSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iview.cancelLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        iview.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        iview.cancelLoadingDialog();
                    }
                });

    }
}
