/*
 * Deep-link constants: the "deb" scheme and "links.example" host checked by SchemerProcessor, and
 * route paths. Most routes come as a pair, a full "/business/..." route and a SUB-named form
 * without that prefix; SchemerProcessor builds the route by putting "/business" before a link's
 * path, so the short form is what appears in a link and the full form is the route it reaches.
 */
package com.zalnevex.homepage;

public class Schemer {



    /**
     * Scheme and host together, as the start of a full deep link.
     */
    public static final String SCHEME_PREFIX = "deb://links.example";
    /**
     * The segment SchemerProcessor puts before every link path.
     */
    public static final String SCHEME_SUFFIX = "/business";

    /**
     * Has no short form here.
     */
    public static final String LOGIN = "/business/login";

    public static final String ALL_H5 = "/business/allh5";
    public static final String SUBALL_H5 = "/allh5";
    public static final String LIFE_PAY_MONEY = "/business/lifepay";
    public static final String NIGHT_MARKET = "/business/nightmarket";
    public static final String MORE = "/business/all";
    public static final String SUBMORE = "/all";
    public static final String ELEC_BILL = "/business/newbill";
    public static final String SUBELEC_BILL = "/newbill";
    public static final String DISCOVERY_NEW_DETAIL = "/business/DiscoveryNewsDetail";
    public static final String SUBDISCOVERY_NEW_DETAIL = "/DiscoveryNewsDetail";
    /**
     * LIFEPAY and NIGHTMARKET are the short forms of LIFE_PAY_MONEY and NIGHT_MARKET, named
     * without the SUB prefix.
     */
    public static final String LIFEPAY = "/lifepay";
    public static final String NIGHTMARKET = "/nightmarket";

    public static final String OUT_LINK = "/business/outlink";
    public static final String SUBOUT_LINK = "/outlink";

    public static final String NTERPRISE = "/business/enterprise";
    public static final String SUBENTERPRISE = "/enterprise";

    public static final String ENTERPRISEQUERY = "/business/enterprisequery";
    public static final String SUBENTERPRISEQUERY = "/enterprisequery";

    public static final String ELEC_INVONCE = "/business/invoice";
    public static final String SUBELEC_INVONCE = "/invoice";

    public static final String ELEC = "/business/elec";
    public static final String SUbELEC = "/elec";


    public static final String ELECBILL = "/business/elecbill";
    public static final String SUBELECBILL = "/elecbill";

    public static final String ELEC_ACCOUNT = "/business/bind";
    public static final String SUBELEC_ACCOUNT = "/bind";



    public static final String OPERATION = "/business/operation";
    public static final String SUBOPERATION = "/operation";

    public static final String SCAN_ELEC = "/business/scanelec";
    public static final String SUBSCAN_ELEC = "/scanelec";

    public static final String RED_PACKAGE = "/business/package";
    public static final String SUBRED_PACKAGE = "/package";


    public static final String INTELLIGENT = "/business/intelligent";
    public static final String SUBINTELLIGENT = "/intelligent";

    public static final String POWERSUPPLY = "/business/heNanPowerWindow";
    public static final String SUBPOWERSUPPLY = "/heNanPowerWindow";

    public static final String CHARGECARD = "/business/chargecard";
    public static final String SUBCHARGECARD = "/chargecard";


    public static final String ADD_ACCOUNT = "/business/addAcc";
    public static final String SUBADD_ACCOUNT = "/addAcc";

    public static final String BUSIMANGE = "/business/busimange";
    public static final String SUBBUSIMANGE = "/busimange";

    public static final String ELLELEC = "/business/wellelec";
    public static final String SUBWELLELEC = "/wellelec";

    public static final String ELECRESET = "/business/elecreset";
    public static final String SUBELECRESET = "/elecreset";

    public static final String COALELECTRICITY = "/business/coalelectricity";
    public static final String SUBCOALELECTRICITY = "/coalelectricity";

    public static final String AUTO_PAY = "/business/auto";
    public static final String SUBAUTO_PAY = "/auto";

   //免密支付关闭界面
    public static final String COMMON_AUTO_PAY_CONTROL = "/business/autoPay";
    /**
     * Full and short forms must differ only by the "/business" prefix, so the mixed case in these
     * values has to match exactly.
     */
    public static final String SUBCOMMON_AUTO_PAY_CONTROL = "/autoPay";


    //免密支付主界面
    public static final String COMMON_AUTO_PAY_OPEN = "/business/autoPayOPen";
    public static final String SUBCOMMON_AUTO_PAY_OPEN = "/autoPayOPen";

    /**
     * These three have only a short form here; their full routes are "/business" plus the same
     * path.
     */
    public static final String SUBGASCHARGE = "/gascharge";
    public static final String SUBWATERCHARGE = "/watercharge";
    public static final String SUBTVCHARGE = "/tvcharge";
}
