/*
 * Holds WellsbindpowerlistBean entries under REC; the list stays null until setREC is called.
 */
package cn.com.zalnevex.pay.business.wellelectricity.bean.response;

import cn.com.zalnevex.pay.business.wellelectricity.bean.WellsbindpowerlistBean;

import java.util.List;

/**
 * package_name:cn.com.zalnevex.pay.business.wellelectricity.bean.response
 */
public class WellsbindpowerlistRep {
    private List<WellsbindpowerlistBean> REC;

    public List<WellsbindpowerlistBean> getREC() {
        return REC;
    }

    public void setREC(List<WellsbindpowerlistBean> REC) {
        this.REC = REC;
    }
}
