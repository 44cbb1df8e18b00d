/*
 * Runs the account lookup, bind-by-phone, SMS code and submit requests for one view and hands the
 * replies to view callbacks. The methods ending in 2 put a SESSIONID header, read from the
 * tempSessionId entry of SharePreStore, and upper-case body keys into an ApiRequestParam. They
 * then call a NetworkData method with an RxJava 2 Observer and wrap the bare reply with
 * wrapCorrectResponse before passing it on, while errors are wrapped by wrapErrorResponse and go
 * to the view's success callback. The @Deprecated methods and sendPhoneCode instead serialize a
 * request bean to JSON and post it through the Retrofit service with RetrofitClient.execute and an
 * RxJava 1 BaseSubscriber. The methods share the two view references, the context and the service
 * set in the constructor, and most of them open a loading dialog before the request and close it
 * when it ends.
 */
package cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.presenter;

import android.content.Context;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.account.bean.request.SendPhoneCodeRequest;
import cn.com.zalnevex.pay.business.account.bean.response.SendPhoneCodeDto;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.ExeSubmitResp2;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.ExesubimtResp;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.QueryBindPowerPhoneResp;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.QueryBindPowerUseridBean;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.QueryBindPowerUseridresp;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.QuerydbByPowerUserIdResp;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.request.ExesubimtReq;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.request.QueryBindPowerUseridReq;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.request.QueryBinderPowerPhoneReq;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.request.QuerydbByPowerUserIdReq;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.biz.HeatingQueryHistoryBiz;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.view.AbExesubmitView;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.view.IheatingQueryBindPowerUserView;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import rx.Observable;

public class QueryBindPowerUerIdPre {
    /**
     * Never null once the constructor has run, since the constructor calls getContext on it. It
     * receives every result and error except those routed to abExesubmitView.
     */
    private IheatingQueryBindPowerUserView iheatingQueryBindPowerUserView;
    /**
     * The same object as the field above, typed as an AbExesubmitView. Both submit methods use
     * only this reference, and sendPhoneCode prefers it when it is set.
     */
    private AbExesubmitView abExesubmitView;
    /**
     * Read from the view once, here in the constructor. It is used for the request beans, for each
     * BaseSubscriber and for the session id in querybindpoweruserid2.
     */
    private Context context;
    private HeatingQueryHistoryBiz heatingQueryHistoryBiz;

    /**
     * iheatingQueryBindPowerUserView is always set; abExesubmitView is also set when the view is an
     * AbExesubmitView and stays null otherwise, so callbacks that use only abExesubmitView need a
     * view of that kind.
     */
    public QueryBindPowerUerIdPre(IheatingQueryBindPowerUserView iheatingQueryBindPowerUserView) {
        if (iheatingQueryBindPowerUserView instanceof AbExesubmitView) {
            this.abExesubmitView = (AbExesubmitView) iheatingQueryBindPowerUserView;
        }
        this.iheatingQueryBindPowerUserView = iheatingQueryBindPowerUserView;
        context = iheatingQueryBindPowerUserView.getContext();
        // Used only by the deprecated methods and sendPhoneCode; the methods ending in 2 go
        // through NetworkData instead.
        heatingQueryHistoryBiz = RetrofitClient.getInstance(context).create(HeatingQueryHistoryBiz.class);
    }

