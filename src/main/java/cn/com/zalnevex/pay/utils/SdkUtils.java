/*
 * Serialises a payment outcome to a JSON string for an SDK caller. getPayInfo fills a response
 * header and a data bean depending on whether the outcome came from the client or the server, then
 * passes the whole SdkResponse to GsonUtils.
 */
package cn.com.zalnevex.pay.utils;

import cn.com.zalnevex.pay.business.common.bean.SdkBean;
import cn.com.zalnevex.pay.business.common.bean.SdkResponse;
import cn.com.zalnevex.pay.business.payment.bean.PayResult;

import com.zalnevex.core.utils.java.GsonUtils;
import cn.com.zalnevex.pay.activity.treasure.bean.enums.BaseEnum;
import com.msj.networkcore.mvp.bean.ResponseHeader;

public class SdkUtils {

    public enum PayStatus implements BaseEnum {

        /**
         * The key strings are only labels; getPayInfo branches on the constant itself, not on its
         * key.
         */
        CLIENT("客户端传过来的数据"), SERVER("服务端传回的数据");

        private String key;

        PayStatus(String key) {
            this.key = key;
        }

        @Override
        public String getKey() {
            return key;
        }
    }

    /**
     * CLIENT yields code "1" with the cancel message and an empty data bean, and result is
     * ignored. SERVER yields code "0" and copies order number, status and error message only when
     * result is non-null. A null status makes the switch throw NullPointerException.
     */
    public static String getPayInfo(PayStatus status, PayResult result) {
        SdkResponse sdkResponse = new SdkResponse();
        ResponseHeader header = new ResponseHeader();
        SdkBean sdkBean = new SdkBean();
        switch (status) {
            case CLIENT:
                header.setRepcd("1");
                header.setRepmsg("用户取消支付");
                break;
            case SERVER:
                header.setRepcd("0");
                header.setRepmsg("支付成功");
                if (result != null) {
                    sdkBean.setOrdNo(result.getORDERNO());
                    sdkBean.setOrderStatus(result.getORDERSTATUS());
                    sdkBean.setErrorMessage(result.getERRORMESSAGE());
                }
                break;
        }
        sdkResponse.setHeader(header);
        sdkResponse.setData(sdkBean);
        return GsonUtils.toJson(sdkResponse);
    }
}
