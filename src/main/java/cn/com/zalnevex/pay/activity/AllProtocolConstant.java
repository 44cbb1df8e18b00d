/*
 * Gathers, as static strings, the titles and addresses of the help pages, service agreements, news
 * feeds and activity pages the app opens, mostly paired by a shared suffix such as
 * SKIP_TITLE_REGISTER with SKIP_URL_REGISTER. Literal values are compile-time constants, while the
 * addresses read through PropertiesUtil.getConfigProperties are fixed once, in declaration order,
 * when the class is first initialized. Reading any config-backed field triggers that
 * initialization, so the configuration must be loadable before the first such access. A
 * configuration value changed afterwards is not picked up, because every field is final.
 */
package cn.com.zalnevex.pay.activity;

import cn.com.zalnevex.pay.utils.PropertiesUtil;

/**
 * Every member is a public static final String, so callers read them straight from the class and
 * never need an instance.
 */
public class AllProtocolConstant {

    /**
     * 标题
     */
    public static final String SKIP_TITLE = "帮助说明";
    /**
     * 智能用电服务协议
     */
    public static final String SKIP_TITLE_INTELLIGENT_USE_ELECTRI = "智能用电服务协议";
    /**
     * 注册用户服务协议
     */
    public static final String SKIP_TITLE_REGISTER = "电e宝用户服务协议";
    /**
     * 电e宝自动交费服务
     */
    public static final String SKIP_TITLE_AUTOMATIC_AGREEMENT = "电e宝自动交费服务协议";
    /**
     * 人工客服
     */
    public static final String SKIP_TITLE_ARTIFICIAL_CUSTOMER_SERVICE = "人工客服";
    /**
     * 理财卡说明
     */
    public static final String SKIP_TITLE_MANAGING_MONEY_CARD = "理财卡说明";
    /**
     * 快捷支付限额表
     */
    public static final String SKIP_TITLE_PAYMENT_LIMIT = "快捷支付限额表";
    /**
     * 国资小新
     */
    public static final String SKIP_TITLE_NATIONAL_RESOURCE_NEWS = "国资小新";
    /**
     * 电网头条
     */
    public static final String SKIP_TITLE_ELECTRI_NET_NEWS = "电网头条";
    /**
     * 快捷支付服务协议
     */
    public static final String SKIP_TITLE_QUICK_PAYMENT = "快捷支付服务协议";
    /**
     * 常见问题
     */
    public static final String SKIP_TITLE_INSTRANCE = "常见问题";
    /**
     * 电e宝认证服务协议
     */
    public static final String SKIP_TITLE_ELECTRI_VERIFY_SERVICE = "电e宝认证服务协议";
    /**
     * 今日头条
     */
    public static final String SKIP_TITLE_TOUTIAO = "今日头条";
    /**
     * 定点扶贫
     */
    public static final String SKIP_TITLE_MANAGING_HELP_POOR = "定点扶贫";
    /**
     * 智能用电服务协议
     */
    public static final String INTELLIGENT_TILE = "低压电力智能用电服务协议";

    /**
     * 结算服务协议
     */
    public static final String SKIP_TITLE_BLANCE = "结算服务协议";
    /**
     * 银行代扣服务协议
     */
    public static final String SKIP_TITLE_BANK_WITHHOLD = "银行代扣服务协议";
    /**
     * 电e宝自动交费服务协议
     */
    public static final String INTELLIGENT_DK_TILE = "电e宝自动交费服务协议";

    /**
     * 投保声明
     */
    public static final String SKIP_TITLE_ACCIDENT_INSURE = "投保声明";

    /**
     * 电e宝指纹相关协议
     */
    public static final String SKIP_TITLE_FINGER_PRINT = "电e宝指纹相关协议";

    /**
     * 多重好礼活动相关Url
     */
    public static final String ACTIVITY_THREE_GIFT_TITLE  = "多重好礼";
    /**
     * The activity address is a fixed literal, unlike the help pages further down that are built
     * from configuration, so it stays the same whatever the configuration holds.
     */
    public static final String ACTIVITY_THREE_GIFT = "https://203.0.113.10:29943/gift/rest/activity/index.htm";


