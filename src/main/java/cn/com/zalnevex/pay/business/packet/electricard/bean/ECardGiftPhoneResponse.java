/*
 * Typed ApiResponse whose body is read as an ECardGiftPhone.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class ECardGiftPhoneResponse extends ApiResponse<ECardGiftPhone> {

}
