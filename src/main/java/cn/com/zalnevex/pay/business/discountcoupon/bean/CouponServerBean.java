/*
 * Plain mutable holder for three strings, cardNo, denomination and productCode, with a getter and
 * setter each and no validation, so any value including null is stored as given.
 */
package cn.com.zalnevex.pay.business.discountcoupon.bean;

public class CouponServerBean {

    private String cardNo;
    private String denomination;
    private String productCode;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getDenomination() {
        return denomination;
    }

    public void setDenomination(String denomination) {
        this.denomination = denomination;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