    /**
     * 版本更新历程
     */
    public static final String UPDATE_COURSE_TITLE  = "版本更新历程";
    /**
     * The version history reuses the help center page but selects it with a text helpId instead of
     * a numeric one.
     */
    public static final String UPDATE_COURSE = "https://res.pay.example/mobresource/webhtml5/helpcenter/help.html?helpId=android";

    /**
     * 帮助中心地址
     */
    public static final String SKIP_URL_HELP = PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE_NO_MOBILEPAY")+"/mobresource/webhtml5/helpcenter/help.html?helpId=1027";
    /**
     * 人工客服
     */
    public static final String SKIP_URL_ARTIFICIAL_CUSTOMER_SERVICE = "http://care3.live800.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&configID=YOUR_CONFIG_ID&enterurl=";
    /**
     * 电e宝自动交费服务协议
     */
    public static final String SKIP_URL_AUTOMATIC_AGREEMENT = "https://res.pay.example/mobresource/webhtml5/protocol/protocol.html?protocolId=7efcbe350d0f4990863424852e91c501";
    /**
     * 智能用电服务协议
     */
    public static final String SKIP_URL_AUTOMATIC= PropertiesUtil.getConfigProperties("INTRODUCE_SD")+"37/index.html";
    /**
     * The configured value is used as is with nothing appended, so the config entry itself must be
     * a complete address, as with the verification and quick payment agreement addresses below; if
     * the lookup returns null this field is null, whereas the concatenated fields would instead
     * begin with the text null.
     */
    public static final String SKIP_URL_PAYMENT_LIMIT = PropertiesUtil.getConfigProperties("PAY_LIST");
    /**
     * 国资小新
     */
    public static final String SKIP_URL_NATIONAL_RESOURCE_NEWS = "http://203.0.113.12:14000/gqtt/gjdw_91.html";

    public static final String SKIP_URL_ELECTRI_VERIFY_SERVICE = PropertiesUtil.getConfigProperties("CONFIG_PROTOCOL_ATTESTATION_URL");
    /**
     * 电网头条
     */
    public static final String SKIP_URL_ELECTRI_NET_NEWS = "http://203.0.113.11:8080/elecandlife/getNewsPage.do";

    public static final String SKIP_URL_QUICK_PAYMENT = PropertiesUtil.getConfigProperties("CONFIG_PROTOCOL_BINDCAR_URL");
    /**
     * 今日头条
     */
    public static final String SKIP_URL_TOUTIAO = "http://open.toutiao.com/?utm_source=example_partner&utm_medium=webview&utm_campaign=open";

    /**
     * Title and address of the bank quick-payment customer authorization agreement are both
     * literals, kept side by side as a pair.
     */
    public static final String SKIP_URL_JH_TITLE = "中国建设银行总对总快捷客户授权协议";
    public static final String SKIP_URL_JH_PAYMENT = "https://protocol.pay.example/debaogdc/protocol/glX1e4tc4yDZRw2G";

    /**
     * Each help page built this way joins the configured base, the fixed help center path and a
     * helpId; for example, base B gives B, then the help path, then helpId=1023. The base must not
     * end with a slash, or the joined address gets a double one.
     */
    public static final String SKIP_URL_TREASURE_AUTO = PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE_NO_MOBILEPAY")+"/mobresource/webhtml5/helpcenter/help.html?helpId=1023";
    public static final String SKIP_URL_COST_FIRST_HELP = PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE_NO_MOBILEPAY")+"/mobresource/webhtml5/helpcenter/help.html?helpId=1043";
    /**
     * 费控介绍帮助页
     */
    public static final String SKIP_URL_COST_CONTROL_INTRODUCE = PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE_NO_MOBILEPAY")+"/mobresource/webhtml5/helpcenter/help.html?helpId=1045";

