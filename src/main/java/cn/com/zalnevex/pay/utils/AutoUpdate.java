/*
 * Compares the version recorded in the bundled asset ver.cfg with a supplied newer version and
 * prepares a message and Bundle for the outcome. Constructing an instance runs the whole check: it
 * stores the URL, version and context, then compareVer calls load to read the asset before
 * comparing. The URL, newer version and context live in static fields, so each construction
 * overwrites the values seen by every instance.
 */
package cn.com.zalnevex.pay.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * 升级工具类
 *
 */
@Deprecated
public class AutoUpdate {
    /**
     * 更新进度条
     */
    public static ProgressDialog pBar;
    /**
     * 当前最新版本
     */
    public static String NowVersion = "1.0";
    /**
     * 当前版本
     */
    private String PastVersion;
    /**
     * 版本号文件
     */
    private final String fileVer="ver.cfg";

    /**
     * 网络地址
     */
    private static String strURL = "";

    /**
     * 上下文对象
     */
    private static Context mContext;

    public AutoUpdate(String strURL, String NowVersion, Context m_Context) {
        // Appends a query parameter stamped with the current time to the second (yyyyMMddHHmmss),
        // giving each construction a distinct URL.
        this.strURL = strURL
                + ("?ver=" + new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date()));
        this.NowVersion = NowVersion;
        this.mContext = m_Context;
        compareVer();
    }

    /**
     * 比较是否可以升级
     */
    private void compareVer() {
        // load must run first so PastVersion holds the asset value; if the asset cannot be read,
        // PastVersion keeps its previous value, null on a fresh instance, and the no-upgrade
        // branch is taken.
        load();
        // 服务器没有版本号或无法连接服务器
        // 仍保持对当前版本的检测
        if (NowVersion != null) {
            // 检测是否有升级
            if (PastVersion != null && StringUtils.confirmUpdate(PastVersion, NowVersion)){
                String str = "APP发现新版本！\n" + "新版本为" + NowVersion + "\n"
                        + "目前版本为" + PastVersion + "\n" + "确认更新？";
                Bundle bundle = new Bundle();
                bundle.putString("NowVersion", NowVersion);
                bundle.putString("PastVersion", PastVersion);
                bundle.putString("strURL", strURL);
                bundle.putString("str", str);
            }else{
                String str = String.format("当前为最新版本%s", PastVersion);
                Bundle bundle = new Bundle();
                bundle.putString("str", str);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("NowVersion", AutoUpdate.NowVersion);
            bundle.putString("PastVersion", PastVersion);
            bundle.putString("strURL", strURL);
            bundle.putString("str", "请检查网络是否连接");
        }
    }

    @SuppressWarnings("unused")
    private boolean load() {
        Properties properties = new Properties();
        InputStream in = null;
        try {
            in = mContext.getAssets().open(fileVer);
            properties.load(in);
        } catch (Exception e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        // The Version lookup sits outside the try block, so an asset without that key throws from
        // toString instead of returning false.
        PastVersion = String.valueOf(properties.get("Version").toString());
        return true;
    }

}
