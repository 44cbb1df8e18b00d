/*
 * Holds the share-detail query result: a list of ShareDetailModel records under SHARED_REC and a
 * POWER_MARK string. The fields are package-private, so code outside the package uses the
 * accessors.
 */
package cn.com.zalnevex.pay.business.authorizationmagement.model;

import java.io.Serializable;
import java.util.List;

/**
 * 授权详情 实体类
 */
public class ShareDetailListModel implements Serializable {
    List<ShareDetailModel> SHARED_REC;
    String POWER_MARK;

    public List<ShareDetailModel> getSHARED_REC() {
        return SHARED_REC;
    }

    public void setSHARED_REC(List<ShareDetailModel> SHARED_REC) {
        this.SHARED_REC = SHARED_REC;
    }

    public String getPOWER_MARK() {
        return POWER_MARK;
    }

    public void setPOWER_MARK(String POWER_MARK) {
        this.POWER_MARK = POWER_MARK;
    }
}
