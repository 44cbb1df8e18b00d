/*
 * Submits power-payment orders and queries the red-package balance for an FEOrderView, which
 * supplies the Context and receives the loading-dialog calls and results. order chooses between
 * two request paths using the old-electric config switch. orderOld sends the fields as a JSON
 * ApiRequest through the Retrofit FEBiz service after ApiRequest's SDK listener fires. orderNew
 * sends them as an ApiRequestParam, a session header plus body, through NetworkData.feOrder. Both
 * paths give the view an FEOrderResponse through successOrder, so the view does not need to know
 * which path ran.
 */
package cn.com.zalnevex.pay.business.farmerelectrician.presenter;

import android.content.Context;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.farmerelectrician.bean.FEOrderBean;
import cn.com.zalnevex.pay.business.farmerelectrician.bean.FEOrderResponse;
import cn.com.zalnevex.pay.business.farmerelectrician.biz.FEBiz;
import cn.com.zalnevex.pay.business.farmerelectrician.view.FEOrderView;
import cn.com.zalnevex.pay.business.redpackage.bean.RedPackBlance;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.config.SysConfigPreference;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class FEOrderPresenter {
    /**
     * Retrofit service built once in the constructor from the view's Context. orderOld and
     * getRedPackCount use it; orderNew goes through NetworkData instead.
     */
    private FEBiz feBiz;
    private FEOrderView orderView;
    private Context context;

    /**
     * The view must already return a usable Context here, because the context field and the
     * Retrofit client are both built from it.
     */
    public FEOrderPresenter(FEOrderView orderView) {
        this.orderView = orderView;
        this.context = orderView.getContext();
        feBiz = RetrofitClient.getInstance(orderView.getContext()).create(FEBiz.class);
    }

    /**
     * All 21 arguments are passed on unchanged and in the same order. The switch is read on every
     * call, so changing the config changes the path for the next order without rebuilding the
     * presenter.
     */
    public void order(String CHANNELSYSNO, String POWERCOMPANY, String PROVINCE_CODE, String POWERUSERID, String POWERUSERNAME,
                      String POWERUSERTYPE, String MOBILEPHONENO, String ORDERAMOUNT, String WALLET_ACCDUC_AMOUNT, String POWER_WALDUC_AMOUNT,
                      String TOTAL_AMOUNT, String POWER_WALDUC_CODE, String PAY_PWD, String MSGPSW, String ORDERTIME, String VERSION
            , String SIGNDATA, String DY_MOBILE_PHONE, String REVIEWPOLICY, String ORDER_SOURCE, String PAYABLE_DATE) {
        //根据老版参数开关决定调用老版还是新版参数
        if (SysConfigPreference.isOldElectricSwitch()) {
            orderOld(CHANNELSYSNO, POWERCOMPANY, PROVINCE_CODE, POWERUSERID, POWERUSERNAME,
                    POWERUSERTYPE, MOBILEPHONENO, ORDERAMOUNT, WALLET_ACCDUC_AMOUNT, POWER_WALDUC_AMOUNT,
                    TOTAL_AMOUNT, POWER_WALDUC_CODE, PAY_PWD, MSGPSW, ORDERTIME, VERSION
                    , SIGNDATA, DY_MOBILE_PHONE, REVIEWPOLICY, ORDER_SOURCE, PAYABLE_DATE);
        } else {
            orderNew(CHANNELSYSNO, POWERCOMPANY, PROVINCE_CODE, POWERUSERID, POWERUSERNAME,
                    POWERUSERTYPE, MOBILEPHONENO, ORDERAMOUNT, WALLET_ACCDUC_AMOUNT, POWER_WALDUC_AMOUNT,
                    TOTAL_AMOUNT, POWER_WALDUC_CODE, PAY_PWD, MSGPSW, ORDERTIME, VERSION
                    , SIGNDATA, DY_MOBILE_PHONE, REVIEWPOLICY, ORDER_SOURCE, PAYABLE_DATE);

        }
    }

    /**
     * The dialog is shown before the request is built, because the network call starts only inside
     * the sdkInitSuccess callback below and not directly in this method.
     */
    public void orderOld(String CHANNELSYSNO, String POWERCOMPANY, String PROVINCE_CODE, String POWERUSERID, String POWERUSERNAME,
                          String POWERUSERTYPE, String MOBILEPHONENO, String ORDERAMOUNT, String WALLET_ACCDUC_AMOUNT, String POWER_WALDUC_AMOUNT,
                          String TOTAL_AMOUNT, String POWER_WALDUC_CODE, String PAY_PWD, String MSGPSW, String ORDERTIME, String VERSION
            , String SIGNDATA, String DY_MOBILE_PHONE, String REVIEWPOLICY, String ORDER_SOURCE, String PAYABLE_DATE) {
        orderView.showLoadingDialog();
        // Keys must match the server's field names exactly, because the map is sent as is;
        // renaming a key renames the field in the request.
        Map<String, String> map = new HashMap<>();
        map.put("CHANNELSYSNO", CHANNELSYSNO);
        map.put("POWERCOMPANY", POWERCOMPANY);
        map.put("PROVINCE_CODE", PROVINCE_CODE);
        map.put("POWERUSERID", POWERUSERID);
        map.put("POWERUSERNAME", POWERUSERNAME);
        map.put("POWERUSERTYPE", POWERUSERTYPE);
        map.put("MOBILEPHONENO", MOBILEPHONENO);
        map.put("ORDERAMOUNT", ORDERAMOUNT);
        map.put("WALLET_ACCDUC_AMOUNT", WALLET_ACCDUC_AMOUNT);
        map.put("POWER_WALDUC_AMOUNT", POWER_WALDUC_AMOUNT);
        map.put("TOTAL_AMOUNT", TOTAL_AMOUNT);
        map.put("POWER_WALDUC_CODE", POWER_WALDUC_CODE);
        map.put("PAY_PWD", PAY_PWD);
        map.put("MSGPSW", MSGPSW);
        map.put("ORDERTIME", ORDERTIME);
        map.put("VERSION", VERSION);
        map.put("SIGNDATA", SIGNDATA);
        map.put("DY_MOBILE_PHONE", DY_MOBILE_PHONE);
        map.put("REVIEWPOLICY", REVIEWPOLICY);
        map.put("ORDER_SOURCE", ORDER_SOURCE);
        map.put("PAYABLE_DATE", PAYABLE_DATE);
        // ApiRequest wraps the map together with the view's Context. The object that gets
        // serialized is the TempApiRequest handed to the listener, not this outer ApiRequest.
        new ApiRequest(map, orderView.getContext(), true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest apiRequest) {
                // feBiz.order receives the whole request as one JSON string, and
                // RetrofitClient.execute subscribes the BaseSubscriber to the call.
                RetrofitClient.execute(feBiz.order(GsonUtils.toJson(apiRequest)), new BaseSubscriber<FEOrderResponse>(orderView.getContext()) {
                    @Override
                    public void onStart() {
                        // super is called first so that BaseSubscriber's own start handling runs
                        // before the view is touched.
                        super.onStart();
                        orderView.showLoadingDialog();
                    }

                    @Override
                    public void onNext(FEOrderResponse response) {
                        super.onNext(response);
                        // The response is passed unchanged. orderNew builds this same type by
                        // hand, so successOrder handles replies from both paths.
                        orderView.successOrder(response);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        orderView.cancelLoadingDialog();
                    }

                    // Failure reporting is left to BaseSubscriber.onError. This presenter only
                    // closes the view's dialog, unlike orderNew, which also forwards an
                    // ApiResponse to view.success.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        orderView.cancelLoadingDialog();
                    }
                });
            }
        });
    }


    /**
     * Sends the same fields as orderOld plus PAY_POWER_TYPE fixed to "1", which only this path
     * adds. There is no SDK-listener step, so the request starts as soon as the param is built.
     */
    public void orderNew(String CHANNELSYSNO, String POWERCOMPANY, String PROVINCE_CODE, String POWERUSERID, String POWERUSERNAME,
                         String POWERUSERTYPE, String MOBILEPHONENO, String ORDERAMOUNT, String WALLET_ACCDUC_AMOUNT, String POWER_WALDUC_AMOUNT,
                         String TOTAL_AMOUNT, String POWER_WALDUC_CODE, String PAY_PWD, String MSGPSW, String ORDERTIME, String VERSION
            , String SIGNDATA, String DY_MOBILE_PHONE, String REVIEWPOLICY, String ORDER_SOURCE, String PAYABLE_DATE) {
        orderView.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("CHANNELSYSNO", CHANNELSYSNO);
        map.put("POWERCOMPANY", POWERCOMPANY);
        map.put("PROVINCE_CODE", PROVINCE_CODE);
        map.put("POWERUSERID", POWERUSERID);
        map.put("POWERUSERNAME", POWERUSERNAME);
        map.put("POWERUSERTYPE", POWERUSERTYPE);
        map.put("MOBILEPHONENO", MOBILEPHONENO);
        map.put("ORDERAMOUNT", ORDERAMOUNT);
        map.put("WALLET_ACCDUC_AMOUNT", WALLET_ACCDUC_AMOUNT);
        map.put("POWER_WALDUC_AMOUNT", POWER_WALDUC_AMOUNT);
        map.put("TOTAL_AMOUNT", TOTAL_AMOUNT);
        map.put("POWER_WALDUC_CODE", POWER_WALDUC_CODE);
        map.put("PAY_PWD", PAY_PWD);
        map.put("MSGPSW", MSGPSW);
        map.put("ORDERTIME", ORDERTIME);
        map.put("VERSION", VERSION);
        map.put("SIGNDATA", SIGNDATA);
        map.put("DY_MOBILE_PHONE", DY_MOBILE_PHONE);
        map.put("REVIEWPOLICY", REVIEWPOLICY);
        map.put("ORDER_SOURCE", ORDER_SOURCE);
        map.put("PAYABLE_DATE", PAYABLE_DATE);
        map.put("PAY_POWER_TYPE", "1");

        //新版入参构建
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // The session id is read from the SharePreStore key tempSessionId with the application
        // Context at call time, so the order carries whichever session was stored there most
        // recently.
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        // Every map entry is copied into the body. HashMap has no fixed iteration order, so body
        // fields are added in an unspecified order and nothing here may depend on that order.
        Set<Map.Entry<String, String>> entrySet = map.entrySet();
        for (Map.Entry<String, String> s : entrySet) {
            apiRequestParam.addBody(s.getKey(), s.getValue());
        }
        NetworkData.feOrder(apiRequestParam, new Observer<FEOrderBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Shows the dialog again when the subscription starts; onError and onComplete are
                // the two places that close it.
                orderView.showLoadingDialog();
            }

            @Override
            public void onNext(FEOrderBean feQueryBean) {
                // Rebuilds the old-path response shape: the bean becomes the data and the header
                // is the success header from HttpCompatibleInterfaceTools. successOrder therefore
                // treats this reply like a successful orderOld reply.
                FEOrderResponse feOrderResponse = new FEOrderResponse();
                feOrderResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                feOrderResponse.setData(feQueryBean);
                orderView.successOrder(feOrderResponse);
            }

            @Override
            public void onError(Throwable e) {
                // wrapErrorResponse turns the throwable into an ApiResponse, and the view's
                // success method shows it. The dialog is closed here as well because RxJava calls
                // either onError or onComplete, never both.
                ApiResponse response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                orderView.success(response);
                orderView.cancelLoadingDialog();
            }

            @Override
            public void onComplete() {
                orderView.cancelLoadingDialog();
            }
        });
    }

    /**
     * Queries the red-package account at Config.redpackage_url followed by
     * rest/yhq/queryhbaccount. The full URL is passed to feBiz.getRedPackCount as an argument.
     */
    public void getRedPackCount() {
        String url = Config.redpackage_url + "rest/yhq/queryhbaccount";
        // The ApiRequest is built from the Context alone, with no business field map, unlike the
        // order paths.
        ApiRequest apiRequest = new ApiRequest(orderView.getContext(), true);
        RetrofitClient.execute(feBiz.getRedPackCount(url,
                GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<RedPackBlance>>(orderView.getContext()) {
            @Override
            public void onStart() {
                super.onStart();
                // Unlike the order paths, this call uses the overload that takes false and a
                // loading text. What false controls is decided by the view's showLoadingDialog.
                orderView.showLoadingDialog(false, "加载中");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                orderView.cancelLoadingDialog();
            }

            // This overload takes ExceptionHandle.ResponeThrowable rather than Throwable. On
            // failure only the dialog is closed, and getRedCountSuccess is not called.
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                super.onError(e);
                orderView.cancelLoadingDialog();

            }

            @Override
            public void onNext(ApiResponse<RedPackBlance> response) {
                super.onNext(response);
                // The wrapped ApiResponse is passed through as is, and reading RedPackBlance out
                // of it is left to the view.
                orderView.getRedCountSuccess(response);
            }
        });
    }
}
