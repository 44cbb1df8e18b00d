/*
 * Mutable holder for one module's configuration: its name, class name, description and server,
 * each a string set through a setter. Every field stays null until its setter is called, and no
 * value is checked or converted.
 */
package com.android.jalvirex.framework.config;

/** 模块配置 */
public class ModuleConfigBean {

    private String moduleName;
    private String moduleClassName;
    private String description;
    private String server;

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleClassName() {
        return moduleClassName;
    }

    public void setModuleClassName(String moduleClassName) {
        this.moduleClassName = moduleClassName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }
}
