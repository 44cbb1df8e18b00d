/*
 * Runs the calls behind adding a bank card for withholding: fetching the list of supported banks,
 * requesting an SMS code, checking the saved signing info, listing cards under an ID number, and
 * submitting the card binding. Each operation exists in two forms. The older form serializes a
 * request bean with GsonUtils and sends it through the Retrofit interface, handled by a
 * BaseSubscriber. The newer form builds an ApiRequestParam carrying the stored "tempSessionId" as
 * the SESSIONID header and calls NetworkData with an RxJava Observer. The newer callbacks wrap
 * their results into the same response types the older path delivers, so a view handles both forms
 * the same way.
 */
package cn.com.zalnevex.pay.business.elewithhold.addbankcard.presenter;

import android.content.Context;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.activity.wealth.response.Querycertnoforidentity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.bankcard.bean.SupportBankBean;
import cn.com.zalnevex.pay.business.bankcard.bean.SupportBankListBean;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.BankCradSignBean;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.BankCradSignRequest;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.BankCradSignResopnse;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.BankInfoBean;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.BankInfoBeanList;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.BankInfoBeanListRequest;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.BankInfoBeanListResponse;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.CheckSignInfoBean;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.CheckSignInfoRequest;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.CheckSignInfoResponse;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.IEleWithHoldAddCardSendMsgBean;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.IEleWithHoldAddCardSendMsgResponse;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.QuerycertnoforidentityRequest;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.biz.IEleWithHoldAddBankCardBiz;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.view.IEleWithHoldAddDepositCardView;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.view.IInquireBankListInfoView;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.config.SysConfigPreference;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 代扣绑定、掌银绑定
 */
public class EleWithHoldAddBankCardPre {
    /**
     * Retrofit service created once in the constructor; only the older request paths use it, while
     * the newer paths go through NetworkData.
     */
    private IEleWithHoldAddBankCardBiz iEleWithHoldAddBankCardBiz;
    //查询银行卡列表
    private IInquireBankListInfoView iInquireBankListInfoView;
    private Context context;

    //添加存管卡
    private IEleWithHoldAddDepositCardView iEleWithHoldAddDepositCardView;
    /**
     * A view may implement neither, one or both view interfaces, and the matching fields stay null
     * otherwise. Callers of queryBankList need an IInquireBankListInfoView. Callers of the SMS,
     * sign-check, cert-query and card-binding methods need an IEleWithHoldAddDepositCardView.
     */
    public EleWithHoldAddBankCardPre(IBaseView view){
        this.context=view.getContext();
        // The two instanceof checks are independent, so one screen implementing both interfaces
        // fills both fields.
        if(view instanceof IInquireBankListInfoView) {
            iInquireBankListInfoView = (IInquireBankListInfoView) view;
        }
        if(view instanceof IEleWithHoldAddDepositCardView) {
            iEleWithHoldAddDepositCardView = (IEleWithHoldAddDepositCardView) view;
        }
        // The Retrofit client is built from the view's context, so the presenter is tied to that
        // view's lifetime.
        iEleWithHoldAddBankCardBiz= RetrofitClient.getInstance(view.getContext()).create(IEleWithHoldAddBankCardBiz.class);
    }

    //查询银行卡列表
    public void queryBankList(String bustyp, String crdTyp){
        // The bank list follows the payment switch (isOldPaymentSwitch), while checkSignInfo
        // follows a separate bind-card switch, so the two can take different paths at the same
        // time.
        if (SysConfigPreference.isOldPaymentSwitch()) {
            queryBankListOld(bustyp, crdTyp);
        }else {
            queryBankListNew(bustyp, crdTyp);
        }
    }

