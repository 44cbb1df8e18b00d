/*
 * Pairs a module name and its IModule with an integer priority, so that entries can be sorted.
 * Entries sort in ascending order of priority, which puts the smaller number first.
 */
package com.android.thinkive.framework.module;

import com.android.jalvirex.framework.module.IModule;
import com.android.jalvirex.framework.module.ModuleManager;

/**
 * 功能说明：
 * 模块入口，实现了Comparable接口，按优先级进行排序
 */

public class ModuleEntry implements Comparable<ModuleEntry> {
    //模块名
    private String moduleName;
    //模块的优先级
    private int priority;
    //模块对象
    private IModule module;

    public ModuleEntry(String moduleName, IModule module) {
        this.moduleName = moduleName;
        this.module = module;
        // The two-argument constructor uses ModuleManager's normal priority as the default.
        priority = ModuleManager.MODULE_PRIORITY_NORMAL;
    }

    public ModuleEntry(String moduleName, IModule module, int priority) {
        this.moduleName = moduleName;
        this.module = module;
        this.priority = priority;
    }


    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public IModule getModule() {
        return module;
    }

    public void setModule(IModule module) {
        this.module = module;
    }

    /**
     * 对优先级进行升序排序
     *
     * @param moduleEntry 比较的模块入口
     * @return 优先级之差
     */
    @Override
    public int compareTo(ModuleEntry moduleEntry) {
        // Returns a negative number when this entry's priority is lower. For example, priority 1
        // compared with priority 5 gives -4, so in an ascending sort the entry with priority 1
        // comes first.
        return priority - moduleEntry.priority;
    }
}
