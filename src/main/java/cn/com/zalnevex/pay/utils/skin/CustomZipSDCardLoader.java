/*
 * Serves skin resources from a skin folder under FileUtils.SIKIN instead of from a packaged skin.
 * getSkinPath only records the skin name, and the resource getters later build the folder path
 * from that stored name. Drawables are read as files named after the resource entry, and colors
 * come from the "bottom_items" object of the folder's color.json. Colors are cached per resource
 * name in a map that getColor and getColorStateList share. Resources that are neither drawables
 * nor found colors go to the parent loader.
 */
package cn.com.zalnevex.pay.utils.skin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import cn.com.zalnevex.pay.utils.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import skin.support.load.SkinSDCardLoader;

public class CustomZipSDCardLoader extends SkinSDCardLoader {
    public static final int SKIN_LOADER_STRATEGY_ZIP = Integer.MAX_VALUE;

    /**
     * Set only by getSkinPath, so the getters use the folder of the last skin loaded rather than
     * their own skinName argument.
     */
    private String skinName;
    /**
     * Maps a resource entry name to a color string such as "#1A2B3C"; entries that fail the format
     * check are removed again.
     */
    private HashMap<String ,String > colorMap = new HashMap<>();

    @Override
    protected String getSkinPath(Context context, String skinName) {
        // 记录皮肤名，资源从 FileUtils.SIKIN 目录下按名读取
        this.skinName = skinName;
        return "";
    }

    @Override
    public String loadSkinInBackground(Context context, String skinName) {
        return super.loadSkinInBackground(context, skinName);
    }

    @Override
    public Drawable getDrawable(Context context, String skinName, int resId) {
        String resName = context.getResources().getResourceEntryName(resId);
        Drawable drawable = null;
        // For drawable resources the file lookup result is returned as it is, so a missing file
        // yields null here and the parent loader is not asked.
        if ("drawable".equalsIgnoreCase(context.getResources().getResourceTypeName(resId))) {
            File sdcardPath = new File(FileUtils.SIKIN + this.skinName);
            drawable = FileUtils.getSdcardDrawableRes(sdcardPath,resName);
            if (drawable!=null){
                // The title bar background taken from the skin is made fully transparent with
                // alpha 0.
                if ("bg_home_title_bar".equals(resName))
                {
                    drawable.setAlpha(0);
                }
            }
        }else {
            drawable = super.getDrawable(context, skinName, resId);
        }
        return drawable;
    }

    @Override
    public ColorStateList getColor(Context context, String skinName, int resId) {
        String resName = context.getResources().getResourceEntryName(resId);
        if ("color".equalsIgnoreCase(context.getResources().getResourceTypeName(resId))) {
            File sdcardPath = new File(FileUtils.SIKIN + this.skinName);
            String colorValues = colorMap.get(resName);
            // A cached non-empty entry is reused; color.json is read only when the name is absent
            // or maps to an empty string.
            if (!colorMap.containsKey(resName)||TextUtils.isEmpty(colorValues)) {

                StringBuffer colorsJson = FileUtils.getColorFromConfig(sdcardPath, "color.json", resName);
                if (colorsJson != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(colorsJson.toString());
                        // Only the "bottom_items" object is searched, so the same key elsewhere in
                        // color.json is ignored, and an empty value is not cached.
                        JSONObject bottomItems = jsonObject.optJSONObject("bottom_items");
                        if (bottomItems != null) {
                            String colorStr = bottomItems.optString(resName);
                            if (!TextUtils.isEmpty(colorStr)) {
                                colorMap.put(resName, colorStr);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            colorValues = colorMap.get(resName);
            if (TextUtils.isEmpty(colorValues)) {
                return super.getColor(context, skinName, resId);
            }
            // Accepts exactly one # followed by six hex digits. "#1A2B3C" is parsed, while "#FFF"
            // or "#801A2B3C" fail, are dropped from the cache and fall back to the parent's color.
            if (Pattern.matches("^(#[0-9a-fA-F]{6}){1}$", colorValues)) {
                return ColorStateList.valueOf(Color.parseColor(colorValues));
            }else{
                colorMap.remove(resName);
            }
        }
        return super.getColor(context, skinName, resId);
    }

    @Override
    public ColorStateList getColorStateList(Context context, String skinName, int resId) {
        String resName = context.getResources().getResourceEntryName(resId);
        if ("color".equalsIgnoreCase(context.getResources().getResourceTypeName(resId))) {
            File sdcardPath = new File(FileUtils.SIKIN + this.skinName);
            String colorValues = colorMap.get(resName);
            // Same lookup and shared cache as getColor; a valid entry yields a single-color list,
            // so the parent's per-state colors are not used for that name.
            if (!colorMap.containsKey(resName)||TextUtils.isEmpty(colorValues)) {

                StringBuffer colorsJson = FileUtils.getColorFromConfig(sdcardPath, "color.json", resName);
                if (colorsJson != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(colorsJson.toString());
                        JSONObject bottomItems = jsonObject.optJSONObject("bottom_items");
                        if (bottomItems != null) {
                            String colorStr = bottomItems.optString(resName);
                            if (!TextUtils.isEmpty(colorStr)) {
                                colorMap.put(resName, colorStr);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            colorValues = colorMap.get(resName);
            if (TextUtils.isEmpty(colorValues)) {
                return super.getColorStateList(context, skinName, resId);
            }
            if (Pattern.matches("^(#[0-9a-fA-F]{6}){1}$", colorValues)) {
                return ColorStateList.valueOf(Color.parseColor(colorValues));
            }else{
                colorMap.remove(resName);
            }
        }
        return super.getColorStateList(context, skinName, resId);
    }

    @Override
    public int getType() {
        return SKIN_LOADER_STRATEGY_ZIP;
    }

}
