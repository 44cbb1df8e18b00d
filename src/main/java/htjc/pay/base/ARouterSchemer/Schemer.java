/*
 * Holds the router path constants used to build and recognise in-app deep links. Full paths join
 * SCHEME_SUFFIX with a page segment, while the SUB-prefixed constants hold the bare segments. A
 * link built as SCHEME_PREFIX plus a bare segment, such as SCHEME_PREFIX + SUbELEC, is turned by
 * SchemerProcessor into the matching full path, here "/business/elec", which equals ELEC. Most
 * full paths have a bare twin, but not all: the water, TV and gas segments exist only in bare
 * form.
 */
package htjc.pay.base.ARouterSchemer;

public class Schemer {

    /**
     * Prepended to every full path in this class, and must equal SchemerProcessor.HOST_SUFFIX for
     * parsed links to resolve to these constants.
     */
    public static final String SCHEME_SUFFIX = "/business";
    /**
     * Scheme and host of deep links; must stay in step with SchemerProcessor's SCHEME and HOST,
     * which split this same value, or links built from it are rejected there.
     */
    public static final String SCHEME_PREFIX = "deb://business.router.example";

    /**
     * Full paths, each SCHEME_SUFFIX plus one segment; for example NIGHT_MARKET is
     * "/business/nightmarket".
     */
    public static final String NIGHT_MARKET = SCHEME_SUFFIX+"/nightmarket";
    public static final String LIFE_PAY_MONEY = SCHEME_SUFFIX+"/lifepay";
    public static final String MORE = SCHEME_SUFFIX+"/all";
    public static final String AUTO_PAY = SCHEME_SUFFIX+"/auto";
    public static final String RED_PACKAGE = SCHEME_SUFFIX+"/package";
    public static final String LOGIN = SCHEME_SUFFIX+"/login";
    public static final String DISCOVERY_NEW_DETAIL = SCHEME_SUFFIX+"/DiscoveryNewsDetail";
    public static final String OUT_LINK = SCHEME_SUFFIX+"/outlink";
    public static final String ELEC = SCHEME_SUFFIX+"/elec";
    public static final String SCAN_ELEC = SCHEME_SUFFIX+"/scanelec";
    public static final String ELLELEC = SCHEME_SUFFIX+"/wellelec";
    public static final String ELEC_ACCOUNT = SCHEME_SUFFIX+"/bind";//用电账户
    public static final String ELEC_BILL = SCHEME_SUFFIX+"/newbill";//用电账单
    public static final String ELEC_INVONCE = SCHEME_SUFFIX+"/invoice";//用电发票
    public static final String ELECBILL = SCHEME_SUFFIX+"/elecbill";//电子账单
    public static final String COALELECTRICITY = SCHEME_SUFFIX+"/coalelectricity";//洗煤用电
    public static final String ELECRESET = SCHEME_SUFFIX+"/elecreset";//重置密码
    public static final String OPERATION = SCHEME_SUFFIX+"/operation";//豫电运营管理系统


    public static final String COMMON_AUTO_PAY_OPEN = SCHEME_SUFFIX+"/autoPayOPen";
    public static final String COMMON_AUTO_PAY_CONTROL = SCHEME_SUFFIX+"/autoPay";
    public static final String CHARGECARD = SCHEME_SUFFIX+"/chargecard";
    public static final String INTELLIGENT = SCHEME_SUFFIX+"/intelligent";
    public static final String BUSIMANGE= SCHEME_SUFFIX+"/busimange";
    public static final String ENTERPRISEQUERY = SCHEME_SUFFIX+"/enterprisequery";
    public static final String POWERSUPPLY = SCHEME_SUFFIX+"/heNanPowerWindow";
    public static final String ADD_ACCOUNT = SCHEME_SUFFIX+"/addAcc";
    public static final String NTERPRISE = SCHEME_SUFFIX+"/enterprise";
    /**
     * Bare segments with no SCHEME_SUFFIX, like the SUB constants below; LIFEPAY is "/lifepay"
     * while LIFE_PAY_MONEY is "/business/lifepay".
     */
    public static final String LIFEPAY = "/lifepay";
    public static final String NIGHTMARKET = "/nightmarket";
    public static final String ALL_H5 = SCHEME_SUFFIX+"/allh5";




    /**
     * Bare segments meant to follow SCHEME_PREFIX in a link; SchemerProcessor adds SCHEME_SUFFIX
     * back when it builds the route.
     */
    public static final String SUBPOWERSUPPLY = "/heNanPowerWindow";
    public static final String SUBWELLELEC = "/wellelec";
    public static final String SUBAUTO_PAY = "/auto";
    public static final String SUBADD_ACCOUNT = "/addAcc";//添加户号
    public static final String SUBOUT_LINK = "/outlink";
    public static final String SUBDISCOVERY_NEW_DETAIL = "/DiscoveryNewsDetail";
    public static final String SUBSCAN_ELEC = "/scanelec";//扫码充电
    public static final String SUBELEC_ACCOUNT = "/bind";//用电账户
    public static final String SUBELEC_BILL = "/newbill";//用电账单
    public static final String SUBELEC_INVONCE = "/invoice";//用电发票

    public static final String SUBCOMMON_AUTO_PAY_OPEN = "/autoPayOPen";
    public static final String SUBCOMMON_AUTO_PAY_CONTROL = "/autoPay";
    public static final String SUBINTELLIGENT ="/intelligent";
    public static final String SUBELECBILL = "/elecbill";//电子账单
    public static final String SUBWATERCHARGE = "/watercharge";// 水费
    public static final String SUBTVCHARGE = "/tvcharge";//缴费有线电视
    public static final String SUBGASCHARGE = "/gascharge";//天然气费
    public static final String SUBELECRESET = "/elecreset";//网厅重置密码
    public static final String SUbELEC = "/elec";
    public static final String SUBCHARGECARD = "/chargecard";//充值卡
    public static final String SUBCOALELECTRICITY = "/coalelectricity";
    public static final String SUBOPERATION = "/operation";
    public static final String SUBMORE = "/all";
    public static final String SUBBUSIMANGE= "/busimange";
    public static final String SUBENTERPRISEQUERY = "/enterprisequery";
    public static final String SUBENTERPRISE = "/enterprise";
    public static final String SUBALL_H5 = "/allh5";

}
