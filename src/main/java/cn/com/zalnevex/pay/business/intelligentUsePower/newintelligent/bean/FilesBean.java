/*
 * Holds one file's content as a string; AddPowerInfoBean keeps a list of these in FILES.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean;

public class FilesBean {

    private String FILE_CONTENT;

    public String getFILE_CONTENT() {
        return FILE_CONTENT;
    }

    public void setFILE_CONTENT(String FILE_CONTENT) {
        this.FILE_CONTENT = FILE_CONTENT;
    }
}
