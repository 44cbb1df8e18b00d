/*
 * Presenter that sends two coupon queries and reports the results to the view it was built with.
 * The constructor keeps that view as either a choose-coupon view or an all-coupon view, depending
 * on its runtime type, and takes its Context for reading stored values. Each query builds an
 * ApiRequestParam with the stored session id as a header and the query fields in the body. It then
 * passes the request to NetworkData with an Observer. On a result, the observer closes the view's
 * loading dialog, wraps the bean in an ApiResponse and passes it on. On an error, it closes the
 * dialog and calls the view's failure callback.
 */
package cn.com.zalnevex.pay.business.discountcoupon.presentor;

import android.content.Context;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.business.discountcoupon.bean.CouponMainTypeListBean;
import cn.com.zalnevex.pay.business.discountcoupon.bean.CouponPayChooseTypeListBean;
import cn.com.zalnevex.pay.business.discountcoupon.view.IAllCouponView;
import cn.com.zalnevex.pay.business.discountcoupon.view.IChooseCouponView;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.msj.networkcore.mvp.view.IBaseView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CouponPre {
    private Context context;
    private IChooseCouponView chooseCouponView;
    private IAllCouponView allCouponView;
    public CouponPre(IBaseView mView) {
        // The checks are exclusive. A view implementing both interfaces is kept only as a
        // choose-coupon view, and a view implementing neither leaves both fields null.
        if (mView instanceof IChooseCouponView){
            this.chooseCouponView = (IChooseCouponView) mView;
        }else if (mView instanceof  IAllCouponView){
            this.allCouponView = (IAllCouponView) mView;
        }
        // The context is used only to read the stored session id and province code inside the
        // query methods.
        this.context = mView.getContext();
    }

    /**
     * description 查询可用优惠券信息
     *
     * @param consSortCode  缴费行业大类
     * @param provinceCode  省份代码
     * @return void 返回类型
     */
    public void queryAvailableCouponInfo(String consSortCode,String provinceCode){
        ApiRequestParam param = new ApiRequestParam();
        // The session id is read from the value stored under tempSessionId each time a query is
        // sent, so it reflects whatever was last saved.
        param.addHeader("SESSIONID",SharePreStore.get(context,"tempSessionId"));
        param.addBody("PROVINCE_CODE",provinceCode);
        param.addBody("CONS_SORT_CODE",consSortCode);
        NetworkData.queryAvailableCouponInfo(param,new Observer<CouponPayChooseTypeListBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(CouponPayChooseTypeListBean bean) {
                chooseCouponView.cancelLoadingDialog();
                // The bean arrives without a header, so a header with a fixed response code is
                // built here and the view receives the same ApiResponse shape it would get from
                // other calls.
                ApiResponse<CouponPayChooseTypeListBean> response = new ApiResponse<CouponPayChooseTypeListBean>();
                ResponseHeader header = new ResponseHeader();
                header.setRepcd("MCA00000");
                response.setHeader(header);
                response.setData(bean);
                chooseCouponView.successQueryAvailableCouponInfo(response);
            }

            @Override
            public void onError(Throwable throwable) {
                chooseCouponView.cancelLoadingDialog();
                chooseCouponView.failQueryAvailableCouponInfo();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * description 查询所有优惠券信息
     *
     * @param queryKqType
     * @param pageIndex
     * @param pageSize
     * @return void 返回类型
     */
    public void queryAllCouponInfo(String queryKqType,String pageIndex,String pageSize){
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID",SharePreStore.get(context,"tempSessionId"));
        // Unlike the available-coupon query, the province here is read from storage rather than
        // passed in. The paging values are forwarded as strings unchanged.
        param.addBody("PROVINCE_CODE",SharePreStore.get(context,"Province_CodeNum"));
        param.addBody("QUERY_KQ_TYPE",queryKqType);
        param.addBody("PAGE_INDEX",pageIndex);
        param.addBody("PAGE_SIZE",pageSize);
        NetworkData.queryAllCouponInfo(param,new Observer<CouponMainTypeListBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(CouponMainTypeListBean bean) {
                allCouponView.cancelLoadingDialog();
                ApiResponse<CouponMainTypeListBean> response = new ApiResponse<CouponMainTypeListBean>();
                ResponseHeader header = new ResponseHeader();
                header.setRepcd("MCA00000");
                response.setHeader(header);
                response.setData(bean);
                allCouponView.successQueryAllCouponInfo(response);
            }

            @Override
            public void onError(Throwable throwable) {
                allCouponView.cancelLoadingDialog();
                allCouponView.failQueryAllCouponInfo();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
