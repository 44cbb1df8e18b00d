package cn.com.zalnevex.pay.base.javajsbridge.jsnative.response;

import com.google.gson.JsonObject;
import com.msj.networkcore.mvp.bean.ApiResponse;

/**
 * 游乐场h5游戏responce
 *
 */
public class HtmlGameResponse extends ApiResponse<JsonObject> {

}
