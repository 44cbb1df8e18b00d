/*
 * Parses an XML string of Servers groups, each holding Server entries with name, ip, port,
 * pushPort and companyId, into ServerAddressBeans kept in an insertion-ordered map keyed by group
 * id. parseXML strips line breaks and a leading comment before handing the text to a pull parser.
 * putRefServer writes to the same map directly, and getServerAddressUpdateBean reads from it.
 * Entries build up across calls, and a later bean under the same id replaces the earlier one.
 */
package com.android.jalvirex.framework.config.parse;

import com.android.thinkive.framework.site.ServerAddressBean;
import com.android.thinkive.framework.site.ServerSiteBean;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 服务器更新配置解析类
 */
public class ServerAddressUpdateParser {

    /**
     * LinkedHashMap keeps the order of first insertion; replacing the value under an existing id
     * keeps that id's original position.
     */
    private LinkedHashMap<String, ServerAddressBean> mAddressBeanHashMap;

    public ServerAddressUpdateParser() {
        mAddressBeanHashMap = new LinkedHashMap<>();
    }

    public ServerAddressBean getServerAddressUpdateBean(String serverName) {
        return mAddressBeanHashMap.get(serverName);
    }

    /**
     * Removes every CR and LF plus any whitespace run that ends in a tab; null input gives "", so
     * parseXML never works on null text.
     */
    private static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s{1,}\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    public void parseXML(String xmlStr) {
        try {
            ServerAddressBean serverAddressBean = null;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            // The cleanup runs before the comment check, so the check sees the text without line
            // breaks.
            xmlStr = replaceBlank(xmlStr);
            // 去掉开头的注释
            if (xmlStr.indexOf("<!--") == 0) {
                // indexOf finds the first "-->", and adding 3, its length, makes the cut include
                // it.
                int disable = xmlStr.indexOf("-->");
                String s = xmlStr.substring(0, disable + 3);
                // replace removes that exact text wherever it occurs, which includes the leading
                // copy.
                xmlStr = xmlStr.replace(s, "");
            }
            parser.setInput(new StringReader(xmlStr));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Read before the switch; it is null for text and document events, which the null
                // check below relies on.
                String tag = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if (tag != null) {
                            if ("Servers".equals(tag)) {
                                serverAddressBean = new ServerAddressBean();
                                serverAddressBean.setServerSiteBeans(new ArrayList<ServerSiteBean>());
                                serverAddressBean.setServerId(parser.getAttributeValue(null, "id"));
                                serverAddressBean.setDescription(parser.getAttributeValue(null, "description"));
                            } else if ("Server".equals(tag)) {
                                ServerSiteBean serverSiteBean = new ServerSiteBean();
                                serverSiteBean.setName(parser.getAttributeValue(null, "name"));
                                serverSiteBean.setIp(parser.getAttributeValue(null, "ip"));
                                serverSiteBean.setPort(parser.getAttributeValue(null, "port"));
                                serverSiteBean.setPushPort(parser.getAttributeValue(null, "pushPort"));
                                serverSiteBean.setCompanyId(parser.getAttributeValue(null, "companyId"));
                                // A Server outside any Servers element is read but dropped.
                                if (serverAddressBean != null) {
                                    serverAddressBean.addServerSiteBean(serverSiteBean);
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // The group is stored at its end tag under its id attribute, so a group
                        // with a repeated id replaces the earlier one.
                        if ("Servers".equals(parser.getName())) {
                            mAddressBeanHashMap.put(serverAddressBean.getServerId(), serverAddressBean);
                        } else if ("Server".equals(parser.getName())) {

                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            // Any exception, parse errors included, is printed and swallowed; groups closed before
            // it stay in the map.
            e.printStackTrace();
        }
    }

    /**
     * Stores a bean under the given id in the same map that parseXML fills, replacing any entry
     * with that id.
     */
    public void putRefServer(String serverId, ServerAddressBean serverAddressBean) {
        mAddressBeanHashMap.put(serverId, serverAddressBean);
    }
}
