/*
 * Keeps one process-wide registry of modules keyed by name, in a list that is re-sorted with
 * ModuleEntry's ordering after every add. Modules come in by direct registration or through
 * setModuleConfigInfo, which builds each configured class by reflection. The list is guarded by
 * this object's monitor. sendModuleMessage either delivers to one named module or fans out over a
 * copy of the list, so handlers may register or unregister while the fan-out runs.
 */
package com.android.jalvirex.framework.module;

import android.content.Context;
import android.text.TextUtils;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.config.ModuleConfigBean;
import com.android.jalvirex.framework.util.Log;
import com.android.thinkive.framework.module.ModuleEntry;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 模块注册表：按名字登记模块，按优先级排序，转发模块间消息
 */
public class ModuleManager {

    /**
     * Priority values passed into ModuleEntry; the two-argument registerModule uses NORMAL (5).
     */
    public static final int MODULE_PRIORITY_HIGH = 0;
    public static final int MODULE_PRIORITY_NORMAL = 5;
    public static final int MODULE_PRIORITY_LOW = 10;

    private static ModuleManager sInstance;

    /**
     * Registered entries, touched only inside synchronized methods.
     */
    private final ArrayList<ModuleEntry> mModules = new ArrayList<ModuleEntry>();

    /**
     * The list last passed to setModuleConfigInfo, kept by reference and returned as is.
     */
    private ArrayList<ModuleConfigBean> mModuleConfigInfo = new ArrayList<ModuleConfigBean>();

    private ModuleManager() {
    }

    /**
     * Lazily created singleton; the synchronized getter keeps two threads from each building one.
     */
    public static synchronized ModuleManager getInstance() {
        if (sInstance == null) {
            sInstance = new ModuleManager();
        }
        return sInstance;
    }

    public synchronized void registerModule(IModule module, String moduleName) {
        registerModule(module, moduleName, MODULE_PRIORITY_NORMAL);
    }

    /** 同名模块先移除再登记 */
    public synchronized void registerModule(IModule module, String moduleName, int priority) {
        // Removing first leaves at most one entry per name, so a second registration replaces the
        // older module instead of adding a duplicate.
        unRegisterModule(moduleName);
        mModules.add(new ModuleEntry(moduleName, module, priority));
        // getModule returns the first name match in this sorted order.
        Collections.sort(mModules);
    }

    public synchronized void unRegisterModule(String moduleName) {
        // Walks from the end so that removing index i does not shift entries still to be checked.
        // A null name matches entries registered with null, because TextUtils.equals treats two
        // nulls as equal.
        for (int i = mModules.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(mModules.get(i).getModuleName(), moduleName)) {
                mModules.remove(i);
            }
        }
    }

    /** 只有登记的仍是这个模块对象时才移除 */
    public synchronized void unRegisterModule(String moduleName, IModule module) {
        for (int i = mModules.size() - 1; i >= 0; i--) {
            ModuleEntry entry = mModules.get(i);
            // Reference comparison: a caller holding an older module cannot remove a newer one
            // registered later under the same name.
            if (TextUtils.equals(entry.getModuleName(), moduleName) && entry.getModule() == module) {
                mModules.remove(i);
            }
        }
    }

    public synchronized IModule getModule(String moduleName) {
        // Unlike unRegisterModule, a null name never matches, not even an entry registered with
        // null.
        if (moduleName == null) return null;
        for (ModuleEntry entry : mModules) {
            if (moduleName.equals(entry.getModuleName())) {
                return entry.getModule();
            }
        }
        return null;
    }

    public synchronized ArrayList<ModuleEntry> getAllModule() {
        // A copy, so callers can iterate while other threads change the registry; the entries
        // themselves are shared.
        return new ArrayList<ModuleEntry>(mModules);
    }

    /**
     * 保存配置的模块并按类名实例化登记（构造方法取 Context 或无参）
     */
    public void setModuleConfigInfo(ArrayList<ModuleConfigBean> moduleConfigInfo) {
        // Not synchronized itself; each getModule or registerModule call below takes the lock on
        // its own.
        mModuleConfigInfo = moduleConfigInfo;
        Context context = JalvirexInitializer.getInstance().getContext();
        for (ModuleConfigBean bean : moduleConfigInfo) {
            // Skips null beans, beans with no class name and names already registered, so running
            // this again does not replace existing modules.
            if (bean == null || TextUtils.isEmpty(bean.getModuleClassName()) || getModule(bean.getModuleName()) != null) {
                continue;
            }
            try {
                Class<?> cls = Class.forName(bean.getModuleClassName());
                Object obj;
                try {
                    // A Context constructor is preferred; the no-arg constructor is used only when
                    // that one does not exist.
                    obj = cls.getConstructor(Context.class).newInstance(context);
                } catch (NoSuchMethodException e) {
                    obj = cls.newInstance();
                }
                // An object that is not an IModule is dropped without logging.
                if (obj instanceof IModule) {
                    registerModule((IModule) obj, bean.getModuleName());
                }
            } catch (Exception e) {
                // Any reflection failure is only logged, and the loop moves on to the next bean.
                Log.e("module " + bean.getModuleName() + " can't be created: " + e);
            }
        }
    }

    public ArrayList<ModuleConfigBean> getModuleConfigInfo() {
        return mModuleConfigInfo;
    }

    /**
     * 发送模块消息：有目标且不是 "*" 时只发给目标，否则发给除来源外的所有模块
     */
    public void sendModuleMessage(ModuleMessage message) {
        String target = message.getToModule();
        // A blank target or "*" means broadcast; any other value goes only to that name.
        if (!TextUtils.isEmpty(target) && !"*".equals(target)) {
            IModule module = getModule(target);
            if (module != null) {
                module.onModuleMessage(message);
            } else {
                // An unknown target is logged and the message is not broadcast in its place.
                Log.w("module " + target + " not registered");
            }
            return;
        }
        // Iterates a snapshot and skips the sender: a message from "A" to "*" reaches every
        // registered module except A.
        for (ModuleEntry entry : getAllModule()) {
            if (!TextUtils.equals(entry.getModuleName(), message.getFromModule())) {
                entry.getModule().onModuleMessage(message);
            }
        }
    }
}
