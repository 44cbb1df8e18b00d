/*
 * Holds a response code and its description as Strings with getters only.
 */
package cn.com.zalnevex.pay.business.account.bean.response;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class FindPwdResponse extends BaseEntity {
    //0000为成功，其它为失败
    String RESPCODE;
    //错误描述
    String RESPDESC;

    /**
     * As text, "0000" differs from "0"; parsing both to int would make them equal.
     */
    public String getRESPCODE() {
        return RESPCODE;
    }

    public String getRESPDESC() {
        return RESPDESC;
    }

}