    /**
     * 电e宝定点扶贫介绍
     */
    public static final String SKIP_URL_MANAGING_HELP_POOR = "https://mall.example/retailweb/retailIndex/adInfo?columnId=33";
    /**
     * 小额绑卡介绍
     */
    public static final String SKIP_URL_SMALLRED = PropertiesUtil.getConfigProperties("SMALLRED_HELP");
    /**
     * 智能用电在线签约
     */
    public static final String SKIP_URL_INTELLIGENT_USE_ELECTRI_ALL_PROVICE = PropertiesUtil.getConfigProperties("COST_CONTROL_AGREEMENT")+"index.html";

    /**
     * 分布式光伏协议
     */
    public static final String SKIP_URL_BLANCE = PropertiesUtil.getConfigProperties("PHOTOVOLTAIC_SETTLEMENT");
    /**
     * 银行代扣说明
     */
    public static final String SKIP_URL_BANK_WITHHOLD = PropertiesUtil.getConfigProperties("CONFIG_PROTOCOL_ELEWITHHOLD_URL");
    /**
     * 投保声明
     */
    public static final String SKIP_URL_ACCIDENT_INSURE = PropertiesUtil.getConfigProperties("YD_INSURANCE");

    /**
     * 常见问题
     */
    public static final String SKIP_URL_INSTRANCE = "file:///android_asset/h5/gwx/html/CommonProblem.html";

    /**
     * 指纹服务协议
     */
    public static final String SKIP_URL_FINGER_PRINT = PropertiesUtil.getConfigProperties("FINGER_PRINT");

    /**
     * 注册协议
     */
    public static final String SKIP_URL_REGISTER = PropertiesUtil.getConfigProperties("CONFIG_PROTOCOL_REGISTER_URL");
    /**
     * 常用帮助
     */
    public static final String SKIP_URL_COMMON_HELP = PropertiesUtil.getConfigProperties("COMMOM_WELL_HELP");

    /**
     * 理财卡说明
     */
    public static final String SKIP_URL_MANAGING_MONEY_CARD = "file:///android_asset/h5/treasure/explain_liCai.html";


    /**
     * 活期宝帮助列表
     */
    public static final String HQB_HELP_LIST = PropertiesUtil.getConfigProperties("HQB_HELP_LIST");
    /**
     * Title shown with HQB_HELP_LIST, a pair that, unlike most others, has no SKIP_ prefix.
     */
    public static final String HQB_HELP_LIST_TILE = "协议目录";

    /**
     * 协议列表
     */
    public static final String INTELLIGENT_INTRO= PropertiesUtil.getConfigProperties("INTELLIGENT_INTRO") + "%S.html";
    /**
     * Unlike INTELLIGENT_INTRO above, whose trailing %S must be filled through String.format, this
     * variant is the configured value used as is. %S upper-cases its argument, so formatting with
     * "ab" yields a page named AB.html under the configured prefix.
     */
    public static final String INTELLIGENT_INTRO_ZJ = PropertiesUtil.getConfigProperties("INTELLIGENT_INTRO_ZJ");

    /**
     * Shares the help center base with the other help pages; RED_PACLAGE_HELP_TITLE repeats the
     * same text as SKIP_TITLE.
     */
    public static final String RED_PACLAGE_HELP = PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE_NO_MOBILEPAY")+"/mobresource/webhtml5/helpcenter/help.html?helpId=1012";
    public static final String RED_PACLAGE_HELP_TITLE = "帮助说明";
    /**
     * 开通远程充值服务
     */
    public static final String NX_RECHARGE_PROTOCOL_TITLE = "开通远程充值服务协议";
    /**
     * The address comes straight from configuration, while its title just above is a literal.
     */
    public static final String NX_RECHARGE_PROTOCOL_URL = PropertiesUtil.getConfigProperties("NX_RECHARGE_PROTOCOL");

