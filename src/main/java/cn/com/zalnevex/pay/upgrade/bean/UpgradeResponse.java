/*
 * Binds the generic API response to Upgrade, so the reply parses into that bean.
 */
package cn.com.zalnevex.pay.upgrade.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class UpgradeResponse extends ApiResponse<Upgrade> {
}
