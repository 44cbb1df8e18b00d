/*
 * Holds the issuer list carried by ECIssuerResponse.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import com.google.gson.annotations.SerializedName;
import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

public class ECIssuerList extends BaseEntity {
    /**
     * SerializedName binds the JSON key list to the REC field, so renaming the field does not
     * change the wire key.
     */
    @SerializedName("list")
    private List<ECIssuerRec> REC;

    public List<ECIssuerRec> getREC() {
        return REC;
    }

    public void setREC(List<ECIssuerRec> REC) {
        this.REC = REC;
    }
}
