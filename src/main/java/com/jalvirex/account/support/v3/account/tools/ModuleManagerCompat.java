/*
 * Fetches a framework module by name by calling ModuleManager.getModule through reflection, so
 * either return shape is accepted; the result is null when the call fails or returns null, an
 * empty list, or some other type.
 */
package com.jalvirex.account.support.v3.account.tools;

import com.android.jalvirex.framework.module.IModule;
import com.android.jalvirex.framework.module.ModuleManager;

import java.util.List;

public class ModuleManagerCompat {
    public static IModule getModule(String str) {
        IModule iModule = null;
        Object obj = null;
        try {
            // ModuleManager.getModule may hand back a list of modules (last one wins) or a single module
            obj = ModuleManager.class.getDeclaredMethod("getModule", String.class).invoke(ModuleManager.getInstance(), str);
            if (obj != null && (obj instanceof List)) {
                List list = (List) obj;
                if (list.size() != 0) {
                    iModule = (IModule) list.get(list.size() - 1);
                }
            } else if (!(obj == null || !(obj instanceof IModule) || obj == null)) {
                iModule = (IModule) obj;
            }
        } catch (Exception e) {
            // Reflection or invocation errors are printed and swallowed, so callers get null.
            e.printStackTrace();
        }
        return iModule;
    }
}
