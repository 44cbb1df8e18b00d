/*
 * Feedback form that fetches a verification code from the server, decodes it on the device, and
 * checks the user's typed code against it before posting the feedback. getRandom runs on create
 * and whenever the user asks for a new image: the response's VALIDATECODE goes through
 * Atbash.decrypt and then StringBase64.decrypt into resultCode, which VerifyCode draws. Submitting
 * reads both text fields and calls feedbackOpinion, which validates the fields and the code in
 * order and then sends the session id, description, contact and code. After a successful submit
 * FeedBackSuccessActivity opens, and a result code of 100 from it closes this screen with the same
 * result.
 */
package cn.com.zalnevex.pay.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.guide.merge.binding.bean.GetRandomResponse;
import cn.com.zalnevex.pay.activity.withdraw.IFirstBiz;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.Atbash;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringBase64;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.utils.sensorsDataManual;
import cn.com.zalnevex.pay.view.VerifyCode;

import com.zalnevex.core.utils.android.OnClickUtil;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.BaseEntity;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends BaseActivity {

    private ImageView btn_back;//返回按钮
    private ImageView img_emptyProposal;//清空意见反馈
    private ImageView img_emptyTel;//清空号码
    private EditText et_opinion;//输入的意见
    private EditText et_phone; //输入的电话号码
    private Button btn_submit; //提交意见

    private String phoneNum;//电话号码内容
    private String opinion; //意见反馈内容
    //校验码
    private VerifyCode verifyCode;
    private EditText ac_add_bill_et;
    private TextView ac_add_bill_img, ac_add_bill_tv;
    /**
     * Decoded code from the last successful getRandom; while it is empty, every submit fails the
     * code check.
     */
    private String resultCode;
    /**
     * Trimmed text the user typed, stored only once it matched resultCode, and sent as
     * VALIDATECODE.
     */
    private String validatecode;
    private SpannableStringBuilder spBuilder;
    /**
     * Read once in initView for the submit request, while getRandom reads the stored value again
     * on every call.
     */
    private String mSessionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ActivityList.activityList.add(this);

        //初始化控制
        initView();

        //设置点击事件
        setAllClick();
        getRandom();
    }

    private void getRandom() {
        showLoadingDialog();
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // The same stored session id goes in both the header and the body.
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        apiRequestParam.addBody("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        NetworkData.getRandom(apiRequestParam, new Observer<GetRandomResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetRandomResponse response) {
                // Wrapped into an ApiResponse so the shared success check applies; on failure the
                // previous image and resultCode stay.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(response);
                if (success(apiResponse)) {
                    if (ac_add_bill_tv.getVisibility() == View.VISIBLE) {
                        ac_add_bill_tv.setVisibility(View.GONE);
                    }
                    String code = ((GetRandomResponse) apiResponse.getData()).getVALIDATECODE();
                    // An empty VALIDATECODE leaves resultCode and the drawn code unchanged.
                    if (!"".equals(code)) {
                        String decrypt = Atbash.decrypt(code);
                        resultCode = StringBase64.decrypt(decrypt);
                        verifyCode.getValidationCode(resultCode);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                alertToast("校验码获取失败,请点击换一张重试");
            }

            // The loading dialog opened at the top of getRandom is closed here or in onError, not
            // in onNext.
            @Override
            public void onComplete() {
                cancelLoadingDialog();

            }
        });

    }


    //初始化控件
    private void initView() {
        img_emptyProposal = (ImageView) findViewById(R.id.img_feedback_emptyproposal);
        img_emptyTel = (ImageView) findViewById(R.id.img_feedback_emptytel);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        et_opinion = (EditText) findViewById(R.id.et_opinion);
        et_phone = (EditText) findViewById(R.id.et_phone);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        mSessionId = SharePreStore.get(context, "tempSessionId");
        // The contact field is prefilled with the stored user id, which the user may edit or
        // clear.
        et_phone.setText(SharePreStore.get(context, "tempUserId"));

        verifyCode = (VerifyCode) findViewById(R.id.ac_add_bill_verifycode);
        ac_add_bill_et = (EditText) findViewById(R.id.ac_add_bill_et);
        ac_add_bill_img = (TextView) findViewById(R.id.ac_add_bill_img);
        ac_add_bill_tv = (TextView) findViewById(R.id.ac_add_bill_tv);
        ac_add_bill_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that OnClickUtil.isFastDoubleClick(400) reports as a fast repeat neither
                // refetches nor records the tracking event.
                if (!OnClickUtil.isFastDoubleClick(400)) {
                    getRandom();
                    sensorsDataManual.GetCode("pic", "FeedBack");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //看不清  更换一张
        spBuilder = new SpannableStringBuilder("看不清?换一张");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F6A623"));
        // Indices 4 to 7 cover the last three characters of "看不清?换一张" (看0 不1 清2 ?3 换4 一5 张6), so
        // only "换一张" is coloured.
        spBuilder.setSpan(colorSpan, 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ac_add_bill_img.setText(spBuilder);

    }

    //设置点击事件
    private void setAllClick() {

        //返回
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //点击提交意见按钮

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取输入的内容
                opinion = et_opinion.getText().toString();
                // Both fields are read at tap time into the fields that feedbackOpinion checks.
                phoneNum = et_phone.getText().toString();
                feedbackOpinion();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //清空意见反馈内容

        img_emptyProposal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_opinion.setText("");
                alertToast("已经帮你清空内容");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //清空电话号码

        img_emptyTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_phone.setText("");
                alertToast("已经帮你清空内容");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    private void feedbackOpinion() {

        // Checks stop at the first failure, each with its own toast, in this order: empty opinion,
        // empty phone, empty code, then code mismatch; only equality with "" is tested here, so an
        // opinion of only spaces passes.
        if (TextUtils.equals("", opinion)) {
            alertToast("反馈信息不能为空");
            return;
        }

        if (TextUtils.isEmpty(phoneNum)) {
            alertToast("请输入联系电话");
            return;
        }
        //校验码
        if (TextUtils.isEmpty(ac_add_bill_et.getText())) {
            Toast.makeText(this, "请输入校验码", Toast.LENGTH_SHORT).show();
            return;
        }

        // The comparison ignores case and trims only the typed text: with resultCode "aB3d",
        // typing " AB3D " matches and validatecode becomes "AB3D".
        if (!TextUtils.isEmpty(resultCode)) {
            //验证码大小写
            if (resultCode.toLowerCase().equals(ac_add_bill_et.getText().toString().toLowerCase().trim())) {
                validatecode = ac_add_bill_et.getText().toString().trim();
            } else {
                Toast.makeText(this, "校验码输入不正确", Toast.LENGTH_SHORT).show();
                // A wrong code, or a code never fetched, triggers a new fetch, so each failed
                // attempt replaces the image and resultCode.
                getRandom();
                return;
            }
        } else {
            Toast.makeText(this, "校验码输入不正确", Toast.LENGTH_SHORT).show();
            getRandom();
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("SESSIONID", mSessionId);
        map.put("DECRIPTION", opinion);
        map.put("CONTACTINFO", phoneNum);
        //添加校验码
        map.put("VALIDATECODE", validatecode);

        // This loading dialog stays up until onNext or onError closes it.
        showLoadingDialog();
        //请求数据
        ApiRequest apiRequest = new ApiRequest(map, FeedBackActivity.this);
        RetrofitClient.execute(RetrofitClient.
                getInstance(FeedBackActivity.this).
                create(IFirstBiz.class).feedBack(GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<BaseEntity>>(FeedBackActivity.this) {
            @Override
            public void onNext(ApiResponse<BaseEntity> baseEntityApiResponse) {
                super.onNext(baseEntityApiResponse);
                cancelLoadingDialog();
                // Only a response accepted by success opens FeedBackSuccessActivity; otherwise the
                // form stays open with its input.
                if (success(baseEntityApiResponse)) {
                    //跳转到反馈意见提交成功的界面
                    invokeActivity(FeedBackSuccessActivity.class, "", paras, 3);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                super.onError(responeThrowable);
                cancelLoadingDialog();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Switches on resultCode, not requestCode, so any child returning 100 ends this screen and
        // passes 100 on to its own caller.
        switch (resultCode) {   // 提交成功界面点击确定时回传100

            case 100:
                setResult(100);
                finish();
                break;

        }
    }
}
