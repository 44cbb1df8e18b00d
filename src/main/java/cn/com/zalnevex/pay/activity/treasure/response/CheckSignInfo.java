/*
 * Holds four public string fields over BaseEntity and declares no accessors.
 */
package cn.com.zalnevex.pay.activity.treasure.response;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class CheckSignInfo extends BaseEntity {

    public String ID_NO;
    public String CRDHOLDERNM;
    public String SHOW_AGREE_FLAG;
    public String MODIFY_FLAG;
}
