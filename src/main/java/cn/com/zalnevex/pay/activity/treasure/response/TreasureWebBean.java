package cn.com.zalnevex.pay.activity.treasure.response;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

/**
 * Fund overview page data. Money fields are strings, while the nested fund entries use a number
 * type for their figures.
 */
public class TreasureWebBean extends BaseEntity {


    /**
     * DFB_FUND_NET_DETAIL : [{"createTime":"20170208","uuid":"90016294","fundCode":"450010","fundName":"华夏大利货币","net":1,"seventhYearYield":1.9,"earnPerMillion":1.8897,"netDate":"20170208"},{"createTime":"20170208","uuid":"90016296","fundCode":"450020","fundName":"昆仑货币","net":1,"seventhYearYield":1.9,"earnPerMillion":1.8897,"netDate":"20170208"},{"createTime":"20170208","uuid":"90016292","fundCode":"450030","fundName":"平安日日盈货币","net":1,"seventhYearYield":1.9,"earnPerMillion":1.8897,"netDate":"20170208"}]
     * USER_ADDRESS : 地址
     * RESULT_STATUS : 14:01:10:000
     * INCOME : 169.58
     * SIGN_OPEN_STATUS : 0/1/2
     * SHORT_NAME : 浦发银行                   0是新开户 1 是已经开户
     * TOTALAMOUNT : 10200.00
     * CARD_STATUS :
     * PROVINCE_CODE : 321000
     * BANK_CODE : SPDB
     * BANK_ACC_NO : *2589
     * EARN_PER_MILLION : 0.4223
     * SEVENTH_YEAR_YIELD : 1.521
     * ACCUMULATED_INCOME : 2255.47
     * STATUS : 02
     */

    public String USER_ADDRESS;
    public String RESULT_STATUS;
    public String INCOME;
    /**
     * The sample allows 0, 1 or 2; the open or not-yet-open note is written on the SHORT_NAME
     * line.
     */
    public String SIGN_OPEN_STATUS;
    public String SHORT_NAME;
    public String TOTALAMOUNT;
    public String CARD_STATUS;
    public String PROVINCE_CODE;
    public String BANK_CODE;
    /**
     * Holds a masked account number such as *2589, not the full number.
     */
    public String BANK_ACC_NO;
    public String EARN_PER_MILLION;
    public String SEVENTH_YEAR_YIELD;
    /**
     * Not among the sample fields above.
     */
    public String POWER_USER_ID;
    public String ACCUMULATED_INCOME;
    public String STATUS;
    /**
     * One entry per fund; the sample shows three.
     */
    public List<TreasureWebBeanDetialList> DFB_FUND_NET_DETAIL;

    /**
     * Unlike the outer fields, net is an int and the two yield figures are floats, so a response
     * that sends them as non-numeric text will not parse into them.
     */
    public class TreasureWebBeanDetialList {
        /**
         * 	createTime String 创建日期
         uuid String 唯一id
         fundCode String 基金代码
         fundName String 基金名称
         net int 升为1，降为-1,持平0
         seventhYearYield float 近七日年化收益率
         earnPerMillion float 万份收益
         netDate String 净值相应日期
         */

        public String createTime;
        public String uuid;
        public String fundCode;
        public String fundName;
        /**
         * Direction only, not a value: 1 up, -1 down, 0 flat.
         */
        public int net;
        public float seventhYearYield;
        public float earnPerMillion;
        public String netDate;
    }
}
