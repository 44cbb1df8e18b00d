package cn.com.zalnevex.pay.business.common.bean;

import com.google.gson.annotations.SerializedName;
import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

/**
 * Province list reply: REC holds one entry per province (KEY code, VALUE name, SIZE length of
 * the household number there).
 */
public class Province extends BaseEntity {

    @SerializedName("REC")
    private List<Rec> REC;

    public List<Rec> getRec() {
        return REC;
    }

    public void setRec(List<Rec> rec) {
        this.REC = rec;
    }
}
