/*
 * Loads the framework's XML configuration through init and answers lookups by name from the parsed
 * results. init must run first: until then every getter finds its parser null and returns null, or
 * an empty list for WebView filter modules. Address lookups try the socket configuration and then
 * the HTTP one, and socket names can be redirected to a referenced server name. Quotation configs
 * are parsed lazily on first request and cached under a key that records whether they were chosen
 * by address name, socket type or packet type.
 */
package com.android.jalvirex.framework.config;

import android.content.Context;
import android.text.TextUtils;

import com.android.jalvirex.framework.config.parse.BaseQuotationXmlParser;
import com.android.jalvirex.framework.config.parse.CatalogXmlParser;
import com.android.jalvirex.framework.config.parse.ConfigurationXmlParser;
import com.android.jalvirex.framework.config.parse.HkConfigXmlParser;
import com.android.jalvirex.framework.config.parse.HttpAddressParser;
import com.android.jalvirex.framework.config.parse.QuoteConfigXmlParser;
import com.android.jalvirex.framework.config.parse.SocketAddressParser;
import com.android.jalvirex.framework.config.parse.UniversalQuoteConfigXmlParser;
import com.android.jalvirex.framework.config.parse.WebViewFilterConfigParser;
import com.android.jalvirex.framework.network.socket.QuotationPacketType;
import com.android.jalvirex.framework.network.socket.SocketType;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 框架配置：读取 res/xml 下的系统配置（tk_config）、目录配置（tk_catalog_config）、WebView 过滤配置、
 * socket/http 地址配置和行情配置，对外按名字提供
 */
public class ConfigManager {

    private static ConfigManager sInstance;

    /**
     * Kept for building quotation parsers later; while it is null, every quotation lookup returns
     * null.
     */
    private Context mContext;

    private ConfigurationXmlParser mConfigurationParser;
    private CatalogXmlParser mCatalogParser;
    private WebViewFilterConfigParser mWebViewFilterParser;
    private SocketAddressParser mSocketAddressParser;
    private HttpAddressParser mHttpAddressParser;

    /** socket 地址名 -> 引用的服务器名 */
    private final HashMap<String, String> mUrlName2RefMap = new HashMap<String, String>();

    /** 行情配置：按地址名、socket 类型或行情协议类型各一份，用到时再解析 */
    private final HashMap<String, BaseQuotationXmlParser> mQuotationParsers = new HashMap<String, BaseQuotationXmlParser>();

    /**
     * Private, so only getInstance creates the one shared instance.
     */
    private ConfigManager() {
    }

