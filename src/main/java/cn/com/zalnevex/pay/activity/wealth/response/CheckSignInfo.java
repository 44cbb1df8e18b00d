/*
 * Carries four public string values for a signing check, read and written directly with no
 * accessors or checks.
 */
package cn.com.zalnevex.pay.activity.wealth.response;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class CheckSignInfo extends BaseEntity {
    /**
     * 显示协议标记
     */
    public String SHOW_AGREE_FLAG;
    /**
     * 证件号码
     */
    public String ID_NO;
    /**
     * 持卡人姓名
     */
    public String CRDHOLDERNM;
    /**
     * 修改标记
     */
    public String MODIFY_FLAG;


}
