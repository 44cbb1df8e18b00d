package cn.com.zalnevex.pay.activity.treasure.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * Result of identity/identityForceApply: STATUS "2" means the real-name check passed, otherwise
 * IDENTIFY_STATUS_CODE or RETURN_INFO tells why it failed.
 */
public class UploadResult extends BaseEntity {

    public String STATUS;

    public String RETURN_INFO;

    public String IDENTIFY_STATUS_CODE;
}