    public static synchronized ConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new ConfigManager();
        }
        return sInstance;
    }

    /** 依次解析各配置；系统配置最先，其它解析器会读它 */
    public void init(Context context) {
        // Calling init again replaces the five parsers but keeps the cached quotation parsers and
        // the name reference map.
        mContext = context;
        mConfigurationParser = new ConfigurationXmlParser(context);
        mConfigurationParser.parseXml(null);
        mCatalogParser = new CatalogXmlParser(context);
        mCatalogParser.parseXml(null);
        mWebViewFilterParser = new WebViewFilterConfigParser(context);
        mWebViewFilterParser.parseXml(null);
        mSocketAddressParser = new SocketAddressParser(context);
        mSocketAddressParser.parseXml(null);
        mHttpAddressParser = new HttpAddressParser(context);
        mHttpAddressParser.parseXml(null);
    }

    public String getSystemConfigValue(String name) {
        return mConfigurationParser == null ? null : mConfigurationParser.getSystemConfigValue(name);
    }

    public String getSystemConfigValue(String name, String def) {
        String value = getSystemConfigValue(name);
        // Null and empty both fall back; for example, a stored "" returns def.
        return TextUtils.isEmpty(value) ? def : value;
    }

    public String getItemConfigValue(String name) {
        return mConfigurationParser == null ? null : mConfigurationParser.getItemConfigValue(name);
    }

    public CatalogBean getCatalogConfig(String catalogName, String itemName) {
        return mCatalogParser == null ? null : mCatalogParser.getCatelogBean(catalogName, itemName);
    }

    public String getWebViewFilterConfigValue(String item) {
        return mWebViewFilterParser == null ? null : mWebViewFilterParser.getWebViewFilterConfigValue(item);
    }

    public ArrayList<ModuleConfigBean> getWebViewFilterModuleConfig() {
        return mWebViewFilterParser == null ? new ArrayList<ModuleConfigBean>() : mWebViewFilterParser.getWebViewFilterModuleConfig();
    }

    public SocketAddressBean getSocketAddressBean() {
        return mSocketAddressParser == null ? null : mSocketAddressParser.getSocketAddressBean();
    }

    public HttpAddressBean getHttpAddressBean() {
        return mHttpAddressParser == null ? null : mHttpAddressParser.getHttpAddressBean();
    }

    /** 先查 socket 地址配置，再查 http 地址配置 */
    public AddressConfigBean getAddressConfigBean(String name) {
        AddressConfigBean bean = null;
        if (mSocketAddressParser != null) {
            // A bean found in the socket config wins. The HTTP config is consulted only when that
            // lookup fails and the HTTP bean has a priority room; otherwise null is returned.
            bean = mSocketAddressParser.getAddressConfigBean(name);
        }
        if (bean == null && mHttpAddressParser != null && getHttpAddressBean() != null
                && getHttpAddressBean().getPriorityRoom() != null) {
            bean = mHttpAddressParser.getAddressConfigBean(name);
        }
        return bean;
    }

    /**
     * A later call for the same urlName replaces the earlier reference.
     */
    public void putUrlName2RefMap(String urlName, String refName) {
        mUrlName2RefMap.put(urlName, refName);
    }

    /** 有引用时返回引用名，否则原样返回 */
    public String getRefFromUrlName(String urlName) {
        String ref = mUrlName2RefMap.get(urlName);
        // For example, with "quoteA" mapped to "hq" this returns "hq"; an unmapped name, or one
        // mapped to "", comes back unchanged.
        return TextUtils.isEmpty(ref) ? urlName : ref;
    }

    private BaseQuotationXmlParser quotationParser(String key, BaseQuotationXmlParser parser, String xmlName) {
        // Returns the cached parser if the key has one and ignores the passed parser, which
        // callers build afresh on every call.
        BaseQuotationXmlParser cached = mQuotationParsers.get(key);
        // On a miss with no XML name, nothing is cached and null is returned, so the next call
        // tries again. A cached parser is never refreshed, even if the address's functionConfig
        // later changes.
        if (cached == null && parser != null && !TextUtils.isEmpty(xmlName)) {
            parser.parseXml(xmlName);
            mQuotationParsers.put(key, parser);
            cached = parser;
        }
        return cached;
    }

    /** 地址名配置了 functionConfig 时按它解析 */
    private BaseQuotationXmlParser parserByUrlName(String urlName) {
        if (mContext == null || urlName == null) return null;
        AddressConfigBean bean = getAddressConfigBean(urlName);
        String xml = bean == null ? null : bean.getFunctionConfig();
        // The "url:" prefix keeps address names apart from socket and packet keys that could share
        // the same text.
        return quotationParser("url:" + urlName, new UniversalQuoteConfigXmlParser(mContext), xml);
    }

    private BaseQuotationXmlParser parserBySocketType(SocketType type) {
        if (mContext == null || type == null) return null;
        // HK_2 gets the hk_config file with its own parser. Every other socket type shares
        // quote_config, though each type still parses and caches its own parser under its own key.
        if (type == SocketType.HK_2) {
            return quotationParser("socket:" + type, new HkConfigXmlParser(mContext), "hk_config");
        }
        return quotationParser("socket:" + type, new QuoteConfigXmlParser(mContext), "quote_config");
    }

    private BaseQuotationXmlParser parserByPacketType(QuotationPacketType type) {
        if (mContext == null || type == null) return null;
        // The packet type supplies its own XML name; if it gives null or empty, nothing is parsed.
        return quotationParser("packet:" + type, new UniversalQuoteConfigXmlParser(mContext), type.getConfigName());
    }

    public QuotationConfigBean getQuotationConfigBean(String urlName) {
        BaseQuotationXmlParser parser = parserByUrlName(urlName);
        // Null when the address has no functionConfig or init has not run.
        return parser == null ? null : parser.getQuotationConfigBean();
    }

    /**
     * The three getFunctionBean overloads differ only in how the parser is chosen: by address
     * name, socket type or packet type.
     */
    public FunctionBean getFunctionBean(String funcNo, String urlName) {
        BaseQuotationXmlParser parser = parserByUrlName(urlName);
        return parser == null ? null : parser.getFunctionBean(funcNo);
    }

    public FunctionBean getFunctionBean(String funcNo, SocketType type) {
        BaseQuotationXmlParser parser = parserBySocketType(type);
        return parser == null ? null : parser.getFunctionBean(funcNo);
    }

    public FunctionBean getFunctionBean(String funcNo, QuotationPacketType type) {
        BaseQuotationXmlParser parser = parserByPacketType(type);
        return parser == null ? null : parser.getFunctionBean(funcNo);
    }

    /**
     * Only the address-name route takes a type alongside the serial number.
     */
    public FieldBean getFieldsBean(String urlName, String type, String serno) {
        BaseQuotationXmlParser parser = parserByUrlName(urlName);
        return parser == null ? null : parser.getFieldsBean(type, serno);
    }

    public FieldBean getFieldBean(String serno, SocketType type) {
        BaseQuotationXmlParser parser = parserBySocketType(type);
        return parser == null ? null : parser.getFieldBean(serno);
    }

    public FieldBean getFieldBean(String serno, QuotationPacketType type) {
        BaseQuotationXmlParser parser = parserByPacketType(type);
        return parser == null ? null : parser.getFieldBean(serno);
    }

    /**
     * The K, S and H field lookups pass straight to the parser chosen by socket or packet type;
     * getKFieldBean has no packet-type form.
     */
    public FieldBean getKFieldBean(String serno, SocketType type) {
        BaseQuotationXmlParser parser = parserBySocketType(type);
        return parser == null ? null : parser.getKFieldBean(serno);
    }

    public FieldBean getSFieldBean(String serno, SocketType type) {
        BaseQuotationXmlParser parser = parserBySocketType(type);
        return parser == null ? null : parser.getSFieldBean(serno);
    }

    public FieldBean getSFieldBean(String serno, QuotationPacketType type) {
        BaseQuotationXmlParser parser = parserByPacketType(type);
        return parser == null ? null : parser.getSFieldBean(serno);
    }

    public FieldBean getHFieldBean(String serno, SocketType type) {
        BaseQuotationXmlParser parser = parserBySocketType(type);
        return parser == null ? null : parser.getHFieldBean(serno);
    }

    public FieldBean getHFieldBean(String serno, QuotationPacketType type) {
        BaseQuotationXmlParser parser = parserByPacketType(type);
        return parser == null ? null : parser.getHFieldBean(serno);
    }
}
