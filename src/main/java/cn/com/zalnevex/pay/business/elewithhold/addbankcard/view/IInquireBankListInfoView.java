/*
 * A single success callback through which a screen receives, as one response object, the bank list
 * returned by a bank-list query.
 */
package cn.com.zalnevex.pay.business.elewithhold.addbankcard.view;

import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.BankInfoBeanListResponse;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IInquireBankListInfoView extends IBaseView {
    void inquireBankListInfoSuccess(BankInfoBeanListResponse bankInfoBeanListResponse);
}
