package cn.com.zalnevex.pay.moudle.message;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Legacy message-centre endpoints, each sending a single data form field.
 */
public interface MessageBiz {

    /** 我的消息：每种消息类型的最新一条 */
    @FormUrlEncoded
    @POST("rest/messagemob/querymymessage")
    Observable<ApiResponse<QueryMyMessageResp>> queryMyMessage(@Field("data") String para);

    /** 按类型分页查询消息 */
    @FormUrlEncoded
    @POST("rest/messagemob/querymsglist")
    Observable<ApiResponse<QueryMsgListResp>> querMsgList(@Field("data") String para);

    /** 删除一条消息 */
    @FormUrlEncoded
    @POST("rest/messagemob/deletemessage")
    Observable<ApiResponse<DeleMessageResp>> deletMessage(@Field("data") String para);

    /** 把一种类型的消息全部置为已读 */
    @FormUrlEncoded
    @POST("rest/messagemob/updateallmessagestatus")
    Observable<ApiResponse<DeleMessageResp>> updataAllMessageStatus(@Field("data") String para);
}
