/*
 * Bridges the system messaging screen back to a caller that is waiting for an activity result. It
 * opens that screen on first creation and notes being paused while the screen is in front. When
 * resumed after that pause, it finishes with the original content and paramExt.
 */
package com.jalvirex.framework.support.sim;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SmsTempActivity extends Activity {
    private String content;
    private String paramExt;
    private boolean isOnPause=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
        {
            // Restoring the flag lets a recreated activity still finish on its next resume instead
            // of waiting again.
            isOnPause = savedInstanceState.getBoolean("isOnPause", false);
        }
        if (getIntent()!=null)
        {
            String telNo = getIntent().getStringExtra("telNo");
            content = getIntent().getStringExtra("content");
            paramExt = getIntent().getStringExtra("paramExt");
            if (savedInstanceState == null)
            {
                SendSmsHelper.getInstance().systemSendSMS(telNo, content);
            }

        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after onCreate sees false and keeps waiting; only a resume that follows
        // a pause returns the result.
        if (isOnPause)
        {
            Intent intent=new Intent();
            intent.putExtra("paramExt", paramExt);
            intent.putExtra("content", content);
            // Result code -199 together with request code 199 lets the caller recognise this
            // reply.
            this.setResult(-199, intent);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnPause=true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isOnPause", isOnPause);
    }
}
