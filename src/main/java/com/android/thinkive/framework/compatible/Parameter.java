/*
 * String-to-string parameter bag; adding an existing key replaces its value.
 */
package com.android.thinkive.framework.compatible;

import java.util.HashMap;

/**
 * 键值参数
 */
public class Parameter {

    private final HashMap<String, String> mParams = new HashMap<String, String>();

    public void addParameter(String key, String value) {
        mParams.put(key, value);
    }

    public String getString(String key) {
        return mParams.get(key);
    }

    public HashMap<String, String> getParams() {
        // Returns the live map, so changes made through it affect this object.
        return mParams;
    }
}
