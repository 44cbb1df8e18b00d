/*
 * Typed response for the record query, carrying a MultiTableRecordModel payload.
 */
package cn.com.zalnevex.pay.business.jxmtwithhold.model;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class MultiTableRecordResponse  extends ApiResponse<MultiTableRecordModel>{
}
