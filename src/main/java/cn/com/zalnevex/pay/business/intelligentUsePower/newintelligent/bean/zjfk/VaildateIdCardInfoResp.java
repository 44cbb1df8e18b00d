package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.zjfk;

import com.google.gson.annotations.SerializedName;
import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * Reply to the ID card check before smart-power signing: RETURN_CODE "0000" means the card
 * matches the household owner, "9999" that it does not.
 */
public class VaildateIdCardInfoResp extends BaseEntity {

    @SerializedName("RETURN_CODE")
    private String RETURN_CODE;

    @SerializedName("FAILE_REASON")
    private String FAILE_REASON;

    public String getReturnCode() {
        return RETURN_CODE;
    }

    public void setReturnCode(String returnCode) {
        this.RETURN_CODE = returnCode;
    }

    public String getFaileReason() {
        return FAILE_REASON;
    }
}
