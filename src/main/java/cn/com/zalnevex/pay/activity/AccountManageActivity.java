/*
 * Shows the account details screen (nickname, masked user id, real-name status and avatar) and
 * sends taps to the screens that change each of them. onCreate looks up the views, fills them from
 * SharedPreferences and the inherited paras bundle, then attaches listeners, in that order because
 * both later steps use the views. Results come back through onActivityResult. Some result codes
 * replace paras and refill the labels. Request code 1 (avatar change) asks HomePresenter for the
 * new icon URL, which arrives through the IMineView callback onGetUserIconUrlSuccess. onResume
 * redraws the avatar background from a string stored under tempImageBase.
 */
package cn.com.zalnevex.pay.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.bankcard.InputBankCardNumberActivity;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoBean;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.fragment.bean.HomeUserInfoData;
import cn.com.zalnevex.pay.fragment.bean.HomefundSummaryData;
import cn.com.zalnevex.pay.fragment.bean.PromotionplanModel;
import cn.com.zalnevex.pay.fragment.bean.UserIconUrlResponse;
import cn.com.zalnevex.pay.fragment.presenter.HomePresenter;
import cn.com.zalnevex.pay.fragment.view.IMineView;
import cn.com.zalnevex.pay.utils.AsynImageLoader;
import cn.com.zalnevex.pay.utils.BitmapUtils;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 账户详情
 */
public class AccountManageActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, IMineView {
    private ImageView img_userProfile;
    private RelativeLayout ry_userProfile, rly_realName;
    private TextView tv_countName, tv_userName, tv_realName;

