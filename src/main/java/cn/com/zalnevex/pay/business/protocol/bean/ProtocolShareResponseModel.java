/*
 * Payload of the agreement response, holding the single PDF_URL string returned for the requested
 * agreement.
 */
package cn.com.zalnevex.pay.business.protocol.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class ProtocolShareResponseModel extends BaseEntity {

    private String PDF_URL;

    public String getPDF_URL() {
        return PDF_URL;
    }

    public void setPDF_URL(String PDF_URL) {
        this.PDF_URL = PDF_URL;
    }
}
