/*
 * View contract for the terminal scan screen: one callback receives an API response wrapping
 * QrCodeResp, and another asks the view to close its current activity.
 */
package cn.com.zalnevex.pay.business.terminalpayment.view;

import cn.com.zalnevex.pay.business.terminalpayment.bean.QrCodeResp;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface ITerminalScanView extends IBaseView {

    void scan(ApiResponse<QrCodeResp> response);

    void finishCurrentActivity();
}
