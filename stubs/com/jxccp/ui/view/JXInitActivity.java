// Stand-in for the jxccp IM entry screen (com.jxccp.ui.view.JXInitActivity). No IM server here: it
// shows the merchant set in JXImManager.Config and says the service cannot be reached.
package com.jxccp.ui.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.jxccp.im.chat.common.entity.JXTraderConfig;
import com.jxccp.im.chat.manager.JXImManager;

public class JXInitActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JXTraderConfig config = JXImManager.Config.getInstance().getTraderConfig();
        String name = config != null && config.getName() != null ? config.getName() : "";
        setTitle(name);
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setText(name + "\n\u5ba2\u670d\u6682\u4e0d\u53ef\u7528");
        setContentView(tv);
    }
}
