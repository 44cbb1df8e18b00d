/*
 * Turns a JSON response string into an FEChargeAnnalBean with Gson.
 */
package cn.com.zalnevex.pay.business.codeSource;

import cn.com.zalnevex.pay.business.farmerelectrician.bean.FEChargeAnnalBean;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass
public class CompileSource {

    /**
     * 查询户号 信息
     */
    public FEChargeAnnalBean queryPaymentInformation2(String response) {
        Gson gson = new Gson();
        // Null input gives null; malformed JSON throws JsonSyntaxException instead of returning
        // null.
        return gson.fromJson(response, FEChargeAnnalBean.class);
    }
}
