/*
 * Fetches one page of received red packet records for the record screen. queryRedBagRecord builds
 * a request from the view's context, the page number and the received filter, then posts it as
 * JSON to the SmallRed.HB137 address through the shared Retrofit client. The view's loading dialog
 * is shown while the call runs. The reply, or the wrapped error, is handed back to the view.
 */
package cn.com.zalnevex.pay.business.packet.redbags.presentor;

import cn.com.zalnevex.pay.business.packet.redbags.bean.RedBagRecordRequest;
import cn.com.zalnevex.pay.business.packet.redbags.bean.RedBagRecordResponse;
import cn.com.zalnevex.pay.business.packet.redbags.biz.IRedBagBiz;
import cn.com.zalnevex.pay.business.packet.redbags.view.IRedBagRecordView;
import cn.com.zalnevex.pay.mca.SmallRed;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;

import com.zalnevex.core.utils.java.GsonUtils;
import com.msj.networkcore.utils.ExceptionHandle;

/**
 * Loads the red packet record list page by page for RedBagRecordActivity.
 */
public class RedBagPre {

    /** Records received ("02"), the only list the record screen opens. */
    private static final String RES_OUT_RECEIVED = "02";

    private IRedBagRecordView iview;
    private IRedBagBiz biz;

    public RedBagPre(IRedBagRecordView iview) {
        this.iview = iview;
        // The service is built once per presenter from the view's context, so the view must
        // already return a usable context when the presenter is constructed.
        this.biz = RetrofitClient.getInstance(iview.getContext()).create(IRedBagBiz.class);
    }

    /**
     * 查询红包领取记录
     */
    public void queryRedBagRecord(String pageNo) {
        RedBagRecordRequest request = new RedBagRecordRequest(iview.getContext(), pageNo, RES_OUT_RECEIVED);
        RetrofitClient.execute(biz.queryRedBagRecord(SmallRed.HB137, GsonUtils.toJson(request)),
                new BaseSubscriber<RedBagRecordResponse>(iview.getContext()) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        iview.showLoadingDialog();
                    }

                    @Override
                    public void onNext(RedBagRecordResponse response) {
                        super.onNext(response);
                        // The dialog is closed on success here and on error below, matching the
                        // one opened in onStart.
                        iview.cancelLoadingDialog();
                        iview.successWalletRecord(response);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        super.onError(responeThrowable);
                        iview.cancelLoadingDialog();
                        iview.showFailedErrorWalletRecord(responeThrowable);
                    }
                });
    }
}
