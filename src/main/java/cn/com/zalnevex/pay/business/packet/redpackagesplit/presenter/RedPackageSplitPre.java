/*
 * Presenter that sends red-packet gift, small-order and token requests and reports their results
 * to a view. The constructor stores the view under the first of four interfaces it matches, then
 * builds the RedPackageSplitBiz service from the view's context. Each public method joins
 * Config.redpackage_url with a path, serialises a request to JSON and posts it as the single data
 * form field through RetrofitClient.execute. A BaseSubscriber shows the view's loading dialog on
 * start, hands the response to the view on success and closes the dialog on error or completion.
 */
package cn.com.zalnevex.pay.business.packet.redpackagesplit.presenter;

import android.content.Context;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.business.packet.redpackagesplit.bean.GiveToPhoneFriendResponse;
import cn.com.zalnevex.pay.business.packet.redpackagesplit.bean.GiveToWeiXinFriendResponse;
import cn.com.zalnevex.pay.business.packet.redpackagesplit.bean.SmallRedPlaceOrderResponse;
import cn.com.zalnevex.pay.business.packet.redpackagesplit.bean.SmallRedPlaceOrderResquest;
import cn.com.zalnevex.pay.business.packet.redpackagesplit.biz.RedPackageSplitBiz;
import cn.com.zalnevex.pay.business.packet.redpackagesplit.view.IGiveToPhoneFriendView;
import cn.com.zalnevex.pay.business.packet.redpackagesplit.view.IGiveWeiXinFriendView;
import cn.com.zalnevex.pay.business.packet.redpackagesplit.view.IPlaceOrderView;
import cn.com.zalnevex.pay.business.packet.redpackagesplit.view.IRedPackageView;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.RetrofitClient;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

import java.util.HashMap;
import java.util.Map;

/**
 * Intro: 红包拆分对外暴露接口
 */

public class RedPackageSplitPre {
    private RedPackageSplitBiz biz;
    private Context context;
    private IGiveToPhoneFriendView iGiveToPhoneFriendView;//给好友电话
    private IGiveWeiXinFriendView iGiveWeiXinFriendView;//给微信好友
    private IPlaceOrderView iPlaceOrderView;//下单
    private IRedPackageView iRedPackageView;//红包view

    /**
     * Only one view field is set. The checks run in order, so a view implementing both the phone
     * and WeChat interfaces is stored only as iGiveToPhoneFriendView. Each request method calls
     * back its own field, so the presenter must be built with the matching view type.
     */
    public RedPackageSplitPre(IBaseView view) {
        if (view instanceof IGiveToPhoneFriendView) {
            this.iGiveToPhoneFriendView = (IGiveToPhoneFriendView) view;
        } else if(view instanceof IGiveWeiXinFriendView){
            this.iGiveWeiXinFriendView = (IGiveWeiXinFriendView) view;
        }else if(view instanceof IPlaceOrderView){
            this.iPlaceOrderView = (IPlaceOrderView)view;
        }else if(view instanceof IRedPackageView){
            this.iRedPackageView = (IRedPackageView)view;
        }
        context = view.getContext();
        // The service is created once here and shared by every request method; each method passes
        // its full address as the @Url argument.
        biz = RetrofitClient.getInstance(context).create(RedPackageSplitBiz.class);//初始化网络请求
    }

