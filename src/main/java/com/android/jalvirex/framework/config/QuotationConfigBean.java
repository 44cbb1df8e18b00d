/*
 * In-memory store for one parsed quotation configuration. It holds function definitions keyed by
 * function number, and field definitions in four flat tables (general, K, S, H) keyed by serial
 * number. It also keeps a two-level table grouped by field-set name and an ordered list of types.
 * A parser fills it through the put and add methods, and lookups return null for unknown keys.
 * Putting an existing key replaces the earlier bean without warning.
 */
package com.android.jalvirex.framework.config;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 一份行情配置：功能号定义、各类字段表（普通/K线/S/H）、类型列表
 */
public class QuotationConfigBean {

    private final HashMap<String, FunctionBean> mFunctionMap = new HashMap<String, FunctionBean>();
    private final HashMap<String, FieldBean> mFieldsMap = new HashMap<String, FieldBean>();
    private final HashMap<String, FieldBean> mKFieldsMap = new HashMap<String, FieldBean>();
    private final HashMap<String, FieldBean> mSFieldsMap = new HashMap<String, FieldBean>();
    private final HashMap<String, FieldBean> mHFieldsMap = new HashMap<String, FieldBean>();
    /** 按字段集合名（outset 类型）分组的字段表 */
    private final HashMap<String, HashMap<String, FieldBean>> mTypedFieldsMap = new HashMap<String, HashMap<String, FieldBean>>();
    private final ArrayList<TypeBean> mTypeBeanList = new ArrayList<TypeBean>();

    public void putFunctionBean(String jsonFuncNo, FunctionBean bean) {
        mFunctionMap.put(jsonFuncNo, bean);
    }

    public FunctionBean getFunctionBean(String jsonFuncNo) {
        return mFunctionMap.get(jsonFuncNo);
    }

    public void putFieldBean(String serno, FieldBean bean) {
        mFieldsMap.put(serno, bean);
    }

    public FieldBean getFieldBean(String serno) {
        return mFieldsMap.get(serno);
    }

    public void putKFieldBean(String serno, FieldBean bean) {
        mKFieldsMap.put(serno, bean);
    }

    public FieldBean getKFieldBean(String serno) {
        return mKFieldsMap.get(serno);
    }

    public void putSFieldBean(String serno, FieldBean bean) {
        mSFieldsMap.put(serno, bean);
    }

    public FieldBean getSFieldBean(String serno) {
        return mSFieldsMap.get(serno);
    }

    public void putHFieldBean(String serno, FieldBean bean) {
        mHFieldsMap.put(serno, bean);
    }

    public FieldBean getHFieldBean(String serno) {
        return mHFieldsMap.get(serno);
    }

    /**
     * The inner table is created the first time a group name appears, so later puts with the same
     * group name land in the same map.
     */
    public void putFieldsBean(String type, String serno, FieldBean bean) {
        HashMap<String, FieldBean> map = mTypedFieldsMap.get(type);
        if (map == null) {
            map = new HashMap<String, FieldBean>();
            mTypedFieldsMap.put(type, map);
        }
        map.put(serno, bean);
    }

    /** K 线分组同时登记到 K 字段表 */
    public void putKFieldsBean(String type, String serno, FieldBean bean) {
        // Registers one bean in two places, so both getFieldsBean(type, serno) and
        // getKFieldBean(serno) find it afterwards. The K table is flat, so two groups that use the
        // same serno overwrite each other there and the last put wins.
        putFieldsBean(type, serno, bean);
        mKFieldsMap.put(serno, bean);
    }

    public FieldBean getFieldsBean(String type, String serno) {
        HashMap<String, FieldBean> map = mTypedFieldsMap.get(type);
        // An unknown group name and an unknown serial number both give null, so callers cannot
        // tell the two cases apart.
        return map == null ? null : map.get(serno);
    }

    public void addTypeBean(TypeBean bean) {
        mTypeBeanList.add(bean);
    }

    /**
     * Returns the live list in insertion order, so changes the caller makes alter this
     * configuration.
     */
    public ArrayList<TypeBean> getTypeBeanList() {
        return mTypeBeanList;
    }

    /**
     * Both table getters hand out the live map rather than a copy, so edits by callers change what
     * later lookups through this class return.
     */
    public HashMap<String, FieldBean> getmFieldsMap() {
        return mFieldsMap;
    }

    public HashMap<String, FieldBean> getmKFieldsMap() {
        return mKFieldsMap;
    }
}
