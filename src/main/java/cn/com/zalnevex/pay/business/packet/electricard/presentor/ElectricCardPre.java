/*
 * Presenter that turns electronic card screen actions into network calls and sends each result
 * back to the screen that asked for it. The constructor checks which view interfaces the given
 * view implements and keeps a typed reference for each one it matches. It also builds one
 * IElectricCardBiz service from RetrofitClient, which every call reuses. Each public method builds
 * a request bean from its arguments and the view's context and sends it as a string made by
 * GsonUtils.toJson. It then attaches a BaseSubscriber that drives the loading dialog and routes
 * success or failure to that view's callbacks.
 */
package cn.com.zalnevex.pay.business.packet.electricard.presentor;

import cn.com.zalnevex.pay.business.packet.electricard.ECConfig;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECCardByProvRequest;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECCardByProvResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECCustomerMsgRequest;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECCustomerMsgResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECHistoryDeleteRequest;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECHistoryDeleteResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECIssuerRequest;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECIssuerResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECRechargeByNoRequest;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECRechargeByPwdRequest;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECRechargeResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECUseHistoryRequest;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECUseHistoryResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECardDetailRequest;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECardDetailResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECardGiftPhoneRequest;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECardGiftPhoneResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECardIsRegisterRequest;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECardIsRegisterResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectricCardRecordQueryRequest;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectricCardRecordQueryResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectricCardRequest;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectricCardResponse;
import cn.com.zalnevex.pay.business.packet.electricard.biz.IElectricCardBiz;
import cn.com.zalnevex.pay.business.packet.electricard.view.IECCustomerMsgView;
import cn.com.zalnevex.pay.business.packet.electricard.view.IECHistoryDeleteView;
import cn.com.zalnevex.pay.business.packet.electricard.view.IECIssuerView;
import cn.com.zalnevex.pay.business.packet.electricard.view.IECRechargeByNoView;
import cn.com.zalnevex.pay.business.packet.electricard.view.IECRechargeByPwdView;
import cn.com.zalnevex.pay.business.packet.electricard.view.IECUseHistoryView;
import cn.com.zalnevex.pay.business.packet.electricard.view.IECardByProvView;
import cn.com.zalnevex.pay.business.packet.electricard.view.IECardDetailView;
import cn.com.zalnevex.pay.business.packet.electricard.view.IECardGiftView;
import cn.com.zalnevex.pay.business.packet.electricard.view.IECardPhoneIsRegisterView;
import cn.com.zalnevex.pay.business.packet.electricard.view.IElectricCardView;
import cn.com.zalnevex.pay.mca.SmallRed;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;

import com.zalnevex.core.utils.java.GsonUtils;
import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

/**
 * A presenter serves one view for its whole life. Calling a method is only valid when that view
 * implements the interface the method reports to. Otherwise the matching field is null and the
 * first getContext call throws a NullPointerException.
 */
public class ElectricCardPre {

    /**
     * Each view field holds the constructor's view cast to one interface, or null when the view
     * does not implement it. The view can only be set through the constructor.
     */
    private IElectricCardView electricCardView;
    private IECardDetailView    eCardDetailView;
    /*发卡机构，使用记录，删除，客户信息*/
    private IECIssuerView ecIssuerView;
    private IECUseHistoryView ecUseHistoryView;
    private IECHistoryDeleteView ecHistoryDeleteView;
    private IECCustomerMsgView ecCustomerMsgView;

    // 按省份查询电子卡
    private IECardByProvView ieCardByProvView;

    private IECRechargeByPwdView iecRechargeByPwdView;
    private IECRechargeByNoView  iecRechargeByNoView;
    //电子卡赠送手机号是否注册
    private IECardPhoneIsRegisterView eCardPhoneIsRegisterView;
    //电子卡赠送提交
    private IECardGiftView           eCardGiftView;

    /**
     * Built once in the constructor and shared by every request method. Each call gets back a
     * fresh call object from it and needs no extra setup.
     */
    private IElectricCardBiz electricCardBiz;

