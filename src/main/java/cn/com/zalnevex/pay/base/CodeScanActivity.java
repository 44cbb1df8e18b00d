/*
 * The user types or confirms the code's text in an EditText. confirm() trims the text and returns
 * it with RESULT_SCAN, while Cancel returns RESULT_CANCELED with no data. The Done key and the
 * confirm button both call confirm, so the empty-input check applies to both.
 */
package cn.com.zalnevex.pay.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.zalnevex.pay.R;

/**
 * 扫一扫页（action cn.com.zalnevex.pay.action.SCAN）。本工程没有扫码引擎，由用户输入或确认码的内容代替相机识别；
 * 确定后以结果码 4097、extra "scan_result" 返回给发起方（请求码 4096）。
 * 启动时若带有 extra "scan_result"，作为预填内容。
 */
public class CodeScanActivity extends AppCompatActivity {

    public static final int RESULT_SCAN = 4097;
    public static final String EXTRA_SCAN_RESULT = "scan_result";

    private EditText etCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_scan_input);
        etCode = (EditText) findViewById(R.id.scan_input_code);
        String preset = getIntent().getStringExtra(EXTRA_SCAN_RESULT);
        if (!TextUtils.isEmpty(preset)) {
            etCode.setText(preset);
            // Puts the cursor after the preset text so the user can edit from its end.
            etCode.setSelection(preset.length());
        }
        etCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is consumed here; returning false lets the keyboard handle
                // any other action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    confirm();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.scan_input_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        findViewById(R.id.scan_input_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    private void confirm() {
        // Surrounding spaces are dropped, so input made only of spaces counts as empty and keeps
        // the screen open with a toast.
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入码的内容", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_SCAN, new Intent().putExtra(EXTRA_SCAN_RESULT, code));
        finish();
    }
}