    public void queryBankListNew(String bus_typ, String crdTyp){

        ApiRequestParam param = new ApiRequestParam();
        // The session id is read from application-wide SharePreStore under "tempSessionId", not
        // from the view, and is sent as a header on every request built this way.
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        param.addBody("BUS_TYP", bus_typ);
        param.addBody("CRDTYP", crdTyp);

        // The loading dialog opens in onSubscribe and closes in onComplete or onError, so it stays
        // up for the whole request.
        NetworkData.queryBankList(param, new Observer<SupportBankListBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                iInquireBankListInfoView.showLoadingDialog();
            }

            @Override
            public void onNext(SupportBankListBean bankListBean) {
                // Repackages the new-format bank list into the legacy BankInfoBeanListResponse, so
                // inquireBankListInfoSuccess receives the same type the old path delivers.
                BankInfoBeanListResponse response = new BankInfoBeanListResponse();

                BankInfoBeanList responseBody = new BankInfoBeanList();

                List<BankInfoBean> bankInfoBeans = new ArrayList<>();
                List<SupportBankBean> RECs = bankListBean.getREC();

                // Only bank number and bank name are copied from each entry. For example, a REC of
                // two banks gives a list of two BankInfoBeans with just those two fields set. An
                // empty REC still reaches the view, as an empty list.
                for (int i = 0; i < RECs.size(); i++) {

                    BankInfoBean bankInfoZlBean = new BankInfoBean();
                    bankInfoZlBean.setBNKNO(RECs.get(i).getBNKNO());
                    bankInfoZlBean.setBNKNM(RECs.get(i).getBNKNM());
                    bankInfoBeans.add(bankInfoZlBean);

                }

                responseBody.setList(bankInfoBeans);

                response.setData(responseBody);

                // A success header from HttpCompatibleInterfaceTools lets the view's existing
                // header check accept the data as a normal reply.
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());

                iInquireBankListInfoView.inquireBankListInfoSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the dialog is closed first, then the error is wrapped as an
                // ApiResponse and passed to the view's generic success handler rather than a
                // dedicated error callback.
                iInquireBankListInfoView.cancelLoadingDialog();
                iInquireBankListInfoView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {
                iInquireBankListInfoView.cancelLoadingDialog();
            }
        });
    }

    /**
     * Older path: the request bean is built from the view's context and the two filters,
     * serialized to JSON and sent through the Retrofit service. Loading is shown in onStart and
     * cleared in onError or onCompleted.
     */
    public void queryBankListOld(String bustyp, String crdTyp){
        BankInfoBeanListRequest request = new BankInfoBeanListRequest(iInquireBankListInfoView.getContext(),bustyp,crdTyp);
        RetrofitClient.execute(iEleWithHoldAddBankCardBiz.queryBankList(GsonUtils.toJson(request)), new BaseSubscriber<BankInfoBeanListResponse>(iInquireBankListInfoView.getContext()) {
            @Override
            public void onNext(BankInfoBeanListResponse t) {
                super.onNext(t);
                // super.onNext runs first so BaseSubscriber's own handling sees the response
                // before the view does.
                iInquireBankListInfoView.inquireBankListInfoSuccess(t);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iInquireBankListInfoView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                iInquireBankListInfoView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iInquireBankListInfoView.cancelLoadingDialog();
            }
        });
    }

    /**
     * 发送短信验证码
     * @param name
     * @param bankCardNo
     * @param idNo
     * @param bnkPhone
     * @param cardType
     * @param bankCode
     * @param signId
     * @param cvnCode
     * @param validitDate
     */

    public void sendMsg2(String name, String bankCardNo, String idNo, String bnkPhone, String cardType, String bankCode, String signId, String cvnCode, String validitDate) {
        // Builds the SMS-code request body from the card holder and card details. CVN and validity
        // date are sent as given here, whereas the older bankCradSign passes them through
        // AtbashAndBas64cryptor.
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        param.addBody("NAME", name);
        param.addBody("BANK_CARD_NO", bankCardNo);
        param.addBody("ID_NO", idNo);
        param.addBody("BNKPHONE", bnkPhone);        //手机号
        param.addBody("CARD_TYPE", cardType);
        param.addBody("BANK_CODE", bankCode);         //银行编号（联行号）
        param.addBody("SIGN_ID", signId);         //关联交易流水号
        param.addBody("CVN_CODE", cvnCode);       //cvv 卡背面后三位
        param.addBody("VALIDIT_DATE", validitDate);       //信用卡有效期

        // The dialog is shown before subscribing because onSubscribe and onComplete are empty
        // here. onNext and onError are therefore the only places it is closed.
        iEleWithHoldAddDepositCardView.showLoadingDialog();
        NetworkData.sendMsgAutoPay2(param, new Observer<IEleWithHoldAddCardSendMsgBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(IEleWithHoldAddCardSendMsgBean msgRespBean) {
                // The dialog is closed on the first result, and the bean is then wrapped with a
                // success header into the legacy IEleWithHoldAddCardSendMsgResponse that
                // sendMsgSuccsee expects.
                iEleWithHoldAddDepositCardView.cancelLoadingDialog();
                IEleWithHoldAddCardSendMsgResponse newResponse = new IEleWithHoldAddCardSendMsgResponse();

                newResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                newResponse.setData(msgRespBean);

                iEleWithHoldAddDepositCardView.sendMsgSuccsee(newResponse);

            }

            @Override
            public void onError(Throwable e) {
                iEleWithHoldAddDepositCardView.cancelLoadingDialog();
                // Errors reach the view through success() as a wrapped error response, the same
                // way as the other new-path methods.
                iEleWithHoldAddDepositCardView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 发送短信验证码
     * @param name
     * @param bankCardNo
     * @param idNo
     * @param bnkPhone
     * @param cardType
     * @param bankCode
     * @param signId
     * @param cvnCode
     * @param validitDate
     */
    @Deprecated
    public void sendMsg(String name, String bankCardNo, String idNo, String bnkPhone, String cardType, String bankCode, String signId, String cvnCode, String validitDate) {
        // Older SMS path. The fields go into a plain map that ApiRequest turns into a
        // TempApiRequest, and the Retrofit call is made only after ApiRequest reports success
        // through sdkInitSuccess.
        Map<String, String> body = new HashMap<>();
        body.put("NAME", name);
        body.put("BANK_CARD_NO", bankCardNo);
        body.put("ID_NO", idNo);
        body.put("BNKPHONE", bnkPhone);        //手机号
        body.put("CARD_TYPE", cardType);
        body.put("BANK_CODE", bankCode);           //银行编号（联行号）
        body.put("SIGN_ID", signId);       //关联交易流水号
        body.put("CVN_CODE",cvnCode);       //cvv 卡背面后三位
        body.put("VALIDIT_DATE",validitDate);       //信用卡有效期

        // The dialog is shown here and shown again in the subscriber's onStart, so it is visible
        // both while ApiRequest prepares and while the request runs.
        iEleWithHoldAddDepositCardView.showLoadingDialog();
        new ApiRequest(body, iEleWithHoldAddDepositCardView.getContext(), true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest tempApiRequest) {
                // The TempApiRequest handed back by ApiRequest, not the original map, is what gets
                // serialized and sent.
                RetrofitClient.execute(iEleWithHoldAddBankCardBiz.sendMsg(GsonUtils.toJson(tempApiRequest)), new BaseSubscriber<IEleWithHoldAddCardSendMsgResponse>(iEleWithHoldAddDepositCardView.getContext()) {
                    @Override
                    public void onNext(IEleWithHoldAddCardSendMsgResponse t) {
                        super.onNext(t);
                        iEleWithHoldAddDepositCardView.sendMsgSuccsee(t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iEleWithHoldAddDepositCardView.cancelLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        iEleWithHoldAddDepositCardView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        iEleWithHoldAddDepositCardView.cancelLoadingDialog();
                    }
                });
            }
        });
    }

    /**
     * 基金绑卡校验
     */
    public void checkSignInfo(){
        // Chooses the sign-info check path by the bind-card switch. Either way the result ends in
        // checkSignInfoSuccess on the deposit-card view.
        if (SysConfigPreference.isOldBindCardSwitch()) {
            checkSignInfoOld();
        } else {
            checkSignInfoNew();
        }
    }


    public void checkSignInfoOld(){
        // The older request bean takes only the context, so any identifying data comes from what
        // CheckSignInfoRequest reads itself.
        CheckSignInfoRequest request = new CheckSignInfoRequest(iEleWithHoldAddDepositCardView.getContext());
        RetrofitClient.execute(iEleWithHoldAddBankCardBiz.checkSignInfo(GsonUtils.toJson(request)), new BaseSubscriber<CheckSignInfoResponse>(iEleWithHoldAddDepositCardView.getContext()) {
            @Override
            public void onNext(CheckSignInfoResponse t) {
                super.onNext(t);
                iEleWithHoldAddDepositCardView.checkSignInfoSuccess(t);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iEleWithHoldAddDepositCardView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                iEleWithHoldAddDepositCardView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iEleWithHoldAddDepositCardView.cancelLoadingDialog();
            }
        });
    }

    public void checkSignInfoNew(){
        // The newer check sends only the session header and no body fields, so the server must
        // identify the user from SESSIONID.
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        NetworkData.checkSignInfo(param, new Observer<CheckSignInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                iEleWithHoldAddDepositCardView.showLoadingDialog();
            }

            @Override
            public void onNext(CheckSignInfoBean checkSignInfoBean) {
                // Copies ID_NO, MODIFY_FLAG, CRDHOLDERNM and SHOW_AGREE_FLAG into a fresh bean, so
                // any other field of the server's bean does not reach the view.
                CheckSignInfoBean bean = new CheckSignInfoBean();
                bean.setID_NO(checkSignInfoBean.getID_NO());
                bean.setMODIFY_FLAG(checkSignInfoBean.getMODIFY_FLAG());
                bean.setCRDHOLDERNM(checkSignInfoBean.getCRDHOLDERNM());
                bean.setSHOW_AGREE_FLAG(checkSignInfoBean.getSHOW_AGREE_FLAG());

                // wrapCorrectResponse gives the bean a success envelope, so checkSignInfoSuccess
                // gets an ApiResponse in both paths.
                ApiResponse response = HttpCompatibleInterfaceTools.wrapCorrectResponse(bean);

                iEleWithHoldAddDepositCardView.checkSignInfoSuccess(response);
            }

            @Override
            public void onError(Throwable e) {

                iEleWithHoldAddDepositCardView.cancelLoadingDialog();
                iEleWithHoldAddDepositCardView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {
                iEleWithHoldAddDepositCardView.cancelLoadingDialog();
            }
        });
    }

    /**
     * 证件查询该证件下的所有卡
     */
    public void queryCertNoForIdentity2(String certNo) {
        // Sends the certificate number as CERTNO with the session header. The dialog is opened
        // before subscribing and closed in onNext or onError, because onComplete does nothing.
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        param.addBody("CERTNO",certNo);

        iEleWithHoldAddDepositCardView.showLoadingDialog();
        NetworkData.identityQuerycertnoforidentity(param, new Observer<Querycertnoforidentity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Querycertnoforidentity querycertnoforidentity) {
                iEleWithHoldAddDepositCardView.cancelLoadingDialog();

                // The raw Querycertnoforidentity result is wrapped unchanged in a success
                // envelope, matching the ApiResponse<Querycertnoforidentity> that the older
                // queryCertNoForIdentity hands to the same view method.
                ApiResponse response = HttpCompatibleInterfaceTools.wrapCorrectResponse(querycertnoforidentity);
                iEleWithHoldAddDepositCardView.querycertnoforIdentitySuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                iEleWithHoldAddDepositCardView.cancelLoadingDialog();

                iEleWithHoldAddDepositCardView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Deprecated
    public void queryCertNoForIdentity(String certNo) {
        // Older path: the cert number goes into a request bean built with the view's context, and
        // the reply is already an ApiResponse, so it is passed to the view without rewrapping.
        QuerycertnoforidentityRequest request = new QuerycertnoforidentityRequest(iEleWithHoldAddDepositCardView.getContext(),certNo);
        RetrofitClient.execute(iEleWithHoldAddBankCardBiz.querycertnoforIdentity(GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<Querycertnoforidentity>>(iEleWithHoldAddDepositCardView.getContext()) {
            @Override
            public void onNext(ApiResponse<Querycertnoforidentity> t) {
                super.onNext(t);
                iEleWithHoldAddDepositCardView.querycertnoforIdentitySuccess(t);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iEleWithHoldAddDepositCardView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                iEleWithHoldAddDepositCardView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iEleWithHoldAddDepositCardView.cancelLoadingDialog();
            }
        });
    }


    /**
     *绑定存管卡
     * @param name
     * @param bankCardNo
     * @param idNo
     * @param bnkPhone
     * @param cardType
     * @param bankCode
     * @param smsCode
     * @param txnId
     * @param signId
     * @param provinceCode
     * @param cvnCode
     * @param validitDate
     */
    public void bankCradSign2(String name, String bankCardNo, String idNo, String bnkPhone, String cardType, String bankCode, String smsCode, String txnId, String signId, String provinceCode, String cvnCode, String validitDate) {
        // Binding request built from the same card fields as sendMsg2, plus the SMS code, TXN_ID
        // and province code. signId is expected to be the same transaction serial number used when
        // the SMS code was requested.
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        param.addBody("NAME", name);
        param.addBody("BANK_CARD_NO", bankCardNo);
        param.addBody("ID_NO", idNo);
        param.addBody("BNKPHONE", bnkPhone);        //手机号
        param.addBody("CARD_TYPE", cardType);
        param.addBody("BANK_CODE", bankCode);         //银行编号（联行号）
        param.addBody("SMSCD",  smsCode);
        param.addBody("TXN_ID",  txnId);
        param.addBody("SIGN_ID", signId);
        param.addBody("PROVINCE_CODE", provinceCode);    //绑定地址

        param.addBody("CVN_CODE", cvnCode);       //cvv 卡背面后三位
        param.addBody("VALIDIT_DATE", validitDate);       //信用卡有效期

        // As in sendMsg2, the dialog opens before subscribing and closes only in onNext or
        // onError, since onSubscribe and onComplete are empty.
        iEleWithHoldAddDepositCardView.showLoadingDialog();
        NetworkData.bankCradSign2(param, new Observer<BankCradSignBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BankCradSignBean signBean) {

                iEleWithHoldAddDepositCardView.cancelLoadingDialog();

                // Wraps the sign bean with a success header into the legacy BankCradSignResopnse
                // so bankCradSignSuccess works for both paths.
                BankCradSignResopnse resopnse = new BankCradSignResopnse();

                resopnse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                resopnse.setData(signBean);

                iEleWithHoldAddDepositCardView.bankCradSignSuccess(resopnse);
            }

            @Override
            public void onError(Throwable e) {

                iEleWithHoldAddDepositCardView.cancelLoadingDialog();

                // Binding failures, including rejected SMS codes returned as errors, go to the
                // view's success() as a wrapped error response.
                iEleWithHoldAddDepositCardView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }
    @Deprecated
    public void bankCradSign(String name, String bankCardNo, String idNo, String bnkPhone, String cardType, String bankCode, String smsCode, String txnId, String signId, String provinceCode, String cvnCode, String validitDate) {
        // Older binding path. CVN code and validity date pass through
        // AtbashAndBas64cryptor.encryptor before going into the request, while the other fields go
        // in as received. The full bean is then serialized with GsonUtils.
        BankCradSignRequest request = new BankCradSignRequest(iEleWithHoldAddDepositCardView.getContext(),name,bankCardNo,idNo,bnkPhone,cardType,bankCode,smsCode,txnId,signId,provinceCode,AtbashAndBas64cryptor.encryptor(cvnCode),AtbashAndBas64cryptor.encryptor(validitDate));
        // Loading is shown in onStart and cleared in onError or onCompleted. The response goes to
        // bankCradSignSuccess after BaseSubscriber's own onNext.
        RetrofitClient.execute(iEleWithHoldAddBankCardBiz.bankCradSign(GsonUtils.toJson(request)), new BaseSubscriber<BankCradSignResopnse>(iEleWithHoldAddDepositCardView.getContext()) {
            @Override
            public void onNext(BankCradSignResopnse t) {
                super.onNext(t);
                iEleWithHoldAddDepositCardView.bankCradSignSuccess(t);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iEleWithHoldAddDepositCardView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                iEleWithHoldAddDepositCardView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iEleWithHoldAddDepositCardView.cancelLoadingDialog();
            }
        });
    }
}
