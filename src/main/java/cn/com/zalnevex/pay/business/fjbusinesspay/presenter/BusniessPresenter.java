/*
 * Connects the business-payment screens to the server. Most public methods build a request object,
 * serialize it to JSON with GsonUtils, and pass it with an endpoint URL to an ApiServer call that
 * runs through RetrofitClient.execute. Results come back through BaseSubscriber callbacks, which
 * show a loading dialog on start, close it on completion or error, and hand the parsed response to
 * one of four view interfaces. The constructor decides which of those interfaces exist, so call a
 * method only when the view given to it implements the interface that method reports to.
 * checkExemptPWD2 alone goes through NetworkData with a header-bearing ApiRequestParam instead.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.presenter;

import android.content.Context;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.UnPWDPayMarkBean;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.business.fjbusinesspay.biz.ApiServer;
import cn.com.zalnevex.pay.business.fjbusinesspay.buniesspay.IBusniessPayResultView;
import cn.com.zalnevex.pay.business.fjbusinesspay.model.resprequ.AccountPayRequest;
import cn.com.zalnevex.pay.business.fjbusinesspay.model.resprequ.CreateOrderRequest;
import cn.com.zalnevex.pay.business.fjbusinesspay.model.resprequ.CreateOrderResponse;
import cn.com.zalnevex.pay.business.fjbusinesspay.model.resprequ.OrderPayResponse;
import cn.com.zalnevex.pay.business.fjbusinesspay.model.resprequ.QueryBusifeeRequest;
import cn.com.zalnevex.pay.business.fjbusinesspay.model.resprequ.QueryBusifeeResponse;
import cn.com.zalnevex.pay.business.fjbusinesspay.model.resprequ.QuerypowerlistRequest;
import cn.com.zalnevex.pay.business.fjbusinesspay.model.resprequ.QuerypowerlistResponse;
import cn.com.zalnevex.pay.business.fjbusinesspay.view.IBusniessPayOrderView;
import cn.com.zalnevex.pay.business.fjbusinesspay.view.IBusniessPayStyleView;
import cn.com.zalnevex.pay.business.fjbusinesspay.view.IQueryView;
import cn.com.zalnevex.pay.business.payment.bean.ExemptPWDBean;
import cn.com.zalnevex.pay.business.payment.bean.ExemptPWDRequest;
import cn.com.zalnevex.pay.business.payment.bean.ExemptPWDResponse;
import cn.com.zalnevex.pay.business.payment.bean.PayWayRequest;
import cn.com.zalnevex.pay.business.payment.bean.PayWayResponse;
import cn.com.zalnevex.pay.business.payment.bean.QuickPayRequest;
import cn.com.zalnevex.pay.business.payment.bean.QuickUpdateRequest;
import cn.com.zalnevex.pay.business.payment.bean.QuickUpdateResponse;
import cn.com.zalnevex.pay.moudle.pay.bank.BankListResultModel;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class BusniessPresenter {
    /**
     * ApiServer proxy created by Retrofit; every Retrofit-based method below sends its JSON
     * through it.
     */
    public ApiServer apiServer;
    /**
     * Context taken from the view and reused for each request object and each BaseSubscriber.
     */
    public Context context;
    /**
     * Set only when the constructor's view implements IBusniessPayStyleView, otherwise null; the
     * card list, upgrade check, exempt-password checks and pay-way methods report here.
     */
    public IBusniessPayStyleView iBuniessPayStyleView;
    /**
     * Non-null only for a view implementing IBusniessPayResultView; payByAccount and payByQuick
     * report here.
     */
    public IBusniessPayResultView iBusniessPayResultView;
    /**
     * Non-null only for a view implementing IBusniessPayOrderView; only createOrder uses it.
     */
    public IBusniessPayOrderView iBusniessPayOrderView;
    /**
     * Non-null only for a view implementing IQueryView; queryQowerList and queryBusifee report
     * here.
     */
    public IQueryView iQueryView;

    public BusniessPresenter(IBaseView iBaseView) {
        // The ApiServer is created once per presenter from the view's context, so all calls from
        // this presenter share it.
        this.apiServer = RetrofitClient.getInstance(iBaseView.getContext()).create(ApiServer.class);
        this.context = iBaseView.getContext();
        // These checks are separate ifs, not else-if: a view implementing several interfaces fills
        // several fields, all pointing at the same object. For example, a view implementing
        // IQueryView and IBusniessPayOrderView gets those two fields set and leaves the other two
        // null.
        if (iBaseView instanceof IBusniessPayStyleView)
            this.iBuniessPayStyleView = (IBusniessPayStyleView) iBaseView;
        if (iBaseView instanceof IBusniessPayResultView)
            this.iBusniessPayResultView = (IBusniessPayResultView) iBaseView;
        if (iBaseView instanceof IBusniessPayOrderView)
            this.iBusniessPayOrderView = (IBusniessPayOrderView) iBaseView;
        if (iBaseView instanceof IQueryView)
            this.iQueryView = (IQueryView) iBaseView;
    }

    /**
     * 查询绑卡列表
     */
    public void qBindedCard() {
        // The card list lives under Config.url, while the busifee calls below use Config.WISDOM.
        String url = Config.url + "rest/cardlistmob/qurypaycardlist";
        // A bare ApiRequest with no extra fields, so only what the base constructor sets is sent.
        ApiRequest request = new ApiRequest(this.context, true);
        // RetrofitClient.execute subscribes this subscriber to the ApiServer call, and the view
        // learns the outcome only through the overrides below.
        RetrofitClient.execute(this.apiServer.qBindedCard(url, GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<BankListResultModel>>(this.context) {

            @Override
            public void onStart() {
                super.onStart();
                // The dialog opens when the subscription starts, before any response arrives, and
                // onError or onCompleted closes it.
                iBuniessPayStyleView.showLoadingDialog();
            }

            @Override
            public void onNext(ApiResponse<BankListResultModel> memberResponseApiResponse) {
                super.onNext(memberResponseApiResponse);
                // The whole ApiResponse, header included, goes to the view, which then checks its
                // status in successQueryBindedCard.
                iBuniessPayStyleView.successQueryBindedCard(memberResponseApiResponse);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                iBuniessPayStyleView.cancelLoadingDialog();
                // This method alone also prints the stack trace after closing the dialog; nothing
                // here passes the error to the view itself.
                throwable.printStackTrace();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iBuniessPayStyleView.cancelLoadingDialog();
            }
        });
    }

    /**
     * 查询绑卡是否需要升级
     * @param CARDID 卡id
     */
    public void checkQuickUpdate(String CARDID) {
        String url = Config.url + "rest/cardlistmob/isupgrade";
        // QuickUpdateRequest carries CARDID, so the check covers that one bound card.
        QuickUpdateRequest request = new QuickUpdateRequest(this.context, CARDID);
        RetrofitClient.execute(this.apiServer.checkQuickUpdate(url, GsonUtils.toJson(request)), new BaseSubscriber<QuickUpdateResponse>(this.context) {
            @Override
            public void onNext(QuickUpdateResponse quickUpdateResponse) {
                super.onNext(quickUpdateResponse);
                // The dialog lifecycle matches qBindedCard: onStart shows it, and onError and
                // onCompleted close it. Only the order of the overrides differs.
                iBuniessPayStyleView.successCheckQuickUpdate(quickUpdateResponse);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                iBuniessPayStyleView.cancelLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iBuniessPayStyleView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                iBuniessPayStyleView.showLoadingDialog();
            }
        });
    }

    /**
     * 查询是否是免密支付
     * @param ORDNO 订单编号
     * @param PAY_PWD 用户提交的支付密码pin域
     * @param MSGPSW 手机动态密码
     * @param CARDID 银行卡编号
     * @param TXNID 交易序号
     * @param GDYPWD 温馨提示的验证密码
     */
    public void checkExemptPWD2(String ORDNO, String PAY_PWD, String MSGPSW, String CARDID,
                                String TXNID, String GDYPWD) {
        // This is the same request object checkExemptPWD uses, but here it only supplies key/value
        // pairs for ApiRequestParam.
        ExemptPWDRequest request = new ExemptPWDRequest(this.context, ORDNO, PAY_PWD, MSGPSW, CARDID, TXNID, GDYPWD);
        ApiRequestParam param = new ApiRequestParam();
        // The session ID is read from shared preferences under "tempSessionId" and sent as a
        // SESSIONID header. Reading it through iBuniessPayStyleView means this method needs that
        // field set.
        param.addHeader("SESSIONID", SharePreStore.get(iBuniessPayStyleView.getContext(), "tempSessionId"));
        // Every entry of the request map is copied into the body, and each value is cast to
        // String, so the map must hold only String values for this loop to finish.
        for (String key : request.getData().keySet()) {
            param.addBody(key, (String) request.getData().get(key));
        }
        // The dialog is shown by hand because a plain RxJava Observer has no onStart hook like
        // BaseSubscriber, and onSubscribe is left empty.
        iBuniessPayStyleView.showLoadingDialog();
        NetworkData.unPWDPayMark2(param, new Observer<UnPWDPayMarkBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(UnPWDPayMarkBean unPWDPayMarkBean) {
                // The dialog is closed in onNext and in onError because onComplete does nothing.
                iBuniessPayStyleView.cancelLoadingDialog();
                // Rebuilds an ExemptPWDResponse from the NetworkData bean so successCheckExemptPWD
                // gets the same type whichever exempt-password method ran. Only FINGER_WARN,
                // PAY_MARK and TXNID are carried across.
                ExemptPWDResponse tempUnPWDPayMarkResponse = new ExemptPWDResponse();
                ExemptPWDBean bean = new ExemptPWDBean();
                bean.setFINGER_WARN(unPWDPayMarkBean.getFINGER_WARN());
                bean.setPAY_MARK(unPWDPayMarkBean.getPAY_MARK());
                bean.setTXNID(unPWDPayMarkBean.getTXNID());
                tempUnPWDPayMarkResponse.setData(bean);
                // The header comes from getCorrectResponseHeader, not from the server, so the view
                // sees this response with that header.
                tempUnPWDPayMarkResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                iBuniessPayStyleView.successCheckExemptPWD(tempUnPWDPayMarkResponse);
            }

            @Override
            public void onError(Throwable e) {
                iBuniessPayStyleView.cancelLoadingDialog();
                // The error is wrapped into an ApiResponse and passed to the view's generic
                // success handler, so a failure reaches the view as a response object, not an
                // exception.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                iBuniessPayStyleView.success(apiResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 查询是否是免密支付
     * @param ORDNO 订单编号
     * @param PAY_PWD 用户提交的支付密码pin域
     * @param MSGPSW 手机动态密码
     * @param CARDID 银行卡编号
     * @param TXNID 交易序号
     * @param GDYPWD 温馨提示的验证密码
     */
    @Deprecated
    public void checkExemptPWD(String ORDNO, String PAY_PWD, String MSGPSW, String CARDID,
                               String TXNID, String GDYPWD) {
        // This route posts the JSON body to Config.url plus unpwdpaymark through ApiServer and
        // adds no SESSIONID header of its own.
        String url = Config.url + "rest/consumeunionmob/unpwdpaymark";
        ExemptPWDRequest request = new ExemptPWDRequest(this.context, ORDNO, PAY_PWD, MSGPSW, CARDID, TXNID, GDYPWD);
        RetrofitClient.execute(this.apiServer.checkExemptPWD(url, GsonUtils.toJson(request)), new BaseSubscriber<ExemptPWDResponse>(this.context) {
            @Override
            public void onStart() {
                super.onStart();
                iBuniessPayStyleView.showLoadingDialog();
            }

            @Override
            public void onNext(ExemptPWDResponse quickUpdateResponse) {
                super.onNext(quickUpdateResponse);
                // The server response goes to the view unchanged, to the same callback
                // checkExemptPWD2 feeds.
                iBuniessPayStyleView.successCheckExemptPWD(quickUpdateResponse);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                iBuniessPayStyleView.cancelLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iBuniessPayStyleView.cancelLoadingDialog();
            }
        });
    }

    /**
     * 获取支付方式
     * @param ORDNO 订单编号
     */
    public void getPayWay(String ORDNO) {
        String url = Config.url + "rest/orderpay/paywaylist";
        // PayWayRequest carries only the order number, and the response goes to
        // successGetPayMethod.
        PayWayRequest request = new PayWayRequest(this.context, ORDNO);
        RetrofitClient.execute(this.apiServer.getPayWay(url, GsonUtils.toJson(request)), new BaseSubscriber<PayWayResponse>(this.context) {
            @Override
            public void onNext(PayWayResponse paymentWayResponseApiResponse) {
                super.onNext(paymentWayResponseApiResponse);
                iBuniessPayStyleView.successGetPayMethod(paymentWayResponseApiResponse);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                iBuniessPayStyleView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                iBuniessPayStyleView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iBuniessPayStyleView.cancelLoadingDialog();
            }
        });
    }

    /**
     * 账户支付
     * @param ORDNO 订单号
     * @param PAY_PWD 用户提交的支付密码pin域
     * @param MSGPSW 手机动态密码
     */
    public void payByAccount(String ORDNO, String PAY_PWD, String MSGPSW) {
        // The payment endpoints sit under Config.WISDOM, the same base as the power-list,
        // busifee-query and order-creation calls.
        String url = Config.WISDOM + "rest/busifee/orderpay";
        AccountPayRequest request = new AccountPayRequest(this.context, ORDNO, PAY_PWD, MSGPSW);
        RetrofitClient.execute(this.apiServer.accountPay(url, GsonUtils.toJson(request)), new BaseSubscriber<OrderPayResponse>(this.context) {
            @Override
            public void onNext(OrderPayResponse orderPayResponseApiResponse) {
                super.onNext(orderPayResponseApiResponse);
                // Both pay methods deliver an OrderPayResponse to the result view but through
                // separate callbacks, accountPayNext here and quickPayNext below.
                iBusniessPayResultView.accountPayNext(orderPayResponseApiResponse);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                iBusniessPayResultView.cancelLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iBusniessPayResultView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                iBusniessPayResultView.showLoadingDialog();
            }
        });
    }

    /**
     * 快捷支付
     * @param ORDNO 订单号
     * @param PAY_PWD 用户提交的支付密码pin域
     * @param MSGPSW 手机动态密码
     * @param CARDID 银行卡id
     * @param TXNID  交易序号
     */
    public void payByQuick(String ORDNO, String PAY_PWD, String MSGPSW, String CARDID, String TXNID) {
        String url = Config.WISDOM + "rest/busifee/quickpay";
        // This QuickPayRequest is the imported cn.com.zalnevex.pay.business.payment.bean class,
        // not the resprequ class of the same name, since only the former is imported. Both take
        // the context plus five strings.
        QuickPayRequest request = new QuickPayRequest(this.context, ORDNO, PAY_PWD, MSGPSW, CARDID, TXNID);
        RetrofitClient.execute(this.apiServer.quickPay(url, GsonUtils.toJson(request)), new BaseSubscriber<OrderPayResponse>(this.context) {
            @Override
            public void onNext(OrderPayResponse orderPayResponseApiResponse) {
                super.onNext(orderPayResponseApiResponse);
                iBusniessPayResultView.quickPayNext(orderPayResponseApiResponse);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                iBusniessPayResultView.cancelLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iBusniessPayResultView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                iBusniessPayResultView.showLoadingDialog();
            }
        });
    }

    /**
     * 获取电力公司列表
     */
    public void queryQowerList() {
        String url = Config.WISDOM + "rest/busifee/querypowerlist";
        // QuerypowerlistRequest adds nothing beyond the base request.
        QuerypowerlistRequest request = new QuerypowerlistRequest(this.context);
        RetrofitClient.execute(this.apiServer.queryPowerList(url, GsonUtils.toJson(request)), new BaseSubscriber<QuerypowerlistResponse>(this.context) {
            @Override
            public void onNext(QuerypowerlistResponse QuerypowerlistResponseApiResponse) {
                super.onNext(QuerypowerlistResponseApiResponse);
                // queryQowerList and queryBusifee both report to iQueryView, so the view must
                // implement IQueryView.
                iQueryView.queryPowerListSuccess(QuerypowerlistResponseApiResponse);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                iQueryView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                iQueryView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iQueryView.cancelLoadingDialog();
            }
        });
    }

    /**
     * 缴费账户数据查询
     * @param QUERY_TYPE 查询类型
     * @param PROVINCE_CODE 省份编码
     * @param QUERY_VALUE 查询值
     */
    public void queryBusifee(String QUERY_TYPE, String PROVINCE_CODE, String QUERY_VALUE) {
        String url = Config.WISDOM + "rest/busifee/querybusifee";
        // The three arguments go into the request data as QUERY_TYPE, PROVINCE_CODE and
        // QUERY_VALUE, and none of them is checked before sending.
        QueryBusifeeRequest request = new QueryBusifeeRequest(this.context, QUERY_TYPE, PROVINCE_CODE, QUERY_VALUE);
        RetrofitClient.execute(this.apiServer.queryBusifee(url, GsonUtils.toJson(request)), new BaseSubscriber<QueryBusifeeResponse>(this.context) {
            @Override
            public void onNext(QueryBusifeeResponse QueryBusifeeResponseApiResponse) {
                super.onNext(QueryBusifeeResponseApiResponse);
                iQueryView.queryBusifeeSuccess(QueryBusifeeResponseApiResponse);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                iQueryView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                iQueryView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iQueryView.cancelLoadingDialog();
            }
        });
    }


    /**
     * 创建订单
     */
    public void createOrder() {
        String url = Config.WISDOM + "rest/busifee/createorder";
        // Order creation takes no arguments and adds no fields to the base request.
        CreateOrderRequest request = new CreateOrderRequest(this.context);
        RetrofitClient.execute(this.apiServer.createOrder(url, GsonUtils.toJson(request)), new BaseSubscriber<CreateOrderResponse>(this.context) {
            @Override
            public void onNext(CreateOrderResponse createOrderResponseApiResponse) {
                super.onNext(createOrderResponseApiResponse);
                // createOrderSuccess is the only result callback here; errors just close the
                // dialog.
                iBusniessPayOrderView.createOrderSuccess(createOrderResponseApiResponse);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                iBusniessPayOrderView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                iBusniessPayOrderView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iBusniessPayOrderView.cancelLoadingDialog();
            }
        });
    }
}
