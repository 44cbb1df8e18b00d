/*
 * Response wrapper whose data is a BankCradSignBean, handled by bankCradSignSuccess.
 */
package cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class BankCradSignResopnse extends ApiResponse<BankCradSignBean> {
}
