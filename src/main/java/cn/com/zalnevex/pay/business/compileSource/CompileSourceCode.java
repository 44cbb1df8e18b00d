/*
 * Maps JSON response strings onto the bean class each method returns. Every method is stateless:
 * it creates its own Gson and deserializes the full string into one class, so the methods can be
 * called in any order and from separate places.
 */
package cn.com.zalnevex.pay.business.compileSource;

import cn.com.zalnevex.pay.business.farmerelectrician.bean.JXndgPrintBillModel;
import cn.com.zalnevex.pay.business.redpackage.bean.QueryAssetInfo;
import cn.com.zalnevex.pay.business.terminalpayment.bean.PaymentOrderList;
import cn.com.zalnevex.pay.business.terminalpayment.bean.ScanCodePayQueryResp;
import cn.com.zalnevex.pay.fragment.bean.PromotionplanModel;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass
public class CompileSourceCode {


    /**
     * 资产信息查询
     */
    public QueryAssetInfo queryAssertInfo2(String content){

        // Gson returns null when content is null and throws JsonSyntaxException on malformed JSON.
        // The same holds for every method in this class.
        Gson gson = new Gson();
        return gson.fromJson(content, QueryAssetInfo.class);

    }

    /**
     * 交费
     */
    public PaymentOrderList scanPaywayListNet(String content) {
        Gson gson = new Gson();
        return gson.fromJson(content, PaymentOrderList.class);
    }


    /**
     * 扫码付
     * 查询订单
     */
    public ScanCodePayQueryResp scanCodePayQueryNet(String content){
        Gson gson = new Gson();
        return gson.fromJson(content, ScanCodePayQueryResp.class);
    }

    /**
     * 江西农电工打印账单确认页面
     */
    public JXndgPrintBillModel getJXPrintBillNet(String content){
        Gson gson = new Gson();
        return gson.fromJson(content, JXndgPrintBillModel.class);
    }

    /**
     * 查询活动计划列表
     */
    public PromotionplanModel  queryPromotionPlanNet(String content){
        Gson gson = new Gson();
        return gson.fromJson(content, PromotionplanModel.class);
    }


    /**
     * 解析扫码后返回
     */
    public PromotionplanModel  scanqrcodeNet(String content){
        // This uses the same target class as queryPromotionPlanNet, so the scan result is read
        // through the PromotionplanModel fields. JSON keys without a matching field are ignored by
        // Gson.
        Gson gson = new Gson();
        return gson.fromJson(content, PromotionplanModel.class);
    }

}
