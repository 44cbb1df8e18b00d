/*
 * View callback for scan-code payment, receiving an API response that wraps ScanCodePayQueryResp
 * data for the screen to display.
 */
package cn.com.zalnevex.pay.business.terminalpayment.view;

import cn.com.zalnevex.pay.business.terminalpayment.bean.ScanCodePayQueryResp;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface ITerminalScanCodePayView extends IBaseView {

    void scanCodePayQuery(ApiResponse<ScanCodePayQueryResp> response);
}
