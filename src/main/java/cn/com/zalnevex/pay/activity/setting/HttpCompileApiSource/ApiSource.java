/*
 * Maps a version-check JSON reply to Upgrade with a new Gson on each call; a null string yields
 * null.
 */
package cn.com.zalnevex.pay.activity.setting.HttpCompileApiSource;

import cn.com.zalnevex.pay.upgrade.bean.Upgrade;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass
public class ApiSource {

    public Upgrade checkVersion2(String source) {
        return new Gson().fromJson(source, Upgrade.class);
    }

}
