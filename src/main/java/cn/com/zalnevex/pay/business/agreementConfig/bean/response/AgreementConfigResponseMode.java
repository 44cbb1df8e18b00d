/*
 * Top-level reply payload: Gson fills REC from a JSON array under that key, and REC stays null
 * when the key is absent.
 */
package cn.com.zalnevex.pay.business.agreementConfig.bean.response;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

import java.util.List;

public class AgreementConfigResponseMode extends BaseEntity {
    private List<AgreementConfigResponseItemMode> REC;

    public List<AgreementConfigResponseItemMode> getREC() {
        return REC;
    }

    public void setREC(List<AgreementConfigResponseItemMode> REC) {
        this.REC = REC;
    }
}