    /**
     * Asks for the accounts bound to the session in one province. The session header is read
     * through the view's context.
     */
    public void querybindpoweruserid2(String provinceCode) {
        iheatingQueryBindPowerUserView.showLoadingDialog();
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        apiRequestParam.addBody("PROVINCE_CODE", provinceCode);
        NetworkData.querybindpoweruserid(apiRequestParam, new Observer<QueryBindPowerUseridresp>() {
            // The Disposable is not kept, so nothing in this class can dispose the request once it
            // starts.
            @Override
            public void onSubscribe(Disposable d) {


            }

            @Override
            public void onNext(QueryBindPowerUseridresp queryBindPowerUseridresp) {
                // The dialog closes as soon as data arrives. onComplete closes it again after
                // onNext, so a successful call runs cancelLoadingDialog twice.
                iheatingQueryBindPowerUserView.cancelLoadingDialog();
                ApiResponse<QueryBindPowerUseridresp> response = HttpCompatibleInterfaceTools.wrapCorrectResponse(queryBindPowerUseridresp);
                iheatingQueryBindPowerUserView.querybindpoweruserid(response);

            }

            @Override
            public void onError(Throwable e) {
                iheatingQueryBindPowerUserView.cancelLoadingDialog();
                // Failures reach the view through success with an ApiResponse built from the
                // throwable, not through querybindpoweruserid, so the view must handle them there.
                iheatingQueryBindPowerUserView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));

            }

            @Override
            public void onComplete() {
                iheatingQueryBindPowerUserView.cancelLoadingDialog();


            }
        });

    }

    /**
     * Older path that serializes a QueryBindPowerUseridReq, built from the context and the
     * province code, and posts it as the form field data.
     */
    @Deprecated
    public void querybindpoweruserid(String provinceCode) {
        QueryBindPowerUseridReq queryBindPowerUseridReq = new QueryBindPowerUseridReq(context, provinceCode);
        String json = GsonUtils.toJson(queryBindPowerUseridReq);
        Observable<ApiResponse<QueryBindPowerUseridresp>> observable = heatingQueryHistoryBiz.querybindpoweruserid(json);
        RetrofitClient.execute(observable, new BaseSubscriber<ApiResponse<QueryBindPowerUseridresp>>(context) {
            @Override
            public void onStart() {
                // Every override in these subscribers calls the BaseSubscriber version first, so
                // its handling runs before the view is touched.
                super.onStart();
                iheatingQueryBindPowerUserView.showLoadingDialog();

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // This class adds no error callback here beyond what BaseSubscriber.onError does;
                // the view only loses its dialog.
                iheatingQueryBindPowerUserView.cancelLoadingDialog();

            }

            @Override
            public void onNext(ApiResponse<QueryBindPowerUseridresp> responseApiResponse) {
                super.onNext(responseApiResponse);
                iheatingQueryBindPowerUserView.querybindpoweruserid(responseApiResponse);

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iheatingQueryBindPowerUserView.cancelLoadingDialog();


            }
        });
    }

    /**
     * Looks up one account by its code. position is not sent; it is handed back unchanged with the
     * reply so the caller can match the reply to the index it asked about. The session header is
     * read through the application context rather than the view's.
     */
    public void querydbbypoweruserid2(String poweruserid,String provinceCode,int position){
        iheatingQueryBindPowerUserView.showLoadingDialog();
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(),"tempSessionId"));
        apiRequestParam.addBody("PROVINCE_CODE",provinceCode);
        apiRequestParam.addBody("CUSTOMER_CODE",poweruserid);
        NetworkData.querydbByPowerUserId(apiRequestParam, new Observer<QuerydbByPowerUserIdResp>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(QuerydbByPowerUserIdResp querydbByPowerUserIdResp) {
                ApiResponse<QuerydbByPowerUserIdResp> apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(querydbByPowerUserIdResp);
                // Copies CUSTOMER_CODE into CONS_NO and CUSTOMER_ADDR into ELEC_ADDR, so a view
                // that reads those two fields sees the values returned here. This assumes
                // getData() is non-null.
                apiResponse.getData().setCONS_NO(apiResponse.getData().getCUSTOMER_CODE());
                apiResponse.getData().setELEC_ADDR(apiResponse.getData().getCUSTOMER_ADDR());
                // Unlike querybindpoweruserid2, onNext leaves the dialog open; onComplete or
                // onError closes it.
                iheatingQueryBindPowerUserView.querydbpoweruserid(apiResponse,position);
            }

            @Override
            public void onError(Throwable e) {
                iheatingQueryBindPowerUserView.cancelLoadingDialog();
                iheatingQueryBindPowerUserView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {
                iheatingQueryBindPowerUserView.cancelLoadingDialog();
            }
        });

    }

    /**
     * Older lookup that sends a QuerydbByPowerUserIdReq carrying the context, account code and
     * province code. position is captured by the subscriber and returned with the reply, and no
     * fields are copied on the result.
     */
    @Deprecated
    public void querydbbypoweruserid(String customerCode, String provinceCode, final int position) {
        QuerydbByPowerUserIdReq querydbByPowerUserIdReq = new QuerydbByPowerUserIdReq(context, customerCode, provinceCode);
        String json = GsonUtils.toJson(querydbByPowerUserIdReq);
        Observable<ApiResponse<QuerydbByPowerUserIdResp>> observable = heatingQueryHistoryBiz.querydbbypoweruserid(json);
        RetrofitClient.execute(observable, new BaseSubscriber<ApiResponse<QuerydbByPowerUserIdResp>>(context) {
            @Override
            public void onStart() {
                super.onStart();
                iheatingQueryBindPowerUserView.showLoadingDialog();

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iheatingQueryBindPowerUserView.cancelLoadingDialog();

            }

            @Override
            public void onNext(ApiResponse<QuerydbByPowerUserIdResp> responseApiResponse) {
                super.onNext(responseApiResponse);
                iheatingQueryBindPowerUserView.querydbpoweruserid(responseApiResponse, position);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iheatingQueryBindPowerUserView.cancelLoadingDialog();

            }
        });
    }


    /**
     * The dialog goes to abExesubmitView when it is set, but the result and the cancel calls always
     * go to iheatingQueryBindPowerUserView.
     */
    public void querybindpoweruseridbyphone2(String phonenum, String phonecode,String provinceCode) {
        if (abExesubmitView != null) {
            abExesubmitView.showLoadingDialog();
        } else {
            iheatingQueryBindPowerUserView.showLoadingDialog();
        }

        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(),"tempSessionId"));
        apiRequestParam.addBody("PROVINCE_CODE",provinceCode);
        apiRequestParam.addBody("MOBILE",phonenum);
        apiRequestParam.addBody("SMSCODE",phonecode);
        NetworkData.querybindpowerphoneresp(apiRequestParam, new Observer<QueryBindPowerPhoneResp>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(QueryBindPowerPhoneResp queryBindPowerPhoneResp) {
                ApiResponse<QueryBindPowerPhoneResp> apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(queryBindPowerPhoneResp);
                apiResponse.getData().setREC_NUM(apiResponse.getData().getREC_NUM());
                // 将 CUSTOMER_* 字段映射到旧的 POWER_* 字段
                for (int i = 0; i < apiResponse.getData().getREC_NUM().size(); i++) {
                    // Needs a non-null REC_NUM list. With an empty list the loop does nothing and
                    // the reply goes to the view as parsed. With two entries, entry 0 and then
                    // entry 1 each get their four POWER_* fields from their own CUSTOMER_* values.
                    apiResponse.getData().getREC_NUM().get(i).setPOWER_USER_ID(apiResponse.getData().getREC_NUM().get(i).getCUSTOMER_CODE());
                    apiResponse.getData().getREC_NUM().get(i).setPOWER_USER_NAME(apiResponse.getData().getREC_NUM().get(i).getCUSTOMER_NAME());
                    apiResponse.getData().getREC_NUM().get(i).setPOWER_STATUS(apiResponse.getData().getREC_NUM().get(i).getCUSTOMER_STATUS());
                    apiResponse.getData().getREC_NUM().get(i).setPOWER_ADDR(apiResponse.getData().getREC_NUM().get(i).getCUSTOMER_ADDR());
                }
                // As in querydbbypoweruserid2, the dialog stays open until onComplete or onError.
                iheatingQueryBindPowerUserView.querybindpoweruseridbyphone(apiResponse);
            }

            @Override
            public void onError(Throwable e) {
                iheatingQueryBindPowerUserView.cancelLoadingDialog();
                iheatingQueryBindPowerUserView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {
                iheatingQueryBindPowerUserView.cancelLoadingDialog();
            }
        });
    }

    /**
     * Older bind-by-phone path with no province code. The phone number and SMS code go into a
     * QueryBinderPowerPhoneReq built with the context, which is serialized to JSON and posted
     * through the Retrofit service.
     */
    @Deprecated
    public void querybindpoweruseridbyphone(String phonenum, String phonecode) {
        QueryBinderPowerPhoneReq queryBinderPowerPhoneReq = new QueryBinderPowerPhoneReq(context, phonenum, phonecode);
        String json = GsonUtils.toJson(queryBinderPowerPhoneReq);
        Observable<ApiResponse<QueryBindPowerPhoneResp>> observable = heatingQueryHistoryBiz.querybindpoweruseridbyphone(json);
        RetrofitClient.execute(observable, new BaseSubscriber<ApiResponse<QueryBindPowerPhoneResp>>(context) {
            @Override
            public void onStart() {
                super.onStart();
                if (abExesubmitView != null) {
                    abExesubmitView.showLoadingDialog();
                } else {
                    iheatingQueryBindPowerUserView.showLoadingDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iheatingQueryBindPowerUserView.cancelLoadingDialog();
            }

            @Override
            public void onNext(ApiResponse<QueryBindPowerPhoneResp> responseApiResponse) {
                super.onNext(responseApiResponse);
                iheatingQueryBindPowerUserView.querybindpoweruseridbyphone(responseApiResponse);

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iheatingQueryBindPowerUserView.cancelLoadingDialog();
            }
        });
    }

    /**
     * 发送短信验证码
     *
     * @param phoneNo 手机号
     */
    public void sendPhoneCode(String phoneNo) {
        // The phone number is encoded with AtbashAndBas64cryptor before it goes into the request;
        // the other arguments are passed as given.
        SendPhoneCodeRequest sendPhoneCodeRequest= new SendPhoneCodeRequest(context,"99", AtbashAndBas64cryptor.encryptor(phoneNo),"","");
        // Serialized with the core GsonUtils, not the app's cn.com.zalnevex.pay.utils.GsonUtils used
        // by the other requests.
        Observable<SendPhoneCodeDto> observable = heatingQueryHistoryBiz.sendphonecode(com.zalnevex.core.utils.java.GsonUtils.toJson(sendPhoneCodeRequest));
        RetrofitClient.execute(observable, new BaseSubscriber<SendPhoneCodeDto>(context) {
            @Override
            public void onStart() {
                super.onStart();
                if (abExesubmitView != null) {
                    abExesubmitView.cancelLoadingDialog();
                } else {
                    iheatingQueryBindPowerUserView.showLoadingDialog();
                }
            }

            @Override
            public void onNext(SendPhoneCodeDto sendPhoneCodeDto) {
                super.onNext(sendPhoneCodeDto);
                // The result goes to whichever view reference is set: first success with the whole
                // dto, then sendPhoneCodeResult with its data and header parts.
                if (abExesubmitView != null) {

                    abExesubmitView.success(sendPhoneCodeDto);
                    abExesubmitView.sendPhoneCodeResult(sendPhoneCodeDto.getData(), sendPhoneCodeDto.getHeader());
                } else {
                    iheatingQueryBindPowerUserView.success(sendPhoneCodeDto);
                    iheatingQueryBindPowerUserView.sendPhoneCodeResult(sendPhoneCodeDto.getData(), sendPhoneCodeDto.getHeader());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (abExesubmitView != null) {
                    abExesubmitView.cancelLoadingDialog();
                    // The toast shows the throwable's message, which Java allows to be null.
                    abExesubmitView.showSystemToast(e.getMessage());
                } else {
                    iheatingQueryBindPowerUserView.cancelLoadingDialog();
                    iheatingQueryBindPowerUserView.showSystemToast(e.getMessage());
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (abExesubmitView != null) {
                    abExesubmitView.cancelLoadingDialog();
                } else {
                    iheatingQueryBindPowerUserView.cancelLoadingDialog();
                }
            }
        });

    }

    /**
     * Every step here goes through abExesubmitView, including the session lookup through its
     * context. The arguments become the body keys CUSTOMER_CODE (cons_no), CUSTOMER_NAME
     * (userName), CUSTOMER_ADDR (address), CERT_NO (idCard), MOBILE (phoneNum) and SMSCODE
     * (checkNum), alongside PROVINCE_CODE.
     */
    public void exeSubmit2(String address, String provinceCode,
                          String cons_no, String userName, String idCard, final String phoneNum, String checkNum){
        abExesubmitView.showLoadingDialog();
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(abExesubmitView.getContext(),"tempSessionId"));
        apiRequestParam.addBody("PROVINCE_CODE",provinceCode);
        apiRequestParam.addBody("CUSTOMER_CODE",cons_no);
        apiRequestParam.addBody("CUSTOMER_NAME",userName);
        apiRequestParam.addBody("CUSTOMER_ADDR",address);
        apiRequestParam.addBody("CERT_NO",idCard);
        apiRequestParam.addBody("MOBILE",phoneNum);
        apiRequestParam.addBody("SMSCODE",checkNum);

        NetworkData.exeSubmit2(apiRequestParam, new Observer<ExeSubmitResp2>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ExeSubmitResp2 exeSubmitResp2) {
                // The dialog is closed here and in onError, and onComplete does nothing, so a
                // successful call closes it once.
                abExesubmitView.cancelLoadingDialog();
                ApiResponse<ExeSubmitResp2> apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(exeSubmitResp2);
                abExesubmitView.exeSubmit2(apiResponse);

            }

            @Override
            public void onError(Throwable e) {
                abExesubmitView.cancelLoadingDialog();
                ApiResponse<ExeSubmitResp2> apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                // Failures reach the view as an ApiResponse built from the throwable, through
                // success rather than exeSubmit2.
                abExesubmitView.success(apiResponse);

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Older submit path that puts the same seven values and the context into an ExesubimtReq and
     * passes the parsed ApiResponse to abExesubmitView.exesubmit. Like exeSubmit2, it needs
     * abExesubmitView to be set.
     */
    @Deprecated
    public void exesubmit(String address, String provinceCode,
                          String cons_no, String userName, String idCard, final String phoneNum, String checkNum) {
        ExesubimtReq exesubimtReq = new ExesubimtReq(context, address, provinceCode, cons_no, userName, idCard, phoneNum, checkNum);
        String json = GsonUtils.toJson(exesubimtReq);
        Observable<ApiResponse<ExesubimtResp>> observable = heatingQueryHistoryBiz.exesubmit(json);
        RetrofitClient.execute(observable, new BaseSubscriber<ApiResponse<ExesubimtResp>>(context) {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog is opened from onStart, after BaseSubscriber.onStart, and closed in
                // onError or onCompleted.
                abExesubmitView.showLoadingDialog();

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                abExesubmitView.cancelLoadingDialog();
            }

            @Override
            public void onNext(ApiResponse<ExesubimtResp> responseApiResponse) {
                super.onNext(responseApiResponse);
                abExesubmitView.exesubmit(responseApiResponse);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                abExesubmitView.cancelLoadingDialog();
            }
        });
    }

}
