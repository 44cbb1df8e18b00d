/*
 * Maps the RECNUM and REC keys onto a count string and a list of EleUserRec entries.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import com.google.gson.annotations.SerializedName;
import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class EleUserList extends BaseEntity {

    /**
     * RECNUM : 2
     */

    @SerializedName("RECNUM")
    private String recNum;
    /**
     * Starts empty, so getRec is non-null unless null is assigned; recNum is never checked against
     * the list size.
     */
    @SerializedName("REC")
    private List<EleUserRec> rec = new ArrayList<>();

    public String getRecNum() {
        return recNum;
    }

    public void setRecNum(String recNum) {
        this.recNum = recNum;
    }

    public List<EleUserRec> getRec() {
        return rec;
    }

    public void setRec(List<EleUserRec> rec) {
        this.rec = rec;
    }

}
