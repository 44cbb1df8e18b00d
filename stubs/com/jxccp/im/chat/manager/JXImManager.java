// Stand-in for the jxccp IM SDK's manager (com.jxccp.im.chat.manager.JXImManager). No IM server:
// it keeps the app key, language, merchant config and auto-login flag, and delivers the events
// posted to Message (notifyEvent) to the registered listeners.
package com.jxccp.im.chat.manager;

import android.content.Context;

import com.jxccp.im.callback.JXEventListner;
import com.jxccp.im.chat.common.entity.JXTraderConfig;
import com.jxccp.im.util.log.JXLog;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class JXImManager {
    private static final JXImManager INSTANCE = new JXImManager();
    private Context context;
    private String appKey;

    public static JXImManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
    }

    public void setDebugMode(boolean debug) {
        JXLog.enabled = debug;
    }

    public Context getContext() {
        return context;
    }

    public String getAppKey() {
        return appKey;
    }

    public static class Config {
        private static final Config INSTANCE = new Config();
        private Locale language = Locale.getDefault();
        private JXTraderConfig traderConfig;

        public static Config getInstance() {
            return INSTANCE;
        }

        public void setLanguage(Locale locale) {
            language = locale;
        }

        public Locale getLanguage() {
            return language;
        }

        public void setTraderConfig(JXTraderConfig config) {
            traderConfig = config;
        }

        public JXTraderConfig getTraderConfig() {
            return traderConfig;
        }
    }

    public static class Login {
        private static final Login INSTANCE = new Login();
        private boolean autoLogin = true;

        public static Login getInstance() {
            return INSTANCE;
        }

        public void setAutoLogin(boolean autoLogin) {
            this.autoLogin = autoLogin;
        }

        public boolean isAutoLogin() {
            return autoLogin;
        }
    }

    public static class Message {
        private static final Message INSTANCE = new Message();
        private final List<JXEventListner> listeners = new CopyOnWriteArrayList<>();

        public static Message getInstance() {
            return INSTANCE;
        }

        public void registerEventListener(JXEventListner listener) {
            if (!listeners.contains(listener)) listeners.add(listener);
        }

        public void removeEventListener(JXEventListner listener) {
            listeners.remove(listener);
        }

        public void notifyEvent(JXEventNotifier notifier) {
            for (JXEventListner l : listeners) l.onEvent(notifier);
        }
    }
}
