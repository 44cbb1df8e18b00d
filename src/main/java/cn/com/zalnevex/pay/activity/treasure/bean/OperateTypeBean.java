/*
 * Copies one business-type entry out of the nested TreasureTransTypeResult.OperateTypeBean type
 * into a standalone object whose fields, including the chosen flag, can then be changed.
 */
package cn.com.zalnevex.pay.activity.treasure.bean;

public class OperateTypeBean {

    private String BUSS_TYPE;//业务类型
    private String BUSS_TYPE_NAME;//业务名称
    private boolean isChoose;

    /**
     * A null argument throws NullPointerException at the first getter call.
     */
    public OperateTypeBean(TreasureTransTypeResult.OperateTypeBean result) {
        this.BUSS_TYPE = result.getBUSS_TYPE();
        this.BUSS_TYPE_NAME = result.getBUSS_TYPE_NAME();
        this.isChoose = result.isChoose();
    }

    public String getBUSS_TYPE() {
        return BUSS_TYPE;
    }

    public void setBUSS_TYPE(String BUSS_TYPE) {
        this.BUSS_TYPE = BUSS_TYPE;
    }

    public String getBUSS_TYPE_NAME() {
        return BUSS_TYPE_NAME;
    }

    public void setBUSS_TYPE_NAME(String BUSS_TYPE_NAME) {
        this.BUSS_TYPE_NAME = BUSS_TYPE_NAME;
    }

    public boolean isChoose() {
        return isChoose;
    }

    /**
     * Changes only this copy; the flag in the source entry stays as it was.
     */
    public void setChoose(boolean choose) {
        isChoose = choose;
    }
}
