/*
 * Holds string constants for four environments, named by DEV, SANDBOX, DEBUG and RELEASE. For each
 * environment there is an address for each of fourteen backends: ads, P2P, GDH, mobile pay,
 * wallet, gift page, fund, mobile resources, TYS, policy, QR code recognition, shop page, travel
 * page and shop mobile pay. Each constant's suffix matches one environment name.
 */
package cn.com.zalnevex.pay.network;

/**
 * 网络常量
 */


public class NetConstants {
    /**
     * These identifiers name the environments; each one matches the suffix of one URL group below,
     * so DEV goes with the _DEV constants, and so on.
     */
    public static final String DEV = "dev";
    public static final String SANDBOX = "sandbox";
    public static final String DEBUG = "debug";
    public static final String RELEASE = "release";

    //线上环境url
    public static final String AD_RELEASE = "https://adsite.epay.example/adsiteinterface";
    /**
     * Most base URLs end with a slash. AD and TYS do not, and GIFT, QRCODE, SHOP and TRAVEL point
     * at a complete page or endpoint rather than at a base path.
     */
    public static final String P2P_RELEASE = "http://p2p.epay.example/";
    public static final String GDH_RELEASE = "https://www.epay.example/gdh/";
    public static final String MOBILEPAY_RELEASE = "https://app.epay.example/mobilepay/";
    public static final String WALLET_RELEASE = "https://wallet.epay.example/wallet/";
    public static final String GIFT_RELEASE = "https://wallet.epay.example/gift/rest/activity/index.htm";
    public static final String FUND_RELEASE = "https://fund.epay.example/fund/";
    public static final String MOBRESOURCE_RELEASE = "https://dssdk.epay.example/mobresource/";
    public static final String TYS_RELEASE = "https://tys.epay.example";
    public static final String POLICY_RELEASE = "https://policy.epay.example/policy/";
    public static final String QRCODE_RELEASE = "https://ewm.epay.example/ocr/auto_recognise";
    public static final String SHOP_RELEASE = "https://m.mall.example/shop/shopindex.html";
    public static final String TRAVEL_RELEASE = "https://m.mall.example/travel/travelindex.html";
    public static final String SHOP_MOBILEPAY_RELEASE = "https://policy.epay.example/shopmobilepay/";
    //开发环境url
    public static final String AD_DEV = "http://192.168.80.173:7001/adsiteinterface";
    /**
     * Six dev entries differ from release: ads, mobile pay, wallet, fund, TYS and QR code. The
     * other eight equal their release values, and TYS_DEV uses the same host as MOBILEPAY_RELEASE.
     */
    public static final String P2P_DEV = "http://p2p.epay.example/";
    public static final String GDH_DEV = "https://www.epay.example/gdh/";
    public static final String MOBILEPAY_DEV = "http://192.168.60.151:8080/mobilepay/";
    public static final String WALLET_DEV = "http://192.168.60.151:8090/wallet/";
    public static final String GIFT_DEV = "https://wallet.epay.example/gift/rest/activity/index.htm";
    public static final String FUND_DEV = "https://203.0.113.10:29943/fund/";
    public static final String MOBRESOURCE_DEV = "https://dssdk.epay.example/mobresource/";
    public static final String TYS_DEV = "https://app.epay.example";
    public static final String POLICY_DEV = "https://policy.epay.example/policy/";
    public static final String QRCODE_DEV = "https://203.0.113.10:29943/ocr/auto_recognise";
    public static final String SHOP_DEV = "https://m.mall.example/shop/shopindex.html";
    public static final String TRAVEL_DEV = "https://m.mall.example/travel/travelindex.html";
    public static final String SHOP_MOBILEPAY_DEV = "https://policy.epay.example/shopmobilepay/";
    //测试环境url
    public static final String AD_SANDBOX = "http://192.168.80.173:7001/adsiteinterface";
    /**
     * Sandbox shares its ads, fund and QR code addresses with dev. P2P, TYS, shop, travel and shop
     * mobile pay equal their debug values. GDH, mobile pay, wallet and policy share one host, each
     * on its own port.
     */
    public static final String P2P_SANDBOX = "http://203.0.113.10:29943/jcfax_app";
    public static final String GDH_SANDBOX = "http://192.168.80.201:60033/gdh/";
    public static final String MOBILEPAY_SANDBOX = "http://192.168.80.201:60036/mobilepay/";
    public static final String WALLET_SANDBOX = "http://192.168.80.201:60038/wallet/";
    public static final String GIFT_SANDBOX = "https://203.0.113.10:29943/gift/rest/activity/index.htm";
    public static final String FUND_SANDBOX = "https://203.0.113.10:29943/fund/";
    public static final String MOBRESOURCE_SANDBOX = "https://dssdk.epay.example/mobresource/";
    public static final String TYS_SANDBOX = "https://203.0.113.10:29943";
    public static final String POLICY_SANDBOX = "http://192.168.80.201:60040/policy/";
    public static final String QRCODE_SANDBOX = "https://203.0.113.10:29943/ocr/auto_recognise";
    public static final String SHOP_SANDBOX = "https://www.malltest.example/shop/shopindex.html";
    public static final String TRAVEL_SANDBOX = "https://www.malltest.example/travel/travelindex.html";
    public static final String SHOP_MOBILEPAY_SANDBOX = "http://203.0.113.10:29943/shopmobilepay/";

    //模拟环境的url
    public static final String AD_DEBUG = "http://192.168.80.173:7001/adsiteinterface";
    /**
     * Every debug entry except ads, mobile resources, shop and travel uses one host and port, told
     * apart only by path. P2P and shop mobile pay use http there, while the rest use https. Mobile
     * resources has the same address in all four groups.
     */
    public static final String P2P_DEBUG = "http://203.0.113.10:29943/jcfax_app";
    public static final String GDH_DEBUG = "https://203.0.113.10:29943/gdh/";
    public static final String MOBILEPAY_DEBUG = "https://203.0.113.10:29943/mobilepay/";
    public static final String WALLET_DEBUG = "https://203.0.113.10:29943/wallet/";
    public static final String GIFT_DEBUG = "https://203.0.113.10:29943/gift/rest/activity/index.htm";
    public static final String FUND_DEBUG = "https://203.0.113.10:29943/fund/";
    public static final String MOBRESOURCE_DEBUG = "https://dssdk.epay.example/mobresource/";
    public static final String TYS_DEBUG = "https://203.0.113.10:29943";
    public static final String POLICY_DEBUG = "https://203.0.113.10:29943/policy/";
    public static final String QRCODE_DEBUG = "https://203.0.113.10:29943/ocr/auto_recognise";
    public static final String SHOP_DEBUG = "https://www.malltest.example/shop/shopindex.html";
    public static final String TRAVEL_DEBUG = "https://www.malltest.example/travel/travelindex.html";
    public static final String SHOP_MOBILEPAY_DEBUG = "http://203.0.113.10:29943/shopmobilepay/";
}
