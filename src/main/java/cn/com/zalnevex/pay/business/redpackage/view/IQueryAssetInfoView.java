/*
 * Declares the two view callbacks a presenter calls: one with an asset-information ApiResponse,
 * the other with a recommended-activity ApiResponse.
 */
package cn.com.zalnevex.pay.business.redpackage.view;

import cn.com.zalnevex.pay.business.lifepay.elec.bean.RecommendActivityBean;
import cn.com.zalnevex.pay.business.redpackage.bean.QueryAssetInfo;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IQueryAssetInfoView extends IBaseView {
    void queryAssetInfo(ApiResponse<QueryAssetInfo> data);
    void recommendActivity(ApiResponse<RecommendActivityBean> data);
}
