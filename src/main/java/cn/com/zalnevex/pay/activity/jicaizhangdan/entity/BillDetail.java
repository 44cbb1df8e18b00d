package cn.com.zalnevex.pay.activity.jicaizhangdan.entity;

public class BillDetail extends BaseEntity {

    public String BILL_DETAIL_ID; // 账单明细流水
    public String BUSS_TYPE; // 费用类别
    public String STATUS; // 账单状态。01 欠费
    public String ACC_AMOUNT; // 应交金额
    public String REAL_ACC_AMOUNT;
    public String USE_COUNT; // 用电量
    public String PENALTY_AMOUNT; // 违约金
    public String POWER_USER_ID; // 户号
    public String SELECTED_STATUS; // 是否选中

    /**
     * Local-only UI flag, not sent by the server, so every freshly parsed bill starts collapsed.
     */
    public boolean OPEN = false; // 本地状态，是否展开

    /**
     * Anything but "01" counts as paid, so a null or unknown STATUS also reads as paid.
     */
    public boolean isPaid() { // 本地计算是否已缴
        return !"01".equals(STATUS);
    }

}
