/*
 * Declares the callbacks that deliver article-detail responses to a view, one carrying
 * ArticleDetailData and the other ArticleDetailData2, each wrapped in ApiResponse.
 */
package cn.com.zalnevex.pay.activity.discovery;

import cn.com.zalnevex.pay.activity.discovery.httpApiInterface.bean.ArticleDetailData2;
import cn.com.zalnevex.pay.fragment.bean.ArticleDetailData;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IDiscoveryNewsDetailView extends IBaseView {
    void onGetNewsDetail(ApiResponse<ArticleDetailData> response);
    void onGetNewsDetail2(ApiResponse<ArticleDetailData2> response);
}
