/*
 * Exposes fixed library metadata through getters and keeps one shared instance, reached through
 * with(), that stores the Application handed to it on first initialisation.
 */
package com.jalvirex.android.rxandmvplib;

import android.app.Application;

public class TkRxAndMvpModule {

    /**应用ID*/
    public String getApplicationId() {
        return "com.jalvirex.framework.support";
    }
    /**Library版本*/
    public String getVersion() {
        return "1.0.6-rc10";
    }
    /**构建版本Code*/
    public String getVersionCode() {
        return "7";
    }
    /**格式化后的构建时间*/
    public String getBuildTime() {
        return "2019-03-22 12:16:09";
    }
    /**未格式化的构建时间*/
    public long getBuildTimeMillis() {
        return 1553228169396L;
    }
    /**Library名称*/
    public String getArchivesBaseName() {
        return "jalvirex-framework-support";
    }

    /**
     * HOLDER is initialised only when with() first reads INSTANCE, so the JVM creates the instance
     * lazily and only once.
     */
    static class HOLDER{
        static TkRxAndMvpModule INSTANCE = new TkRxAndMvpModule();
    }

    public static TkRxAndMvpModule with(){
        return HOLDER.INSTANCE;
    }
    
    private  Application application;
    
    /**
     * Only the first non-null Application is kept, and later calls are ignored.
     */
    public void initialze(Application application){
        if(this.application==null){
            this.application = application;
        }
    }

    public Application getApplication() {
        return application;
    }
}
