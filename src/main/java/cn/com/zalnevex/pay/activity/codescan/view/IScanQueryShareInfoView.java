/*
 * View contract that extends IBaseView with one callback receiving the share-info query response.
 */
package cn.com.zalnevex.pay.activity.codescan.view;

import cn.com.zalnevex.pay.activity.codescan.bean.QueryShareInfoResponse;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IScanQueryShareInfoView extends IBaseView {
    void queryShareInfoSuccess(QueryShareInfoResponse queryShareInfoResponse);
}
