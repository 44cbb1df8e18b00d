/*
 * Holds one public string flag, IS_FLAG, over BaseEntity.
 */
package cn.com.zalnevex.pay.activity.treasure.response;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class Termination extends BaseEntity {

    /**
     * IS_FLAG : 0
     */

    public String IS_FLAG;
}
