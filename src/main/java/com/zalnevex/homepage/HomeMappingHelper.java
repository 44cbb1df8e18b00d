/*
 * Caches home menu entries in a shared static map keyed by function number, with any leading
 * letters stripped from a letters-then-digits number, so "AB123" and "123" reach the same entry.
 * functionNoMapper fills the map, and findMenuByFunctionNo, isBeatNumber and findRecent only read
 * it, so they find nothing until it has run.
 */
package com.zalnevex.homepage;

import android.text.TextUtils;

import com.zalnevex.homepage.bean.HomeCardBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页 功能映射助手
 * （按功能编号缓存菜单数据）
 *
 */
public class HomeMappingHelper {

    private static HashMap<String, HomeCardBean.HomeCardMenu> mappingData = new HashMap<>();

    /**
     * 将功能列表数据 缓存到内存
     */
    public static void functionNoMapper(List<HomeCardBean.Functions> homeFunctions){
        // Clears first, so each load replaces the earlier cache instead of merging with it.
        if (mappingData.size() > 0) mappingData.clear();
        if(homeFunctions!=null&&homeFunctions.size()>0) {
            for (int i = 0; i < homeFunctions.size(); i++) {
                HomeCardBean.Functions functions = homeFunctions.get(i);
                if (functions != null){
                    List<HomeCardBean.HomeCardMenu> menuList = functions.getFUNCTION_LIST();
                    if (menuList != null && menuList.size() > 0) {
                        for (HomeCardBean.HomeCardMenu menu : menuList) {
                            if (menu != null && !TextUtils.isEmpty( menu.getFUNCTION_NO()) ){
                                String functionNo = menu.getFUNCTION_NO();
                                // E.g. "AB123" becomes "123"; "A1B2" or "123" do not match the
                                // whole pattern and stay as they are.
                                functionNo = functionNo.replaceAll("^[A-Za-z]+(\\d+)$", "$1");
                                // A later menu whose stripped number equals an earlier one
                                // overwrites it.
                                mappingData.put(functionNo, menu);
                            }
                        }
                    }
                }

            }
        }

    }

    public static HomeCardBean.HomeCardMenu findMenuByFunctionNo(String functionNo) {
        if (!TextUtils.isEmpty(functionNo)) {
            functionNo = functionNo.replaceAll("^[A-Za-z]+(\\d+)$", "$1");
            if (mappingData.size()>0)return mappingData.get(functionNo);
        }
        return null;
    }


    public static List<HomeCardBean.HomeCardMenu> findRecent(List<String> recently) {
        List<HomeCardBean.HomeCardMenu> result = new ArrayList<>();
        if (recently != null && recently.size() > 0) {
            for (int i = 0; i < recently.size(); i++) {

                String functionNo = recently.get(i);
                // At most four menus are returned.
                if (result.size() >= 4) break;
                // Numbers missing from the map are skipped, so each added menu is a cached,
                // non-null entry.
                if (!isBeatNumber(functionNo)) continue;
                result.add(findMenuByFunctionNo(functionNo));
            }
            return result;
        } else {
            // Null, not an empty list, when the input is null or empty.
            return null;
        }
    }

    public static boolean isBeatNumber(String functionNo) {
        if (mappingData.size() == 0) {
            return false;
        }
        if (!TextUtils.isEmpty(functionNo)) {
            functionNo = functionNo.replaceAll("^[A-Za-z]+(\\d+)$", "$1");
            return mappingData.containsKey(functionNo);
        } else {
            return false;
        }
    }


}
