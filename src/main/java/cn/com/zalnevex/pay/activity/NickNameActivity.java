/*
 * Lets the user edit their nickname and returns the new value to the screen that opened it. The
 * field is pre-filled from the stored "ALSNM" value, and saving checks that it is not empty. The
 * name is then sent with the session id through NetworkData.identityQuery. When the response is
 * accepted by BaseActivity.success, the name is stored under "ALSNM", attached to the result
 * intent, and the screen finishes with code FLAG_RSP_ACCOUNT_MANAGE.
 */
package cn.com.zalnevex.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.user.realname.IdentityQuery;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.ClearEditTextInput;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class NickNameActivity extends BaseActivity {
    private LinearLayout img_back;
    private EditText et_nikeName;
    private ImageView iv_clear_input;
    private Button btn_save;

    /**
     * Captured when save is tapped, then reused by the success callback to store and return the
     * same text.
     */
    private String nikeName;
    /**
     * Read once in initView, so the request uses the session that existed when this screen opened.
     */
    private String mSessionId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick_name);
        // Adds this screen to the shared static ActivityList.activityList.
        ActivityList.activityList.add(this);
        // initView must run first, because setView and setAllClick both use the views it looks up.
        initView();
        setView();
        setAllClick();
    }

    private void initView() {
        mSessionId = SharePreStore.get(context, "tempSessionId");
        img_back = findViewById(R.id.back);
        et_nikeName = findViewById(R.id.et_nikeName);
        btn_save = findViewById(R.id.btn_save);
        iv_clear_input = findViewById(R.id.iv_clear_input);
        TextView textView = findViewById(R.id.tv_title);
        textView.setText("昵称设置");
    }


    private void setView() {
        // The field is pre-filled only when a non-empty nickname is already stored.
        if (!TextUtils.isEmpty(SharePreStore.get(context, "ALSNM"))) {
            et_nikeName.setText(SharePreStore.get(context, "ALSNM"));
        }
        et_nikeName.requestFocus();

        ClearEditTextInput.clearEditTextInput(et_nikeName, iv_clear_input, "");
    }

    private void setAllClick() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nikeName = et_nikeName.getText().toString();
                // Both checks only reject the empty string. Input of spaces only, such as "  ",
                // passes and is sent.
                if (nikeName.length() == 0 || TextUtils.equals("", nikeName)) {
                    alertToast("请输入昵称");
                    // Tracked before the early return, so a rejected tap is still reported.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                    return;
                }
                saveNickName();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void saveNickName() {
        showLoadingDialog();
        ApiRequestParam mRequest = new ApiRequestParam();

        mRequest.addHeader("SESSIONID", mSessionId );
        mRequest.addBody("ALSNM", nikeName);
        NetworkData.identityQuery(mRequest, new Observer<IdentityQuery>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IdentityQuery result) {
                cancelLoadingDialog();
                ApiResponse<IdentityQuery> response = new ApiResponse<>();
                response.setData(result);
                ResponseHeader header = new ResponseHeader();
                header.setRepcd("MCA00000");
                response.setHeader(header);
                // Only when BaseActivity.success accepts the response is the nickname saved and
                // returned. Otherwise the screen stays open.
                if (success(response)) {
                    Intent mIntent = getIntent();
                    // The name goes into the paras bundle, which is then added as extras to the
                    // intent that started this screen.
                    paras.putString("ALSNM", nikeName);
                    SharePreStore.save(NickNameActivity.this, "ALSNM", nikeName);
                    mIntent.putExtras(paras);
                    // 设置结果，并进行传送
                    NickNameActivity.this.setResult(MainActivity.FLAG_RSP_ACCOUNT_MANAGE, mIntent);
                    NickNameActivity.this.finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse<IdentityQuery> response = new ApiResponse<>();
                response.setData(null);
                ResponseHeader header = new ResponseHeader();
                // Error messages are split as "code|message"; with no '|' the code falls back to
                // MCA00001. A null message falls back to the exception's description.
                String[] split = (e.getMessage() != null ? e.getMessage() : e.toString()).split("\\|");
                // For example "E12|Too long" gives code E12 and message "Too long", while "Network
                // down" gets MCA00001.
                if (split.length > 1) {
                    header.setRepcd(split[0]);
                    header.setRepmsg(split[1]);
                } else {
                    header.setRepcd("MCA00001");
                    header.setRepmsg(split[0]);
                }
                response.setHeader(header);
                // On failure nothing is saved, and the screen stays open for another try.
                success(response);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