    public ElectricCardPre(IBaseView view) {
        // The checks are separate ifs rather than an else-if chain, so one view that implements
        // several interfaces fills several fields. For example, a screen implementing both
        // IECUseHistoryView and IECHistoryDeleteView can list records and delete them through one
        // presenter.
        if (view instanceof IElectricCardView) {
            this.electricCardView = (IElectricCardView) view;
        }
        if (view instanceof IECIssuerView) {
            this.ecIssuerView = (IECIssuerView) view;
        }
        if (view instanceof IECUseHistoryView) {
            this.ecUseHistoryView = (IECUseHistoryView) view;
        }
        if (view instanceof IECHistoryDeleteView) {
            this.ecHistoryDeleteView = (IECHistoryDeleteView) view;
        }
        if (view instanceof IECCustomerMsgView) {
            this.ecCustomerMsgView = (IECCustomerMsgView) view;
        }
        if (view instanceof IECardByProvView) {
            this.ieCardByProvView = (IECardByProvView) view;
        }
        if (view instanceof IECRechargeByPwdView) {
            this.iecRechargeByPwdView = (IECRechargeByPwdView) view;
        }
        if (view instanceof IECRechargeByNoView) {
            this.iecRechargeByNoView = (IECRechargeByNoView) view;
        }
        if (view instanceof IECardGiftView) {
            eCardGiftView = (IECardGiftView) view;
        }
        if (view instanceof IECardPhoneIsRegisterView) {
            this.eCardPhoneIsRegisterView = (IECardPhoneIsRegisterView) view;
        }
        if (view instanceof IECardDetailView) {
            this.eCardDetailView = (IECardDetailView) view;
        }

        // Runs after the casts and always dereferences view, so a null view fails here even though
        // every instanceof check above is false for null.
        electricCardBiz = RetrofitClient.getInstance(view.getContext()).create(IElectricCardBiz.class);
    }

