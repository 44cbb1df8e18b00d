package com.jalvirex.onewayvideo;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Smart one-way video screen: shows the question words the customer reads out. The liveness
 * and speech services it names (SenseTime, AliYun keys) are not part of this build, so the
 * screen only shows the words and closes on its button.
 */
public class SmartVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OneWayVideoTransformer transformer =
                (OneWayVideoTransformer) getIntent().getSerializableExtra("transformer");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView words = new TextView(this);
        words.setGravity(Gravity.CENTER);
        words.setTextSize(18);
        words.setText(transformer == null ? "" : transformer.getQuestionWords());
        root.addView(words, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Button close = new Button(this);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
