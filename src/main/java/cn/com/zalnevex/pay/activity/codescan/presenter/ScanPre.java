/*
 * Sends a share-info query for a given number and reports the outcome to a view that implements
 * IScanQueryShareInfoView. The constructor keeps that view, its context and a Retrofit-created
 * CodeScanBiz. queryShareInfo2 goes through NetworkData with a session header, while the
 * deprecated queryShareInfo posts a JSON-serialised request through RetrofitClient.execute. Both
 * paths show a loading dialog before the call, hide it when the call ends, and hand a success to
 * queryShareInfoSuccess as a QueryShareInfoResponse.
 */
package cn.com.zalnevex.pay.activity.codescan.presenter;

import android.content.Context;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.activity.codescan.CodeScanBiz;
import cn.com.zalnevex.pay.activity.codescan.bean.QueryShareInfoBean;
import cn.com.zalnevex.pay.activity.codescan.bean.QueryShareInfoRequest;
import cn.com.zalnevex.pay.activity.codescan.bean.QueryShareInfoResponse;
import cn.com.zalnevex.pay.activity.codescan.view.IScanQueryShareInfoView;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.view.IBaseView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ScanPre {
    /**
     * Stays null when the constructor's view does not implement IScanQueryShareInfoView; both
     * query methods dereference it, so they need such a view.
     */
    private IScanQueryShareInfoView scanQueryShareInfoView;
    private CodeScanBiz biz;
    private Context mContext;

    public ScanPre(IBaseView iBaseView) {
        if (iBaseView instanceof IScanQueryShareInfoView) {
            this.scanQueryShareInfoView = (IScanQueryShareInfoView) iBaseView;
        }
        mContext = iBaseView.getContext();
        // The Retrofit service is built once here and is used only by the deprecated
        // queryShareInfo.
        biz = RetrofitClient.getInstance(iBaseView.getContext()).create(CodeScanBiz.class);
    }
    public void queryShareInfo2(String mbl_no){
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // The session id is read from shared preferences under "tempSessionId" using the
        // application context, not the view's context.
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        apiRequestParam.addBody("MBL_NO",mbl_no);

        // Shown before the call starts; onNext and onError both cancel it, while onComplete does
        // nothing.
        scanQueryShareInfoView.showLoadingDialog();
        NetworkData.queryShareInfoNet(apiRequestParam, new Observer<QueryShareInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(QueryShareInfoBean queryShareInfoBean) {
                scanQueryShareInfoView.cancelLoadingDialog();
                // Wraps the bare bean in a QueryShareInfoResponse with a success header, so the
                // view gets the same type that the deprecated path delivers.
                QueryShareInfoResponse response = new QueryShareInfoResponse();
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                response.setData(queryShareInfoBean);
                scanQueryShareInfoView.queryShareInfoSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                scanQueryShareInfoView.cancelLoadingDialog();
                // Errors are converted to a response object and passed to the view's general
                // success callback rather than to queryShareInfoSuccess.
                scanQueryShareInfoView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }
    @Deprecated
    public void queryShareInfo(String mbl_no) {
        QueryShareInfoRequest queryShareInfoRequest = new QueryShareInfoRequest(mContext, mbl_no);
        // BaseSubscriber is given the context, and each override below calls super first, then
        // updates the view.
        RetrofitClient.execute(biz.queryShareInfo(GsonUtils.toJson(queryShareInfoRequest)), new BaseSubscriber<QueryShareInfoResponse>(mContext) {
            @Override
            public void onNext(QueryShareInfoResponse response) {
                super.onNext(response);
                scanQueryShareInfoView.queryShareInfoSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                scanQueryShareInfoView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                // Shows the dialog when the subscription starts; onCompleted or onError cancels
                // it, and onNext leaves it open.
                scanQueryShareInfoView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                scanQueryShareInfoView.cancelLoadingDialog();
            }
        });
    }


}
