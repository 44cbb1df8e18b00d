/*
 * Holds a return code, an SMS success flag and an error message as three independent strings with
 * plain accessors.
 */
package cn.com.zalnevex.pay.activity.redpackage.response;

public class RedPackageShare {

    /**
     * None of the three is interpreted here; callers decide what a given RETURN_CODE or
     * SMS_SUCCESS string means.
     */
    String RETURN_CODE;
    String SMS_SUCCESS;
    String ERROR_MESSAGE;

    public String getRETURN_CODE() {
        return RETURN_CODE;
    }

    public void setRETURN_CODE(String RETURN_CODE) {
        this.RETURN_CODE = RETURN_CODE;
    }

    public String getSMS_SUCCESS() {
        return SMS_SUCCESS;
    }

    public void setSMS_SUCCESS(String SMS_SUCCESS) {
        this.SMS_SUCCESS = SMS_SUCCESS;
    }

    public String getERROR_MESSAGE() {
        return ERROR_MESSAGE;
    }

    public void setERROR_MESSAGE(String ERROR_MESSAGE) {
        this.ERROR_MESSAGE = ERROR_MESSAGE;
    }
}
