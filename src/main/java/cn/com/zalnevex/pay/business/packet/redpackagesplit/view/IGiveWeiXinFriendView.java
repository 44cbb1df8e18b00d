/*
 * Declares a view callback that receives a GiveToWeiXinFriendResponse, adding one method to
 * IBaseView.
 */
package cn.com.zalnevex.pay.business.packet.redpackagesplit.view;

import cn.com.zalnevex.pay.business.packet.redpackagesplit.bean.GiveToWeiXinFriendResponse;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IGiveWeiXinFriendView extends IBaseView {

    void giveToWeiXinFriendSuccess(GiveToWeiXinFriendResponse response);
}
