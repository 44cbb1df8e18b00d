/*
 * Holds a check result in three public String fields, read and written directly without accessors.
 */
package cn.com.zalnevex.pay.business.common.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class InsureCheck extends BaseEntity {
    /**
     * 实名认证状态。
     */
    public String RELFLG;

    /**
     * 实名认证结果描述。错误描述信息。
     */
    public String ERROR_MSG;

    /**
     * 高危岗位报文。
     */
    public String REVIEWPOLICY;
}
