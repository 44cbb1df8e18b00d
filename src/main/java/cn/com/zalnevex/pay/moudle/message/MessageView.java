/*
 * Callback interface through which the presenter delivers list and delete results. The
 * loading-dialog, context and success methods the presenter also calls come from IBaseView.
 */
package cn.com.zalnevex.pay.moudle.message;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface MessageView extends IBaseView {
    /**
     * 查询消息列表回调
     * @param apiResponse
     */
    void queryMsgList(ApiResponse<QueryMsgListResp> apiResponse);

    /**
     * 删除消息回调
     * @param apiResponse
     */
    void deleteMsg(ApiResponse<DeleMessageResp> apiResponse);
}
