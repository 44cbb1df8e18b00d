/*
 * Parses address lists and URLs into host, port and protocol, filters speed-test results, and
 * formats byte sizes and percentages as display strings. The host and port helpers share
 * stripProtocol and the same cut at the first slash.
 */
package com.android.jalvirex.framework.util;

import android.text.TextUtils;

import com.android.jalvirex.framework.speed.SocketSpeedThread;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 地址、大小等格式化
 */
public class FormatUtil {

    /** "a|b|c" 或 "a,b" 分隔的地址串拆成列表，去空白项 */
    public static ArrayList<String> getAddressList(String value) {
        ArrayList<String> list = new ArrayList<String>();
        if (TextUtils.isEmpty(value)) {
            return list;
        }
        // Any of '|', ',' or ';' splits the text and blank pieces are dropped, so "a| b,,c;" gives
        // [a, b, c].
        for (String s : value.split("[|,;]")) {
            if (!TextUtils.isEmpty(s.trim())) {
                list.add(s.trim());
            }
        }
        return list;
    }

    private static String stripProtocol(String url) {
        // Only the first "://" counts; text without it passes through unchanged.
        int idx = url.indexOf("://");
        return idx >= 0 ? url.substring(idx + 3) : url;
    }

    /** "http://host:port/path" -> "host" */
    public static String formatUrlToHost(String url) {
        String s = stripProtocol(url.trim());
        int slash = s.indexOf('/');
        if (slash >= 0) s = s.substring(0, slash);
        int colon = s.lastIndexOf(':');
        return colon >= 0 ? s.substring(0, colon) : s;
    }

    /** "host:port" -> port；未写端口按协议取 80/443 */
    public static int formatUrlToPort(String url) {
        String s = stripProtocol(url.trim());
        int slash = s.indexOf('/');
        if (slash >= 0) s = s.substring(0, slash);
        int colon = s.lastIndexOf(':');
        if (colon >= 0) {
            try {
                return Integer.parseInt(s.substring(colon + 1));
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return "https".equals(getUrlProtocol(url)) ? 443 : 80;
    }

    /** 协议名，未写时为 http */
    public static String getUrlProtocol(String url) {
        int idx = url.indexOf("://");
        // idx > 0 means a leading "://" with no scheme before it still falls back to "http".
        return idx > 0 ? url.substring(0, idx).toLowerCase() : "http";
    }

    /**
     * 去掉测速失败的地址（耗时达到无效值），返回剩余地址用 "|" 连接的串
     */
    public static String getSpeedValidAddressAndRemoveInvalid(List<SocketSpeedThread.SocketSpeedResponse> responses) {
        StringBuilder sb = new StringBuilder();
        if (responses == null) return "";
        Iterator<SocketSpeedThread.SocketSpeedResponse> it = responses.iterator();
        while (it.hasNext()) {
            SocketSpeedThread.SocketSpeedResponse r = it.next();
            // The passed list is edited in place: slow or failed entries are removed from it as
            // well as left out of the joined string.
            if (r.spentMillis >= SocketSpeedThread.DATA_EXCEPTION_URL_SPEED_MILLIS) {
                it.remove();
                continue;
            }
            if (sb.length() > 0) sb.append("|");
            sb.append(r.urlAddress);
        }
        return sb.toString();
    }

    /** 字节数 -> "1.23MB" */
    public static String getAppSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Steps are binary (1024) with two decimals: 500 gives "500B" and 1536 gives "1.50KB".
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return df.format(size / 1024.0) + "KB";
        if (size < 1024L * 1024 * 1024) return df.format(size / 1024.0 / 1024.0) + "MB";
        return df.format(size / 1024.0 / 1024.0 / 1024.0) + "GB";
    }

    /** 百分比 "45%" */
    public static String getPercent(long finished, long total) {
        if (total <= 0) return "0%";
        // Integer division truncates, so 2 of 3 gives "66%".
        return (int) (finished * 100 / total) + "%";
    }
}
