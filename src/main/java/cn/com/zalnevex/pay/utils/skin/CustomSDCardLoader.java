/*
 * Points the skin library's SD-card loader at a file named by the skin under FileUtils.SIKIN and
 * reports loader type Integer.MAX_VALUE, leaving drawable lookup to the parent class.
 */
package cn.com.zalnevex.pay.utils.skin;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.com.zalnevex.pay.utils.FileUtils;

import skin.support.load.SkinSDCardLoader;

public class CustomSDCardLoader extends SkinSDCardLoader {
    public static final int SKIN_LOADER_STRATEGY_SDCARD = Integer.MAX_VALUE;


    @Override
    protected String getSkinPath(Context context, String skinName) {
        // 自定义皮肤存储位置
        return FileUtils.SIKIN + skinName;
    }

    @Override
    public Drawable getDrawable(Context context, String skinName, int resId) {
        return super.getDrawable(context, skinName, resId);
    }



    @Override
    public int getType() {
        return SKIN_LOADER_STRATEGY_SDCARD;
    }
}
