/*
 * Mutable holder for one cancellation check item and the element type of the item list in
 * QueryLogOffResponseBean. Its four string fields are read and written only through plain
 * accessors that neither validate nor convert them.
 */
package cn.com.zalnevex.pay.activity.logOff.bussiness.bean;

/**
 * One cancellation check item: code (sort key), name, result "00"/"01"/"02" and the situation text.
 */
public class UserCancelRecordDetailDto {
    private String itemCode;
    private String itemName;
    /**
     * Kept as the raw string from the reply, and nothing here maps the result codes to meanings.
     */
    private String itemVerifiedResult;
    private String itemSituation;

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemVerifiedResult() {
        return itemVerifiedResult;
    }

    public void setItemVerifiedResult(String itemVerifiedResult) {
        this.itemVerifiedResult = itemVerifiedResult;
    }

    public String getItemSituation() {
        return itemSituation;
    }

    public void setItemSituation(String itemSituation) {
        this.itemSituation = itemSituation;
    }
}
