/*
 * View callback for the sub-account list: the presenter hands each page reply to
 * queryGroupSubUserInfo, which GroupSubAccountManageActivity implements.
 */
package cn.com.zalnevex.pay.business.groupcustomermanage.view;

import cn.com.zalnevex.pay.business.groupcustomermanage.bean.GroupSubListRespone;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

/**
 * Sub-account list of one group account.
 */
public interface IGroupSubListManageView extends IBaseView {

    void queryGroupSubUserInfo(ApiResponse<GroupSubListRespone> response);
}
