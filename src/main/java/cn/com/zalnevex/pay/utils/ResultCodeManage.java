/*
 * Holds the integer request and result codes that screens exchange through activity results,
 * grouped roughly by range. The 1000s hold electricity payment, enterprise and province codes,
 * 2001 is scanning, and the 3000s cover payment style and termination. 4001 is the password
 * change, the 5000s are one-code scans, the 7000s automatic payment, the 8000s provincial telecom
 * and 9001 coupons. The remaining codes are 1, 2 and the 20000s. There is no logic here: a
 * launching screen and the screen returning a result must refer to the same field.
 */
package cn.com.zalnevex.pay.utils;

public class ResultCodeManage {

    //根据银行
    public static int ELE_BOC_SUCCESSED = 1020;
    /**
     * Unlike most constants here, the fields in this first block and the two LOGIN_CERTIFICATION
     * codes are not final. They are therefore not compile-time constants and cannot be used as
     * case labels in a switch.
     */
    public static int ELE_ABCDC_SUCCESSED = 1009;
    public static int ELE_DC_MONEY_BAG_PAY_FAILED = 20002;
    public static int ELE_DC_MONEY_BAG_PAY_SUCCESS = 20001;
    public static int ELE_BOC_PROCESSING = 1021;
    public static int ELE_ENTERPRISE_TO_PAYCHOOSEACT = 1008;
    public static int ENTERPRISE_ADD_COMPANY_SUCCESS = 1019;

    /**
     * 支付结果  包含中行
     */
    public static final int PAYMENT_RESULT = 1;
    //用户取消支付
    public static final int PAYMENT_CANCEL = 2;
    //一码通结束账单条码
    public static final int MUCHINONE_CODE_START_BILL = 5002;
    //一码通条码
    public static final int MUCHINONE_CODE = 5001;
    //电子发票条码
    public static final int ELECTRONICINVOICE_CODE = 1031;

    /**
     * 支付失败
     */
    //用户放弃支付/取消支付
    public final static int PAYFORELE_RESULT_FAIL = 1000;
    /**
     * 支付成功
     */
    //充值页面支付成功结果码
    public final static int PAYFORELE_RESULT = 1001;
    //条码失效 开始识别账单
    public final static int PAYFORELE_RESULT_START_BILL = 1002;
    //民生电子渠道支付成功
    public static final int ELE_ENTERPRISE_SUCCESSED = 1007;
    //邮政电子渠道支付成功
    public static final int ELE_BOC_RESULTCODE = 1010;
    //授权扣款返回 退出
    public final static int GO_BACK_TO_FRAGMENT = 1012;
    //拨打客服电话的返回
    public final static int SELFTELEPHONEREPLY_SUCCESS = 1013;
    //电子渠道支付成功后 返回给电子渠道的处理中页面
    public final static int ELE_ENTERPRISE_PROCESSING = 1014;
    //电费查询 回到电子渠道
    public final static int PAYCHOOSE_DCLIST_RETUREN = 1015;
    //确定逻辑,暂时用
    public final static int BIND_ACCOUNT_SURE_SUCCESS_BACK = 1016;
    //确定逻辑,暂时用
    public final static int BIND_ACCOUNT_SURE_SUCCESS_CONTINUE = 1017;
    //登录认证-电话认证-确定逻辑,暂时用
    public static int LOGIN_CERTIFICATION_PHONE_BACK = 1018;
    //登录认证-电话认证-确定逻辑,暂时用
    public static int LOGIN_CERTIFICATION_PHONE_SUCCESS = 1019;
    /**
     * 切换到账单的resultcode
     */
    public final static int BILL_ASK_FOR_RESULT_CODE = 1006;
    /**
     * 账单查询成功 但是欠费金额是0
     */
    public final static int BUSNIESS_NO_ARREARAGE_CODE = 1009;
    /**
     * 支付成功 回到主界面
     */
    public final static int BUSNIESS_PAY_SUCCESS_FINISH = 1008;
    /**
     * 纳税相关绑卡成功
     */
    public final static int CONSTRAINT_BIND_CARD_RESULT =1011;
    /**
     * 分省电信回充码
     */
    public static final int ELECTRICARD_CONTINUE = 8002;
    /**
     * 分省电信确定码
     */
    public static final int ELECTRICARD_OK = 8001;
    /**
     * Shares the 8000 range with ELECTRICARD_OK and ELECTRICARD_CONTINUE.
     */
    public static final int ELECTRICARD_RECORDBYPROV = 8003;
    public static final int ELECTRICARDPAYSUCCESS = 1111;
    /**
     * 自动缴费相关 7001
     */
    public final static int AUTOMATIC_PAY = 7001 ;
    /**
     * Sits in the 7000 automatic-payment range next to AUTOMATIC_PAY and AUTOMATIC_PAY_RESULT, but
     * its name marks it as a request code.
     */
    public final static int AUTO_PAY_START_CLOSE_REQUEST_CODE = 7007;
    public final static int AUTOMATIC_PAY_RESULT = 7002 ;

    /**
     * 创建终止自动缴费 返回码
     */
    public static final int AUTOMATIC_TERMINNATE_RESULT = 3001;

    //切换支付方式
    public static final int CHANGE_PAY_STYLE = 3002;
    //车辆查询切换支付方式
    public static final int CHANGE_PAY_METHOD = 3003;
    //确定退保
    public static final int SURRENDER_SUCCESS = 3004;
    public static final int SH_OVERDUE_REUSLT = 3010;


    //一码通扫描
    public final static int MERCHANT_SCAN=2001;
    //修改支付密码
    public final static int REVISE_PAY_PWD = 4001;
    //优惠券结果
    public final static int COUPON_RESULT = 9001;

    public static final int ACCOUNT_BINDING_FAST_RESULT = 1005;

    
    /**
     * 省电子渠道
     */
    public static final int CHOOSE_EC_PROVINCE_REQUEST = 1300;
    /**
     * Paired by name with CHOOSE_EC_PROVINCE_REQUEST: 1300 is the request code and 1310 the result
     * code for province selection.
     */
    public static final int CHOOSE_EC_PROVINCE_RESULT = 1310;


}