    /**
     * Card query. The request is built with electricCardView's context, so the view must implement
     * IElectricCardView. The five strings go into ElectricCardRequest in the order given.
     */
    public void cardQuery(String cardNo, String userId, String cardPwd, String sign, String ColumnName) {
        ElectricCardRequest request = new ElectricCardRequest(electricCardView.getContext(), cardNo, userId, cardPwd, sign, ColumnName);
        // The service is called with ECConfig.ECardUrl as its address and the request bean as a
        // string from GsonUtils.toJson. RetrofitClient.execute then runs the call with the
        // subscriber below.
        RetrofitClient.execute(electricCardBiz.cardQuery(ECConfig.ECardUrl, GsonUtils.toJson(request)), new
                BaseSubscriber<ElectricCardResponse>(electricCardView
                        .getContext()) {
                    @Override
                    public void onNext(ElectricCardResponse response) {
                        electricCardView.successCardQuery(response);
                    }

                    // onError dismisses the dialog itself before reporting, so on failure the
                    // dialog does not depend on onCompleted being called.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        super.onError(throwable);
                        electricCardView.cancelLoadingDialog();
                        electricCardView.showFailedErrorCardQuery(throwable);
                    }

                    // Shows the dialog when the subscription starts, after super.onStart, so the
                    // dialog is up before any result can arrive.
                    @Override
                    public void onStart() {
                        super.onStart();
                        electricCardView.showLoadingDialog();
                    }

                    // On normal completion the dialog is dismissed here. onNext only passes the
                    // response on and never touches the dialog.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        electricCardView.cancelLoadingDialog();
                    }
                });
    }

    /**
     * 交易记录查询/充值记录查询
     *
     * @param cardNo    卡号
     * @param StartDate 开始时间
     * @param EndDate   结束时间
     */
    public void cardRecordQuery(String cardNo, String StartDate, String EndDate, String pageIndex) {
        // Pages are chosen by pageIndex, passed as a string like the dates. Every value goes
        // straight into the bean with no checks.
        ElectricCardRecordQueryRequest request = new ElectricCardRecordQueryRequest(electricCardView.getContext(),
                cardNo, StartDate, EndDate, pageIndex);
        RetrofitClient.execute(electricCardBiz.cardListQuery(ECConfig.ECardUrl, GsonUtils.toJson(request)), new
                BaseSubscriber<ElectricCardRecordQueryResponse>(electricCardView
                        .getContext()) {
                    @Override
                    public void onNext(ElectricCardRecordQueryResponse response) {
                        electricCardView.successCardRecordQuery(response);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        super.onError(throwable);
                        electricCardView.cancelLoadingDialog();
                        // Record query failures use showFailedErrorCardQuery, the same callback as
                        // cardQuery. A view running both cannot tell from the callback which
                        // request failed.
                        electricCardView.showFailedErrorCardQuery(throwable);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        electricCardView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        electricCardView.cancelLoadingDialog();
                    }
                });
    }

    /**
     * 发卡机构查询
     *
     * @param merchantNo  城市id
     * @param merchantKey 商户key
     */
    public void issuerQuery(String merchantNo, String merchantKey) {
        // The view must implement IECIssuerView. Success goes to issuerNext and failure to
        // issuerError, each on the same dialog pattern as cardQuery.
        ECIssuerRequest request = new ECIssuerRequest(ecIssuerView.getContext(), merchantNo, merchantKey);
        RetrofitClient.execute(electricCardBiz.queryIssuer(ECConfig.ECardUrl, GsonUtils.toJson(request)), new
                BaseSubscriber<ECIssuerResponse>(ecIssuerView.getContext()) {
                    @Override
                    public void onNext(ECIssuerResponse response) {
                        ecIssuerView.issuerNext(response);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        super.onError(throwable);
                        ecIssuerView.cancelLoadingDialog();
                        ecIssuerView.issuerError(throwable);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        ecIssuerView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        ecIssuerView.cancelLoadingDialog();
                    }
                });
    }

    /**
     * 使用记录查询
     *
     * @param cardNo    电子卡号
     * @param PageIndex 页码
     */
    public void queryUseHistory(String cardNo, String PageIndex) {
        // This query never shows a loading dialog, so the subscriber does not dismiss one either.
        // The view only gets useHistoryNext or useHistoryError.
        ECUseHistoryRequest request = new ECUseHistoryRequest(ecUseHistoryView.getContext(), cardNo, PageIndex);
        RetrofitClient.execute(electricCardBiz.queryUseHistory(ECConfig.ECardUrl, GsonUtils.toJson(request)), new
                BaseSubscriber<ECUseHistoryResponse>(ecUseHistoryView.getContext()) {
                    @Override
                    public void onNext(ECUseHistoryResponse response) {
                        ecUseHistoryView.useHistoryNext(response);
                    }

                    // No cancelLoadingDialog here, in line with onStart, which shows none.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        super.onError(throwable);
                        ecUseHistoryView.useHistoryError(throwable);
                    }

                    // onStart and onCompleted only call the base class, so BaseSubscriber's own
                    // behaviour is all that runs at start and end.
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }

    /**
     * Builds the request from cardNo and pageIndex through the same ECUseHistoryRequest
     * constructor as the two-argument form. Results and errors go to the same callbacks, with no
     * dialog.
     */
    public void queryUseHistory(String cardNo, String pageIndex, String pageSize) {
        ECUseHistoryRequest request = new ECUseHistoryRequest(ecUseHistoryView.getContext(), cardNo, pageIndex);
        RetrofitClient.execute(electricCardBiz.queryUseHistory(ECConfig.ECardUrl, GsonUtils.toJson(request)), new
                BaseSubscriber<ECUseHistoryResponse>(ecUseHistoryView.getContext()) {
                    @Override
                    public void onNext(ECUseHistoryResponse response) {
                        ecUseHistoryView.useHistoryNext(response);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        super.onError(throwable);
                        ecUseHistoryView.useHistoryError(throwable);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }

    /**
     * @param cardId        电子卡号
     * @param certificateNo 身份证号
     * @param RealName      真实名称
     */
    public void queryCustomerMsg(String cardId, String certificateNo, String RealName) {
        // The view must implement IECCustomerMsgView. The card id, certificate number and real
        // name go into ECCustomerMsgRequest in that order, with no checks here.
        ECCustomerMsgRequest request = new ECCustomerMsgRequest(ecCustomerMsgView.getContext(), cardId, certificateNo, RealName);
        RetrofitClient.execute(electricCardBiz.queryCustomerMsg(ECConfig.ECardUrl, GsonUtils.toJson(request)), new
                BaseSubscriber<ECCustomerMsgResponse>(ecCustomerMsgView
                        .getContext()) {
                    @Override
                    public void onNext(ECCustomerMsgResponse response) {
                        ecCustomerMsgView.customerMsgNext(response);
                    }

                    // Dismisses the dialog and then calls customerMsgError, so the view can show
                    // its own error UI over a screen that is no longer blocked.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        super.onError(throwable);
                        ecCustomerMsgView.cancelLoadingDialog();
                        ecCustomerMsgView.customerMsgError(throwable);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        ecCustomerMsgView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        ecCustomerMsgView.cancelLoadingDialog();
                    }
                });
    }

    /**
     * @param cardNo  电子卡号
     * @param FlowNo  流水号
     * @param EndDate 结束时间
     */
    public void queryHistoryDelete(String cardNo, String FlowNo, String EndDate) {
        // Sends a delete request for the record named by card number, flow number and end date.
        // The outcome arrives through historyDeleteNext or historyDeleteError.
        ECHistoryDeleteRequest request = new ECHistoryDeleteRequest(ecHistoryDeleteView.getContext(), cardNo, FlowNo, EndDate);
        RetrofitClient.execute(electricCardBiz.deleteHistory(ECConfig.ECardUrl, GsonUtils.toJson(request)), new
                BaseSubscriber<ECHistoryDeleteResponse>(ecHistoryDeleteView.getContext()) {
                    @Override
                    public void onNext(ECHistoryDeleteResponse response) {
                        ecHistoryDeleteView.historyDeleteNext(response);
                    }

                    // As in the other dialog-driven calls, the dialog is closed here because
                    // failure and normal completion are handled apart.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        super.onError(throwable);
                        ecHistoryDeleteView.cancelLoadingDialog();
                        ecHistoryDeleteView.historyDeleteError(throwable);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        ecHistoryDeleteView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        ecHistoryDeleteView.cancelLoadingDialog();
                    }
                });
    }

    /**
     * 按省份查询电子卡
     */
    public void cardQueryByProv(String city, String employeeNo, String ColumnName, String ColumnOption, String OptionName) {
        // The view must implement IECardByProvView. The five filter strings go into
        // ECCardByProvRequest in the order given, and the response is passed to cardByProvNext
        // unchanged.
        ECCardByProvRequest request = new ECCardByProvRequest(ieCardByProvView.getContext(), city,
                employeeNo,
                ColumnName, ColumnOption, OptionName);
        RetrofitClient.execute(electricCardBiz.cardQueryByProv(ECConfig.ECardUrl, GsonUtils.toJson(request)), new
                BaseSubscriber<ECCardByProvResponse>(ieCardByProvView
                        .getContext()) {
                    @Override
                    public void onNext(ECCardByProvResponse response) {
                        ieCardByProvView.cardByProvNext(response);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        super.onError(throwable);
                        ieCardByProvView.cancelLoadingDialog();
                        ieCardByProvView.cardByProvError(throwable);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        ieCardByProvView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        ieCardByProvView.cancelLoadingDialog();
                    }
                });
    }

    /**
     * 密码充值
     */
    public void rechargeByPwd(String userId, String user3Phone, String user3Password, String user3Sim,
                              String user3RechargeMoney, String user3OrderNo, String user3Account) {
        // Password recharge. The view must implement IECRechargeByPwdView. The seven strings are
        // copied into ECRechargeByPwdRequest in order, so swapping two arguments of the same type
        // compiles but sends the wrong fields.
        ECRechargeByPwdRequest request = new ECRechargeByPwdRequest(iecRechargeByPwdView.getContext(), userId,
                user3Phone, user3Password, user3Sim, user3RechargeMoney, user3OrderNo, user3Account);
        RetrofitClient.execute(electricCardBiz.rechargeByPwd(ECConfig.ECardUrl, GsonUtils.toJson(request)), new
                BaseSubscriber<ECRechargeResponse>(iecRechargeByPwdView
                        .getContext()) {
                    // Both recharge methods share ECRechargeResponse. Each one still reports
                    // through its own view interface and callback names.
                    @Override
                    public void onNext(ECRechargeResponse response) {
                        iecRechargeByPwdView.rechargeByPwdNext(response);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        super.onError(throwable);
                        iecRechargeByPwdView.cancelLoadingDialog();
                        iecRechargeByPwdView.rechargeByPwdError(throwable);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        iecRechargeByPwdView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        iecRechargeByPwdView.cancelLoadingDialog();
                    }
                });
    }

    /**
     * 充值码充值
     */
    public void rechargeByNo(String userId, String user4Photo, String user4RechargeNo, String user4RechargeMoney, String userl4OrderNo,
                             String user4Account, String user4Md5) {
        // Recharge by code uses the same response type and dialog handling as rechargeByPwd. The
        // view must implement IECRechargeByNoView, and the seven strings go into
        // ECRechargeByNoRequest in the order given.
        ECRechargeByNoRequest request = new ECRechargeByNoRequest(iecRechargeByNoView.getContext(), userId,
                user4Photo, user4RechargeNo, user4RechargeMoney, userl4OrderNo, user4Account, user4Md5);
        RetrofitClient.execute(electricCardBiz.rechargeByNo(ECConfig.ECardUrl, GsonUtils.toJson(request)), new
                BaseSubscriber<ECRechargeResponse>(iecRechargeByNoView
                        .getContext()) {
                    @Override
                    public void onNext(ECRechargeResponse response) {
                        iecRechargeByNoView.rechargeByNoNext(response);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        super.onError(throwable);
                        iecRechargeByNoView.cancelLoadingDialog();
                        iecRechargeByNoView.rechargeByNoError(throwable);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        iecRechargeByNoView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        iecRechargeByNoView.cancelLoadingDialog();
                    }
                });
    }
    /**
     * 电子卡赠送手机号码是否注册
     * @param user2Phone 手机号码
     */
    public void queryIsRegister(String user2Phone) {
        // The only call that uses SmallRed.url as its address instead of ECConfig.ECardUrl.
        // Changing ECardUrl does not move this request.
        ECardIsRegisterRequest request = new ECardIsRegisterRequest(eCardPhoneIsRegisterView.getContext(),user2Phone);
        RetrofitClient.execute(electricCardBiz.queryIsRegister(SmallRed.url, GsonUtils.toJson(request)), new
                BaseSubscriber<ECardIsRegisterResponse>(eCardPhoneIsRegisterView
                        .getContext()) {
                    @Override
                    public void onNext(ECardIsRegisterResponse response) {
                        eCardPhoneIsRegisterView.successPhoneIsRegister(response);
                    }

                    // Closes the dialog, then reports through showFailedErrorPhoneIsRegister.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        super.onError(throwable);
                        eCardPhoneIsRegisterView.cancelLoadingDialog();
                        eCardPhoneIsRegisterView.showFailedErrorPhoneIsRegister(throwable);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        eCardPhoneIsRegisterView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        eCardPhoneIsRegisterView.cancelLoadingDialog();
                    }
                });
    }

    /**
     * @param usEmployeeNo 经办人
     * @param userBPhone   卡号
     * @param userCardId   卡面值
     * @param userSign     卡密码
     * @param user2Phone   接收人手机号
     * @param usName       赠送人姓名
     */

    public void giveSubmit(String usEmployeeNo, String userBPhone, String userCardId, String userSign, String user2Phone, String usName, String userCommit, String userId) {
        // Gift submission. The view must implement IECardGiftView. All eight strings, including
        // userCommit and userId, are passed to ECardGiftPhoneRequest in this order, so the
        // argument order must match that constructor.
        ECardGiftPhoneRequest request = new ECardGiftPhoneRequest(eCardGiftView.getContext(), usEmployeeNo, userBPhone, userCardId, userSign, user2Phone, usName, userCommit, userId);
        RetrofitClient.execute(electricCardBiz.giveSubmit(ECConfig.ECardUrl, GsonUtils.toJson(request)),
                new BaseSubscriber<ECardGiftPhoneResponse>(eCardGiftView.getContext()) {
                    @Override
                    public void onNext(ECardGiftPhoneResponse response) {
                        eCardGiftView.successGiveSubmit(response);
                    }

                    // Closes the dialog before showFailedErrorGiveSubmit, so an error message
                    // raised by the view is not left under a blocking dialog.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        super.onError(throwable);
                        eCardGiftView.cancelLoadingDialog();
                        eCardGiftView.showFailedErrorGiveSubmit(throwable);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        eCardGiftView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        eCardGiftView.cancelLoadingDialog();
                    }
                });
    }

    /**
     * 查询电子卡明细
     *
     */
    public void cardQueryByCardNo(String userId, String sign, String column) {
        // Card detail query. The view must implement IECardDetailView. userId, sign and column go
        // into ECardDetailRequest in that order and are sent to ECConfig.ECardUrl.
        ECardDetailRequest request = new ECardDetailRequest(eCardDetailView.getContext(),userId, sign, column);
        RetrofitClient.execute(electricCardBiz.cardQueryByCardNo(ECConfig.ECardUrl,GsonUtils.toJson(request)),new BaseSubscriber<ECardDetailResponse>(eCardDetailView.getContext()){

            @Override
            public void onNext(ECardDetailResponse response) {
              eCardDetailView.successQueryCardNo(response);
            }

            // Failure path: cancel the dialog, then report through showFailedErrorQueryCardNo.
            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                super.onError(throwable);
                eCardDetailView.cancelLoadingDialog();
                eCardDetailView.showFailedErrorQueryCardNo(throwable);
            }

            @Override
            public void onStart() {
                super.onStart();
                eCardDetailView.showLoadingDialog();
            }

            // Normal completion closes the dialog shown in onStart. On success, successQueryCardNo
            // has already received the response by this point.
            @Override
            public void onCompleted() {
                super.onCompleted();
                eCardDetailView.cancelLoadingDialog();
            }
        });
    }

}
