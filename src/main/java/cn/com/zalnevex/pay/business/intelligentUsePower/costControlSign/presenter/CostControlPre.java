/*
 * Runs the cost-control account requests and reports their results to an ICostControlView. Each
 * public method builds a request and sends it. It shows the loading dialog when the call starts
 * and hides it on completion or error. It passes the response to the view's success check before
 * calling the matching view callback. Three methods use the Retrofit interface created in the
 * constructor with RxJava 1 subscribers, while addpowerinfo2 uses NetworkData with an RxJava 2
 * Observer and wraps its result in the same response type so the view handles both paths alike.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.costControlSign.presenter;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.intelligentUsePower.costControlSign.biz.ICostContorlBiz;
import cn.com.zalnevex.pay.business.intelligentUsePower.costControlSign.view.ICostControlView;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.AddPowerInfoBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.AddPowerInfoRequest;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.AddPowerInfoResponse;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.QueryPowerBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.QueryPowerListBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.QueryPowerListResponse;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.SendCodeRequest;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.view.IBaseView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import rx.Observable;

public class CostControlPre {

    private ICostControlView infoInputView;

    private ICostContorlBiz biz;

    /**
     * Every method calls infoInputView, so the view passed in must implement ICostControlView.
     * Otherwise the field stays null and the first request throws a NullPointerException, even
     * though the client is still built from the plain IBaseView's context.
     */
    public CostControlPre(IBaseView iBaseView) {
        if (iBaseView instanceof ICostControlView) {
            infoInputView = (ICostControlView) iBaseView;
        }
        RetrofitClient retrofitClient = RetrofitClient.getInstance(iBaseView.getContext());
        biz = retrofitClient.create(ICostContorlBiz.class);
    }


    /**
     * 查询户号列表
     */
    public void querypowerlist() {

        // The endpoint is Config.url plus a relative path, and the request goes out as its Gson
        // JSON in the data form field.
        String url = Config.url + "rest/costcontrol/querypowerlist";
        ApiRequest request = new ApiRequest(infoInputView.getContext(), true);
        Observable<QueryPowerListResponse> observable = biz.querypowerlist(url, GsonUtils.toJson(request));
        RetrofitClient.execute(observable, new BaseSubscriber<QueryPowerListResponse>(infoInputView.getContext()) {
            @Override
            public void onStart() {
                super.onStart();
                infoInputView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                infoInputView.cancelLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                infoInputView.cancelLoadingDialog();

            }

            @Override
            public void onNext(QueryPowerListResponse response) {
                super.onNext(response);
                // Data is read only when the view accepts the response. A successful reply with
                // null data throws here, and a null REC list is passed on to the view as null,
                // since nothing checks either.
                if (infoInputView.success(response)) {
                    QueryPowerListBean data = response.getData();

                    List<QueryPowerBean> rec = data.getREC();

                    infoInputView.queryPowerListSuccess(rec);
                }


            }
        });


    }
    /**
     *添加户号信息
     */

    @Deprecated
    public void addpowerinfo(String areacode, String powerUserId, String enctyptPassWo, String enctyptMsgCode, String reqType) {

        // Reports through the same view callbacks as addpowerinfo2, but sends the request through
        // the Retrofit interface and AddPowerInfoRequest.
        String url = Config.url + "rest/costcontrol/addpowerinfo";

        AddPowerInfoRequest request = new AddPowerInfoRequest(infoInputView.getContext(), areacode, powerUserId, enctyptPassWo, enctyptMsgCode, reqType, "");
        Observable<AddPowerInfoResponse> observable = biz.addpowerinfo(url, GsonUtils.toJson(request));
        RetrofitClient.execute(observable, new BaseSubscriber<AddPowerInfoResponse>(infoInputView.getContext()) {
            @Override
            public void onStart() {
                super.onStart();
                infoInputView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                infoInputView.cancelLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                infoInputView.cancelLoadingDialog();

            }

            @Override
            public void onNext(AddPowerInfoResponse response) {
                super.onNext(response);
                if (infoInputView.success(response)) {
                    AddPowerInfoBean addPowerInfoBean = response.getData();
                    infoInputView.addAccountSuccess(addPowerInfoBean);
                }

            }
        });


    }



    /**
     * 验证添加户号
     */
    public void addpowerinfo2(String areacode, String powerUserId, String enctyptPassWo, String enctyptMsgCode, String reqType) {


        ApiRequestParam requestParam = new ApiRequestParam();
        // The session id comes from the tempSessionId preference and goes in the header, not the
        // body. The cast throws if that preference holds a value that is not a String.
        String tempSessionId =(String) SharePreStore.get(ElectricPayApplication.getContext(),"tempSessionId");
        requestParam.addHeader("SESSIONID",tempSessionId);
        requestParam.addBody("AREA_CODE",areacode);
        requestParam.addBody("POWER_USER_ID",powerUserId);
        requestParam.addBody("QUERY_PWD",enctyptPassWo);
        requestParam.addBody("SMSCD",enctyptMsgCode);
        requestParam.addBody("ADD_TYPE",reqType);
        // REQ_TYPE is always sent empty, while the reqType argument is sent as ADD_TYPE.
        requestParam.addBody("REQ_TYPE","");

        // An RxJava 2 Observer has no onStart hook like the subscribers above, so the dialog is
        // shown before the call is made.
        infoInputView.showLoadingDialog();

        NetworkData.fkaddpowerinfo2(requestParam, new Observer<AddPowerInfoBean>() {
            @Override
            public void onNext(AddPowerInfoBean o) {
                infoInputView.cancelLoadingDialog();

                // The bean arrives without a header, so it is wrapped in an AddPowerInfoResponse
                // carrying the header HttpCompatibleInterfaceTools reports as correct. That lets
                // the same view.success check used by the Retrofit paths pass it on to
                // addAccountSuccess.
                AddPowerInfoResponse response = new AddPowerInfoResponse();

                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                response.setData(o);

                    if (infoInputView.success(response)) {
                        AddPowerInfoBean addPowerInfoBean = response.getData();
                        infoInputView.addAccountSuccess(addPowerInfoBean);
                    }


            }

            @Override
            public void onError(Throwable e) {
                infoInputView.cancelLoadingDialog();
                // The error is turned into a response and sent through success, so the view
                // reports it the same way as a failed server reply; the returned boolean is
                // ignored.
                infoInputView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));

            }

            // Nothing to do here, because the dialog is already closed in onNext or onError.
            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        });

    }



    public void sendMsgCode(String phone, String encryptMessageCode) {

        // The message code is encrypted with AtbashAndBas64cryptor before it goes into the
        // request; the phone number is sent as given.
        SendCodeRequest request = new SendCodeRequest(infoInputView.getContext(), phone, AtbashAndBas64cryptor.encryptor(encryptMessageCode));
        // sendCode has a fixed path, so this request is resolved against the Retrofit client's
        // base URL rather than built from Config.url here.
        Observable<SendCodeResponse> sendCodeResponseObservable = biz.sendCode(GsonUtils.toJson(request));
        RetrofitClient.execute(sendCodeResponseObservable, new BaseSubscriber<SendCodeResponse>(infoInputView.getContext()) {
            @Override
            public void onStart() {
                super.onStart();
                infoInputView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                infoInputView.cancelLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                infoInputView.cancelLoadingDialog();

            }

            @Override
            public void onNext(SendCodeResponse response) {
                super.onNext(response);
                if (infoInputView.success(response)) {

                    infoInputView.getMsgSuccess(response);
                }

            }


        });
    }
}