    private RelativeLayout rly_countName;
    private CheckBox cbox_gesture;
    private LinearLayout img_back;
    private String mSessionId;
    /**
     * Avatar URL. It comes first from the launching intent, is later rebuilt from the server
     * reply, and is handed to HeadImageChangeActivity.
     */
    private String iconUrl;
    private String realStatus;
    /**
     * Real-name status code parsed from RELFLG in paras. It is 0 until a value is parsed, and 0
     * matches no case in setView, so the label is left unchanged.
     */
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);
        ActivityList.activityList.add(this);
        // The order matters: setView and setAllClick both use the views that initView looks up.
        initView();
        setView();
        setAllClick();
    }

    private void initView() {
        if (getIntent() != null) {
            // The extra may be absent, leaving iconUrl null; setView then skips the image load.
            iconUrl = getIntent().getStringExtra("iconUrl");
        }
        img_back = (LinearLayout) findViewById(R.id.back);
        ((TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title)).setText("账户详情");
        ry_userProfile = (RelativeLayout) findViewById(R.id.ry_user_profile);
        img_userProfile = (ImageView) findViewById(R.id.img_user_profile);
        rly_countName = (RelativeLayout) findViewById(R.id.rly_countName);
        rly_realName = (RelativeLayout) findViewById(R.id.rly_realName);
        tv_countName = (TextView) findViewById(R.id.tv_countName);
        tv_userName = (TextView) findViewById(R.id.tv_userName);
        tv_realName = (TextView) findViewById(R.id.tv_realName);
        cbox_gesture = (CheckBox) findViewById(R.id.cbox_account_gesture);
        cbox_gesture.setOnCheckedChangeListener(this);
    }

    private void setView() {
        mSessionId = SharePreStore.get(context, "tempSessionId");
        String tempUser = SharePreStore.get(context, "tempUserId");
        String str = StringUtils.encryptShow(tempUser);
        // paras belongs to the base class and may be null on first launch. An empty Bundle keeps
        // the RELFLG lookup below from failing.
        if (paras == null) {
            paras = new Bundle();
        }
        String nickName = SharePreStore.get(context, "ALSNM");
        tv_countName.setText(nickName);
        tv_userName.setText(StringUtils.encryptShow(str));
        // Only a non-empty RELFLG overwrites flag; otherwise the value from an earlier pass stays.
        // A non-numeric value makes Integer.parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(paras.getString("RELFLG"))) {
            flag = Integer.parseInt(paras.getString("RELFLG"));
        }
        // Codes 1, 2, 3, 4 and 9 each pick a status label. Any other code leaves realStatus as it
        // was, which is null on the first pass.
        switch (flag) {
            case 1:
                realStatus = "未认证";
                break;
            case 2:
                realStatus = "身份认证";
                break;
            case 3:
                realStatus = "已认证";
                break;
            case 9:
                realStatus = "已失败";
                break;
            case 4:
                realStatus = "快速认证";
                break;
        }
        tv_realName.setText(realStatus);
        // Skipped when no iconUrl was passed in.
        if (!TextUtils.isEmpty(iconUrl)) {
            AsynImageLoader.getInstance().LoadCircleImage(img_userProfile.getContext(), iconUrl, img_userProfile);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so an avatar stored under tempImageBase by another
        // screen shows without a restart.
        setUserHeader();
    }

    private void setAllClick() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ry_userProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("iconUrl", iconUrl);
                intent.setClass(AccountManageActivity.this, HeadImageChangeActivity.class);
                // Request code 1 is what onActivityResult checks before refetching the icon URL.
                startActivityForResult(intent, 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rly_countName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current paras bundle on to NickNameActivity.
                invokeActivity(NickNameActivity.class, "", paras, 53);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rly_realName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Codes 1 and 9 start verification through bank card entry with request code 2017.
                // Other codes open RealNameActivity, and the num value of 2 put into the shared
                // paras stays there for later launches.
                if (flag == 1 || flag == 9) {
                    Intent intent = new Intent(context, InputBankCardNumberActivity.class);
                    intent.putExtra("BUS_TYPE", "01");
                    intent.putExtra("goal", "SM");
                    startActivityForResult(intent, 2017);
                } else {
                    paras.putString("num", "2");
                    invokeActivity(RealNameActivity.class, "", paras, 10000);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setUserHeader() {
        String imageBase = SharePreStore.get(context, "tempImageBase");
        // The empty-string check comes first and is safe on null. A null or empty value falls back
        // to the default icon; otherwise the string is turned into a bitmap and rounded before
        // being set as the background.
        if (!"".equals(imageBase) && imageBase != null) {
            Bitmap bm = BitmapUtils.getRoundedCornerBitmap(StringUtils.stringtoBitmap(imageBase));
            BitmapDrawable db = new BitmapDrawable(bm);
            img_userProfile.setBackground(db);
        } else {
            img_userProfile.setBackgroundResource(R.mipmap.img_icon_mine_default);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the analytics call has an effect here; the gesture checkbox case does no work.
        int viewId = buttonView.getId();
        switch (viewId) {
            case R.id.cbox_account_gesture:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // FLAG_RSP_JUST_RETURN closes this screen only when a result intent came back. Result code
        // 70 and FLAG_RSP_ACCOUNT_MANAGE both take the returned extras as the new paras and
        // rebuild the labels from them.
        if (resultCode == MainActivity.FLAG_RSP_JUST_RETURN) {
            if (data != null) {
                finish();
            }
        } else if (resultCode == 70) {
            paras = data.getExtras();
            setView();
        } else if (resultCode == MainActivity.FLAG_RSP_ACCOUNT_MANAGE) {
            paras = data.getExtras();
            setView();
        }
        // This check does not depend on the result code, so the icon URL is refetched after any
        // return from HeadImageChangeActivity.
        if (requestCode == 1) {//头像更换了
            getUserIconUrl();
        }
    }

    private void getUserIconUrl() {
        // A new presenter is made for each request, with this activity as its view; the reply
        // arrives in onGetUserIconUrlSuccess.
        HomePresenter mPresenter = new HomePresenter(this);
        mPresenter.reqUserIconUrl();
    }

    @Override
    public void onGetUserIconUrlSuccess(ApiResponse<UserIconUrlResponse> response) {
        // success comes from the base class; an empty USER_ICON_URL leaves the current avatar in
        // place.
        if (success(response)) {
            if (!TextUtils.isEmpty(response.getData().getUSER_ICON_URL())) {
                iconUrl = PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE").replace("mobilepay", "debapi").replaceAll("(?<!:)//", "/");// 获取网络地址
                iconUrl += response.getData().getUSER_ICON_URL();
                iconUrl = iconUrl.replaceAll("(?<!:)//", "/");
                AsynImageLoader.getInstance().LoadCircleImage(img_userProfile.getContext(), iconUrl, img_userProfile);
            }
        }
    }

    /**
     * This and the callbacks below are required by IMineView; this screen ignores their responses.
     */
    @Override
    public void onGetHomeFundSummaryData(ApiResponse<HomefundSummaryData> response) {

    }

    @Override
    public void onGetPromotionPlan(ApiResponse<PromotionplanModel> response) {

    }

    @Override
    public void onGetUserInfo630(ApiResponse<UserInfoBean> response) {

    }

    @Override
    public void onGetHomeUserInfoData(ApiResponse<HomeUserInfoData> response) {

    }
}
