/*
 * Holds one temporary code as text, which stays null until its setter runs.
 */
package cn.com.zalnevex.pay.fragment.bean;

public class TempTokenBean {

    private String TEMP_CODE;

    public String getTEMP_CODE() {
        return TEMP_CODE;
    }

    public void setTEMP_CODE(String TEMP_CODE) {
        this.TEMP_CODE = TEMP_CODE;
    }
}
