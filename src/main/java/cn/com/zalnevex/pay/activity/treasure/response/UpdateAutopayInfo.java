/*
 * Holds a single public string flag, IS_FLAG, over BaseEntity.
 */
package cn.com.zalnevex.pay.activity.treasure.response;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class UpdateAutopayInfo extends BaseEntity {

    /**
     * IS_FLAG : 1
     */

    public String IS_FLAG;


}