    /**
     * 安信自助报案
     */
    public static final String SKIP_URL_YD_INSURANCE_DECLARATION_ANXIN = PropertiesUtil.getConfigProperties("YD_INSURANCE_DECLARATION_ANXIN");
    /**
     * 安享保险自助报案
     */
    public static final String SKIP_URL_YD_INSURANCE_DECLARATION_ANXIANG = PropertiesUtil.getConfigProperties("YD_INSURANCE_DECLARATION_ANXIANG");

    /**
     * 交通意外险自助报案
     */
    public static final String SKIP_URL_YD_INSURANCE_DECLARATION_JIAOTONG = PropertiesUtil.getConfigProperties("YD_INSURANCE_DECLARATION_JIAOTONG");


    /**
     * 协议介绍
     */
    public static final String ELE_HELP_INTRODUCE = "https://res.pay.example/mobresource/WithHold/introduce/35/index.html";

    /**
     * 银行卡绑定
     */
    public static final String BANK_BIND_HELP_TITLE = "银行卡绑定帮助说明";
    /**
     * Same base and help path as the other help pages, differing only in its helpId.
     */
    public static final String BANK_BIND_HELP_URL = PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE_NO_MOBILEPAY")+"/mobresource/webhtml5/helpcenter/help.html?helpId=1006";


    /**
     * 银行卡绑定帮助说明:理财服务
     */
    public static final String BANK_BIND_LICAI_TITLE = "国网电商理财服务";
    /**
     * A literal agreement address, independent of configuration, like the bank payment agreements
     * that follow.
     */
    public static final String BANK_BIND_LICAI_URL = "https://protocol.pay.example/debaogdc/protocol/eh7cE4a7LaxEL7uG";

    /**
     * 中国银行支付
     */
    public static final String CHINA_BANK_PAY_TITLE = "中国银行支付服务协议";
    public static final String CHINA_BANK_PAY_URL = "https://res.pay.example/mobresource/webhtml5/protocol/protocol.html?protocolId=255fcbfb6c334befb7d6027fe219222e";
    /**
     * 邮储借记卡快捷支付
     */
    public static final String YOUCHU_BANK_PAY_TITLE = "邮储借记卡快捷支付线上服务协议";
    public static final String YOUCHU_BANK_PAY_URL = "https://protocol.pay.example/debaogdc/protocol/HzjQjIC8x5vBwWeO";

    /**
     * 电e宝如何代扣
     */
    public static final String WITH_HOLD_HELP = PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE_NO_MOBILEPAY")+"/mobresource/webhtml5/helpcenter/help.html?helpId=1044";

    /**
     * 实名认证帮助
     */
    public static final String REAL_NAME_HELP = PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE_NO_MOBILEPAY")+"/mobresource/webhtml5/helpcenter/help.html?helpId=1046";

    /**
     * 隐私政策
     */
    public static final String PRIVACY_TITLE = "电e宝隐私政策";
    /**
     * The privacy policy is a protocol page selected by its protocolId query parameter, like the
     * other literal agreement addresses.
     */
    public static final String PRIVACY_URL = "https://res.pay.example/mobresource/webhtml5/protocol/protocol.html?protocolId=503ac07aeb3447f8b710e4c6436cdd86";
    /**
     * 注销帮助
     */
    public static final String LOGOFF_HELP_URL = PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE_NO_MOBILEPAY")+"/mobresource/webhtml5/logout/help.html";
    
    
    
    /**
     * 电e宝平台知识产权规则
     */
    public static final String PLATFORM_KNOWLEDGE_PROTECTION_RULE_TITLE = "电e宝平台知识产权保护规则";
    /**
     * Like the privacy policy, this is a fixed protocol page; being a compile-time constant, it
     * can be read without triggering class initialization.
     */
    public static final String PLATFORM_KNOWLEDGE_PROTECTION_RULE_URL = "https://res.pay.example/mobresource/webhtml5/protocol/protocol.html?protocolId=a693c25be19e4732b122a2c67479fdf2";


}
