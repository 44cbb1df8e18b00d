/*
 * Builds voucher and gift endpoint constants by appending REST paths to the base address from
 * DLB_REDPACKAGE_URL, the same key RedPackage reads.
 */
package cn.com.zalnevex.pay.mca;

import cn.com.zalnevex.pay.utils.PropertiesUtil;

public class SmallRed {
    /**
     * Every final constant below is computed from url once, at class initialisation, and
     * reassigning url afterwards does not update them.
     */
    public static String url = PropertiesUtil.getConfigProperties("DLB_REDPACKAGE_URL");

    //查询可用满减/折扣券
    public static final String YHQ141 = url + "rest/yhq/queryyhq";
    //预下单接口
    public static final String YHQ142 = url + "rest/yhq/placeorder";
    //账户下单
    public static final String YHQ143 = url + "rest/yhq/accountpaying";
    //快捷直充电费下单
    public static final String YHQ144 = url + "rest/yhq/quickpaying";
    //获取用户券信息
    public static final String YHQ145 = url + "rest/yhq/queryuseryhq";
    //获取领券记录/退款券记录/优惠订单记录
    public static final String YHQ146 = url + "rest/yhq/yhqrecordnew";
    //优惠券撤销
    public static final String YHQ147 = url + "rest/yhq/yhqCancel";
    //手机号是否领取过首次注册券
    public static final String YHQ148 = url + "rest/yhq/qisregistered";
    //领取专属券
    public static final String YHQ149 = url + "rest/yhq/giftyhq";
    //优惠卷上门记录
    public static final String HB137 = url + "rest/yhq/ticketrecord";
    //优惠卷详情
    public static final String HB138 = url+"rest/yhq/recorddetail";
    //优惠卷订单退款详情
    public static final String HB139 = url+"rest/yhq/undoredenvelope";
    /**
     * HB135 and HB136 share the final segment shareGift and differ only in the gift or newgift
     * directory.
     */
    public static final String HB135 = url+"rest/gift/shareGift";
    public static final String HB136 = url+"rest/newgift/shareGift";

}
