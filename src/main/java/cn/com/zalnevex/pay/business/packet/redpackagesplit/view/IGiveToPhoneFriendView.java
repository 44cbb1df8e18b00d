/*
 * Declares a view callback that receives a GiveToPhoneFriendResponse, adding one method to
 * IBaseView.
 */
package cn.com.zalnevex.pay.business.packet.redpackagesplit.view;

import cn.com.zalnevex.pay.business.packet.redpackagesplit.bean.GiveToPhoneFriendResponse;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IGiveToPhoneFriendView extends IBaseView {

    void giveToPhoneFriendSuccess(GiveToPhoneFriendResponse response);
}
