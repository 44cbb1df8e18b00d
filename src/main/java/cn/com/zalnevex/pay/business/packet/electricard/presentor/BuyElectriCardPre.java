/*
 * Drives the card-buying screens. Each public method builds a request bean from the caller's
 * values and the view's Context, serializes it to JSON with GsonUtils, sends it through one
 * IBuyElectriCardBiz call via RetrofitClient.execute, and passes the typed response to the
 * matching view callback. All calls share one lifecycle: onStart shows the loading dialog, onNext
 * passes the response on, and onCompleted or onError closes the dialog, with each override calling
 * the BaseSubscriber version first. A single service instance, created in the constructor, serves
 * all four calls.
 */
package cn.com.zalnevex.pay.business.packet.electricard.presentor;

import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectriCardInfoBean;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectriCardInfoRequest;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectriCardInfoResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectriCardNewOrderRequest;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectriCardNewOrderResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectriCardOrderRequest;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectriCardOrderResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ProviceRequset;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ProviceResponse;
import cn.com.zalnevex.pay.business.packet.electricard.biz.IBuyElectriCardBiz;
import cn.com.zalnevex.pay.business.packet.electricard.view.IElectriCardNewOrderView;
import cn.com.zalnevex.pay.business.packet.electricard.view.IElectriCardOrderView;
import cn.com.zalnevex.pay.business.packet.electricard.view.IProviceElectriCardView;
import cn.com.zalnevex.pay.business.packet.electricard.view.IQueryProviceView;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.RetrofitClient;

import com.msj.networkcore.mvp.view.IBaseView;

import java.util.List;

public class BuyElectriCardPre  {
    /**
     * These are four view roles. All of them point to the same object when the presenter is built
     * with isAllView true; otherwise only the province view is set and the other three stay null.
     */
    private IQueryProviceView iQueryProviceView;
    private IProviceElectriCardView iProviceElectriCardView;
    private IElectriCardOrderView iElectriCardOrderView;
    private IElectriCardNewOrderView iElectriCardNewOrderView;

    private IBuyElectriCardBiz iBuyElectriCardBiz;
    /**
     * The passed view is cast to every role it is asked to fill, so it must implement each of
     * those interfaces or the constructor throws ClassCastException. With isAllView false only
     * IQueryProviceView is required, and then only queryProvice may be called, because the other
     * methods dereference their unset view fields.
     */
    public BuyElectriCardPre(IBaseView iBaseView,boolean isAllView){
        if (isAllView) {
            iQueryProviceView = (IQueryProviceView) iBaseView;
            iProviceElectriCardView = (IProviceElectriCardView) iBaseView;
            iElectriCardOrderView = (IElectriCardOrderView) iBaseView;
            iElectriCardNewOrderView = (IElectriCardNewOrderView) iBaseView;
        }else {
            iQueryProviceView = (IQueryProviceView) iBaseView;
        }
        // The service is built from the province view's Context because that field is set in both
        // branches.
        iBuyElectriCardBiz = RetrofitClient.getInstance(iQueryProviceView.getContext()).create(IBuyElectriCardBiz.class);
    }

    /**
     * Sends the user id and SALECH_CODE value to saleProvQuery and delivers the ProviceResponse to
     * queryProviceSucess. The url argument is the base that goes in front of the endpoint path.
     */
    public void queryProvice(String url,String user_id, String salech_code){
        ProviceRequset providceRequset = new ProviceRequset(iQueryProviceView.getContext(), user_id, salech_code);
        RetrofitClient.execute(iBuyElectriCardBiz.queryProvice(url, GsonUtils.toJson(providceRequset)),
                new BaseSubscriber<ProviceResponse>(iQueryProviceView.getContext()) {
                    @Override
                    public void onNext(ProviceResponse electricCardResponse) {
                        iQueryProviceView.queryProviceSucess(electricCardResponse);
                    }

                    // onError and onCompleted never both run for one request, so the dialog must
                    // also be closed here or it would stay on screen after a failed request.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        iQueryProviceView.cancelLoadingDialog();
                    }

                    // The dialog is shown after the base onStart has run and before any response
                    // can arrive.
                    @Override
                    public void onStart() {
                        super.onStart();
                        iQueryProviceView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        iQueryProviceView.cancelLoadingDialog();
                    }
                });
    }

    /**
     * Follows the same flow as queryProvice, but adds prov_name to the request, posts to
     * productQuery and sends results to getProviceElectriCardInfoSuccess. The presenter must be
     * built with isAllView true.
     */
    public void getProviceElectriCardInfo(String url,String user_id, String salech_code,String prov_name){
        ElectriCardInfoRequest electriCardInfoRequest = new ElectriCardInfoRequest(iProviceElectriCardView.getContext(), user_id, salech_code, prov_name);
        RetrofitClient.execute(iBuyElectriCardBiz.getElectriCardInfo(url,GsonUtils.toJson(electriCardInfoRequest)),
                new BaseSubscriber<ElectriCardInfoResponse>(iProviceElectriCardView.getContext()) {
                    @Override
                    public void onNext(ElectriCardInfoResponse electricCardResponse) {
                        iProviceElectriCardView.getProviceElectriCardInfoSuccess(electricCardResponse);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        iProviceElectriCardView.cancelLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        iProviceElectriCardView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        iProviceElectriCardView.cancelLoadingDialog();
                    }
                });
    }

    /**
     * Posts an order to orderSubmit. ChargerID and the chosen ElectriCardInfoBean items in
     * chargeLists are handed to the request bean, and the whole bean is serialized into the single
     * data field. The presenter must be built with isAllView true.
     */
    public void getElectriOrder(String url,String user_id, String salech_code, String ChargerID, List<ElectriCardInfoBean> chargeLists){
        ElectriCardOrderRequest electriCardOrderRequest = new ElectriCardOrderRequest(iElectriCardOrderView.getContext(), user_id, salech_code, ChargerID, chargeLists);
        RetrofitClient.execute(iBuyElectriCardBiz.getElectriCardOrder(url,GsonUtils.toJson(electriCardOrderRequest)),
                new BaseSubscriber<ElectriCardOrderResponse>(iElectriCardOrderView.getContext()) {
                    @Override
                    public void onNext(ElectriCardOrderResponse electricCardResponse) {
                        iElectriCardOrderView.getElectriCardOrderSuccess(electricCardResponse);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        iElectriCardOrderView.cancelLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        iElectriCardOrderView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        iElectriCardOrderView.cancelLoadingDialog();
                    }
                });
    }
    /**
     * The parameters come as user id then url, the reverse of the other methods, so callers must
     * not swap them. Only the user id goes into the request, which posts to the consumemob order
     * path and reports to getElectriCardNewOrderSuccess.
     */
    public void getElectriCardNewOrder(String user_id,String url){
        ElectriCardNewOrderRequest request = new ElectriCardNewOrderRequest(iElectriCardNewOrderView.getContext(), user_id);

        RetrofitClient.execute(iBuyElectriCardBiz.getElectriCardNewOrder(url,GsonUtils.toJson(request)),
                new BaseSubscriber<ElectriCardNewOrderResponse>(iElectriCardNewOrderView.getContext()) {
                    @Override
                    public void onNext(ElectriCardNewOrderResponse electricCardResponse) {
                        iElectriCardNewOrderView.getElectriCardNewOrderSuccess(electricCardResponse);
                    }

                    // As in the other calls, closing the dialog both here and in onCompleted
                    // covers both ways the request can end.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        iElectriCardNewOrderView.cancelLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        iElectriCardNewOrderView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        iElectriCardNewOrderView.cancelLoadingDialog();
                    }
                });
    }
}
