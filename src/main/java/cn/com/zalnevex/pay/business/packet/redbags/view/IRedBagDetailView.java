/*
 * View callbacks for a red bag detail screen: receive the loaded detail model, or show the revoke
 * dialog or the revoke-failed dialog with its message.
 */
package cn.com.zalnevex.pay.business.packet.redbags.view;

import cn.com.zalnevex.pay.business.packet.redbags.bean.RedBagDetailModel;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IRedBagDetailView extends IBaseView {
    void onDataSuccess(RedBagDetailModel detailModel);
    void showRevokeNotSuccessDialog(String msg);
    void showRevokeDialog();
}
