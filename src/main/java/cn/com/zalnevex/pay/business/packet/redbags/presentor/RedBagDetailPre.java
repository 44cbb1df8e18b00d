/*
 * Presenter for the red packet detail screen: it loads one record's detail and revokes a gift,
 * passing results to IRedBagDetailView. The IRedBagBiz service is created once in the constructor
 * and used by both requests. Each request sends RECORD_ID and the stored tempSessionId in an
 * ApiRequest, and its BaseSubscriber opens the loading dialog in onStart and closes it in onNext
 * or onError. A successful revoke reloads the detail for the same record, so the screen shows the
 * state after the revoke.
 */
package cn.com.zalnevex.pay.business.packet.redbags.presentor;

import android.content.Context;

import cn.com.zalnevex.pay.business.packet.redbags.bean.RedBagDetailModel;
import cn.com.zalnevex.pay.business.packet.redbags.bean.RedBagRevokeModel;
import cn.com.zalnevex.pay.business.packet.redbags.biz.IRedBagBiz;
import cn.com.zalnevex.pay.business.packet.redbags.view.IRedBagDetailView;
import cn.com.zalnevex.pay.mca.SmallRed;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.zalnevex.core.utils.java.GsonUtils;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;

import java.util.HashMap;
import java.util.Map;

/**
 * 小熊电费小红包业务Presentor层
 */

public class RedBagDetailPre {

    private Context context;
    private IRedBagDetailView iview;
    /**
     * Retrofit service built once from the RetrofitClient instance for this context and reused for
     * every request.
     */
    private IRedBagBiz biz;


    public RedBagDetailPre(IRedBagDetailView iview, Context context) {
        this.iview = iview;
        this.context = context;
        this.biz = RetrofitClient.getInstance(context).create(IRedBagBiz.class);
    }

    /**
     * 查询小熊电费小红包详情
     */
    public void queryRedBagDetail(String record_id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("RECORD_ID", record_id);
        // The session id is read from the stored preference on each call rather than cached in the
        // presenter.
        params.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));

        ApiRequest apiRequest = new ApiRequest(params, context);
        RetrofitClient.execute(biz.queryRedBagDetail(SmallRed.HB138, GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<RedBagDetailModel>>(context) {
            @Override
            public void onNext(ApiResponse<RedBagDetailModel> bagDetailModelApiResponse) {
                super.onNext(bagDetailModelApiResponse);
                iview.cancelLoadingDialog();
                // Only a response that iview.success accepts is passed on as data; otherwise the
                // only effect is the closed loading dialog.
                if (iview.success(bagDetailModelApiResponse)) {
                    iview.onDataSuccess(bagDetailModelApiResponse.getData());
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                super.onError(responeThrowable);
                iview.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                iview.showLoadingDialog();
            }
        });
    }




    /**
     * 小熊电费小红包撤销
     */
    public void revokeRedbag(final String record_id, String regiftAmount) {
        // record_id is final so the callback can reuse it to reload the detail after a successful
        // revoke.
        Map<String, String> params = new HashMap<String, String>();
        params.put("RECORD_ID", record_id);
        params.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        params.put("REGIFT_AMOUNT", regiftAmount);

        ApiRequest apiRequest = new ApiRequest(params, context);
        RetrofitClient.execute(biz.revokeRedbag(SmallRed.HB139, GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<RedBagRevokeModel>>(context) {
            @Override
            public void onNext(ApiResponse<RedBagRevokeModel> bagRevokeModelApiResponse) {
                super.onNext(bagRevokeModelApiResponse);
                iview.cancelLoadingDialog();
                if (iview.success(bagRevokeModelApiResponse)) {
                    // CANCEL_RESULT "0" shows the failure dialog with FALE_REASON from the server.
                    // "1" shows a success toast and queries the detail again. Any other value
                    // shows nothing beyond the closed loading dialog.
                    if (bagRevokeModelApiResponse.getData().getCANCEL_RESULT().equals("0")) {
                        iview.showRevokeNotSuccessDialog(bagRevokeModelApiResponse.getData().getFALE_REASON());
                    } else if (bagRevokeModelApiResponse.getData().getCANCEL_RESULT().equals("1")) {
                        iview.showToast("撤销成功");
                        queryRedBagDetail(record_id);
                    }
                } else {
                    // Unlike the detail query, a response that iview.success rejects still opens
                    // the failure dialog, using the message from the response header.
                    iview.showRevokeNotSuccessDialog(bagRevokeModelApiResponse.getHeader().getRepmsg());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                iview.showLoadingDialog();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                super.onError(responeThrowable);
                iview.cancelLoadingDialog();
            }
        });
    }
}
