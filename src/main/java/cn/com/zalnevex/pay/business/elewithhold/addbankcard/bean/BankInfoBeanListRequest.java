/*
 * Builds the bank-list request by putting BUS_TYP and CRDTYP, under those exact keys, into the
 * inherited data map.
 */
package cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class BankInfoBeanListRequest extends ApiRequest {
    /**
     * Description:获取快捷支付银行列表
     * @param BUS_TYP 业务类型
     * @param CRDTYP 类别
     */
    @SuppressWarnings("unchecked")
    public BankInfoBeanListRequest(Context mContext, String BUS_TYP, String CRDTYP){
        super(mContext, true);
        data.put("BUS_TYP",BUS_TYP);
        data.put("CRDTYP",CRDTYP);
    }
}
