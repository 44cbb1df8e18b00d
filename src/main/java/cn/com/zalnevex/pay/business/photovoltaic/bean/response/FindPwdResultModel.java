/*
 * Adds RESPCODE and RESPDESC Strings to the raw ApiResponse type. FindPwdDto in turn uses it as
 * the type argument of ApiResponse, so one ApiResponse nests inside another.
 */
package cn.com.zalnevex.pay.business.photovoltaic.bean.response;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class FindPwdResultModel extends ApiResponse {
    String RESPCODE;
    String RESPDESC;

    public void setRESPCODE(String RESPCODE) {
        this.RESPCODE = RESPCODE;
    }

    public void setRESPDESC(String RESPDESC) {
        this.RESPDESC = RESPDESC;
    }

    public String getRESPCODE() {
        return RESPCODE;
    }

    public String getRESPDESC() {
        return RESPDESC;
    }
}
