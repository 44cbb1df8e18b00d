/*
 * Extends IBaseView with two ApiResponse callbacks: one takes a QueryRecordsResp, the other a
 * RecordsDetailResp.
 */
package cn.com.zalnevex.pay.business.wellelectricity.view;

import cn.com.zalnevex.pay.business.wellelectricity.bean.response.QueryRecordsResp;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.RecordsDetailResp;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IWellQueryRecordsView extends IBaseView {


    void queryrecords(ApiResponse<QueryRecordsResp> response);

    void recordsdetail(ApiResponse<RecordsDetailResp> response);

}
