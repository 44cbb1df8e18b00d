/*
 * Sends the message-list and delete requests for a MessageView and hands the results back to it.
 * queryMsgList2 and deleMessage2 build an ApiRequestParam with the stored session id as a header,
 * show the view's loading dialog, and pass an Observer to NetworkData. A result cancels the dialog
 * and is wrapped into an ApiResponse for the view's matching callback. An error is wrapped too but
 * goes to the view's success method instead. The deprecated queryMsgList and deleMessage send the
 * same fields as a JSON ApiRequest through the Retrofit-created MessageBiz and drive the dialog
 * from the subscriber's start and end hooks.
 */
package cn.com.zalnevex.pay.moudle.message;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class MessagePresent {
    private MessageView messageView;
    private MessageBiz messageBiz;

    public MessagePresent(MessageView messageView) {
        this.messageView = messageView;
        // MessageBiz is created once here, from the view's context, and is used only by the
        // deprecated methods.
        messageBiz = RetrofitClient.getInstance(messageView.getContext()).create(MessageBiz.class);
    }

    /**
     * 根据消息类型查询消息列表
     *
     * @param typeCode
     * @param pageno  页数
     * @param pageSize 每页显示条数
     */
    public void queryMsgList2(String typeCode, int pageno, int pageSize) {
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // The session id is read from SharePreStore under tempSessionId on every call, not cached
        // in the presenter.
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        apiRequestParam.addBody("TYPE_CODE", typeCode);
        // Page number and size are sent as strings. For example, page 2 of size 10 goes as "2" and
        // "10".
        apiRequestParam.addBody("PAGENO", pageno + "");
        apiRequestParam.addBody("pageSize", pageSize + "");
        // Shown before the request. onNext and onError both cancel it.
        messageView.showLoadingDialog();
        NetworkData.querMsgListNet(apiRequestParam, new Observer<QueryMsgListResp>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(QueryMsgListResp queryMsgListResp) {
                messageView.cancelLoadingDialog();
                ApiResponse<QueryMsgListResp> apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(queryMsgListResp);
                messageView.queryMsgList(apiResponse);
            }

            @Override
            public void onError(Throwable e) {
                messageView.cancelLoadingDialog();
                ApiResponse<QueryMsgListResp> apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                // Errors do not reach queryMsgList. The view's success method receives the wrapped
                // error, so the list screen neither appends nor advances its page.
                messageView.success(apiResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Deprecated path: the same three fields go into a map, are wrapped in ApiRequest, serialized
     * with GsonUtils and sent through MessageBiz.
     */
    @Deprecated
    public void queryMsgList(String typeCode, int pageNum, int pageSize) {
        HashMap<String, String> map = new HashMap<>();
        map.put("TYPE_CODE", typeCode);
        map.put("PAGENO", pageNum + "");
        map.put("pageSize", pageSize + "");
        ApiRequest apiRequest = new ApiRequest(map, messageView.getContext(), true);
        // Here the loading dialog is shown in onStart and cancelled in onError or onCompleted,
        // rather than around onNext as in queryMsgList2.
        RetrofitClient.execute(messageBiz.querMsgList(GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<QueryMsgListResp>>(messageView.getContext()) {
            @Override
            public void onNext(ApiResponse<QueryMsgListResp> messageResp) {
                super.onNext(messageResp);
                messageView.queryMsgList(messageResp);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                messageView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                messageView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                messageView.cancelLoadingDialog();
            }
        });
    }


    /**
     * 根据消息id删除消息内容
     * @param msgId
     */

    public void deleMessage2(String msgId) {
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        // Only the message id is sent. The view keeps track of which local item it belongs to.
        apiRequestParam.addBody("MSG_ID", msgId);
        messageView.showLoadingDialog();
        NetworkData.deletMessageNet(apiRequestParam, new Observer<DeleMessageResp>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DeleMessageResp deleteMsgResp) {
                messageView.cancelLoadingDialog();
                ApiResponse<DeleMessageResp> apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(deleteMsgResp);
                // The view reads FLAG from this response to decide whether the item was deleted.
                messageView.deleteMsg(apiResponse);
            }

            @Override
            public void onError(Throwable e) {
                messageView.cancelLoadingDialog();
                ApiResponse<DeleMessageResp> apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                messageView.success(apiResponse);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Deprecated
    public void deleMessage(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("MSG_ID", id);
        ApiRequest apiRequest = new ApiRequest(map, messageView.getContext(), true);
        // Deprecated path: the message id is sent in a JSON ApiRequest through MessageBiz, and the
        // dialog follows the subscriber's start and end hooks.
        RetrofitClient.execute(messageBiz.deletMessage(GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<DeleMessageResp>>(messageView.getContext()) {
            @Override
            public void onNext(ApiResponse<DeleMessageResp> messageResp) {
                messageView.deleteMsg(messageResp);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                messageView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                messageView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                messageView.cancelLoadingDialog();
            }
        });
    }
}