    /**
     * 赠送给电话联系人
     */
    public void giveToPhoneFriend(String tel,String money){
        //URL为红包链接
        final String url = Config.redpackage_url + "rest/yhq/giftyhq";
        Map<String, String> map = new HashMap<String, String>();

        // Only the phone number is encrypted with AtbashAndBas64cryptor before sending; the amount
        // goes as given.
        map.put("MOBILE", AtbashAndBas64cryptor.encryptor(tel));//电话
        map.put("REGIFT_AMOUNT", money);//金额

        // The request is not sent here. The listener's sdkInitSuccess receives a TempApiRequest
        // built from the map, and only then is it serialised and posted. If that callback never
        // fires, no call is made and no loading dialog appears.
        new ApiRequest(map, context, true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest tempApiRequest) {
                RetrofitClient.execute(biz.giveToPhoneFriend(url,GsonUtils.toJson(tempApiRequest)), new BaseSubscriber<GiveToPhoneFriendResponse>(context) {
                    @Override
                    public void onNext(GiveToPhoneFriendResponse giveToPhoneFriendResponse) {
                        // The base subscriber's onNext runs before the view is given the response.
                        super.onNext(giveToPhoneFriendResponse);
                        iGiveToPhoneFriendView.giveToPhoneFriendSuccess(giveToPhoneFriendResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // onError and onCompleted are the two terminal events, and the dialog is
                        // closed in both, so it stays open only while the call is in flight.
                        iGiveToPhoneFriendView.cancelLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        iGiveToPhoneFriendView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        iGiveToPhoneFriendView.cancelLoadingDialog();
                    }
                });
            }
        });

    }

    /**
     * 赠送给微信好友
     */
    public void giveToWeiXinFriend(String money,String count,String jgPackage,String type){
        //URL为红包链接
        final String url = Config.redpackage_url + "rest/yhq/yhqrecordnew";
        Map<String, String> map = new HashMap<String, String>();

        // These are the same four keys that GiveToWeiXinFriendRequest uses. Here they go into a
        // plain map so the request can take the ApiRequest listener path, and none of the values
        // are encrypted.
        map.put("REGIFT_AMOUNT", money);//金额
        
        map.put("GOODS_NUM", count);//注数
        
        map.put("PAR_VALUE", jgPackage);//面值
        
        map.put("REGIFT_MODE", type);//赠送类型
        
        // As in giveToPhoneFriend, the post happens inside sdkInitSuccess, so the WeChat gift is
        // sent only after that callback delivers the TempApiRequest.
        new ApiRequest(map, context, true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest tempApiRequest) {
                RetrofitClient.execute(biz.giveToWeiXinFriend(url,GsonUtils.toJson(tempApiRequest)), new BaseSubscriber<GiveToWeiXinFriendResponse>(context) {
                    @Override
                    public void onNext(GiveToWeiXinFriendResponse giveToWeiXinFriendResponse) {
                        super.onNext(giveToWeiXinFriendResponse);
                        // The view receives the whole response, which is typed over
                        // GiveToWeiXinFriendBean.
                        iGiveWeiXinFriendView.giveToWeiXinFriendSuccess(giveToWeiXinFriendResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iGiveWeiXinFriendView.cancelLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        iGiveWeiXinFriendView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        iGiveWeiXinFriendView.cancelLoadingDialog();
                    }
                });
            }
        });
    }

    /**
     * 小额下单
     */
    public void smallRedPlaceOrder(String NUM, String ORDER_AMOUNT, String CHANNELSYSNO){
        //URL为红包链接
        final String url = Config.redpackage_url + "rest/yhq/placeorder";

        // Unlike the gift methods, this request is serialised at once from the ApiRequest
        // subclass, with no listener step, and is handed straight to RetrofitClient.execute.
        SmallRedPlaceOrderResquest resquest = new SmallRedPlaceOrderResquest(context, NUM, ORDER_AMOUNT, CHANNELSYSNO);
        RetrofitClient.execute(biz.smallRedPlaceOrder(url, GsonUtils.toJson(resquest)), new BaseSubscriber<SmallRedPlaceOrderResponse>(context) {
            @Override
            public void onNext(SmallRedPlaceOrderResponse placeOrderResponse) {
                super.onNext(placeOrderResponse);
                // Success is reported to iPlaceOrderView, so this method needs the presenter built
                // with an IPlaceOrderView.
                iPlaceOrderView.placeOrderSuccess(placeOrderResponse);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iPlaceOrderView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                iPlaceOrderView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iPlaceOrderView.cancelLoadingDialog();
            }
        });
    }

    /**
     * 获取令牌
     */
    public void getToken(){
        final String url = Config.redpackage_url + "rest/yhq/getToken";
        // The token request carries only what the base ApiRequest puts in it; no extra keys are
        // added.
        ApiRequest request = new ApiRequest(context, true);
        RetrofitClient.execute(biz.getToken(url,GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<BaseEntity>>(context) {
            @Override
            public void onNext(ApiResponse<BaseEntity> apiResponse) {
                super.onNext(apiResponse);
                // The token result also goes to iPlaceOrderView, so this method and
                // smallRedPlaceOrder both drive that same view's showLoadingDialog and
                // cancelLoadingDialog.
                iPlaceOrderView.getTokenSuccess(apiResponse);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iPlaceOrderView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                iPlaceOrderView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iPlaceOrderView.cancelLoadingDialog();
            }
        });
    }
}
