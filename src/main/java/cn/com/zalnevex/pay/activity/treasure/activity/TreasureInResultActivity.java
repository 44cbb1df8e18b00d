/*
 * Shows the confirmation after money has been transferred in: amount, transaction number, a time
 * stamp, and the dates when earnings start and reach the account. Most of these values come from
 * the paras extras that initIntent reads first. onCreate registers the activity in ActivityList,
 * then reads extras, binds views, attaches click handling and finally fills the text. setData
 * depends on that order because it writes into the bound views. A share button first notifies the
 * server with the order number, then opens a share with a fixed title, link and image. Results
 * from AutomaticBindingActivity are passed on to this screen's caller.
 */
package cn.com.zalnevex.pay.activity.treasure.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.treasure.util.StringUtils;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.common.biz.ICommonBiz;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.mca.RedPackage;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.wxShare.OneKeyShare;

import com.zalnevex.core.utils.java.DateUtils;
import com.zalnevex.core.utils.java.GsonUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * @describe 转入成功结果
 */
public class TreasureInResultActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout tressureDetailTopRela;
    private ImageView topImgBackDetail, tv_shareWXQ;
    private TextView topRightDetailTxt;
    private TextView inSubmitApplyTxt;
    private TextView inTressureNo;
    private TextView inTressureTime;
    private TextView inStartEarnTimeTxt;
    private TextView inStartEarnTipTxt;
    private TextView inEarnToAccountTimeTxt;
    private TextView inEarnToAccountTipTxt;
    private String intoOrderNo;
    private String moneyYuan;
    private TextView mTvTime, mTvHowMuch;
    private String startEarnTime; //起息时间
    private String earnToAccountTime; //到账时间
    private TextView isFirstIntoBtn, isFirstIntoTxt;
    private String isFirstInto;
    private ArrayList<Integer> localImages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_treasure_in_result);
        ActivityList.activityList.add(this);
        initIntent();
        initView();
        setListener();
        setData();
    }

    private void initIntent() {
        // startEarnTime must be non-null, because setData calls equals on it.
        isFirstInto = paras.getString("turnInfoFirst");
        moneyYuan = paras.getString("intoMoney");
        intoOrderNo = paras.getString("intoNo");
        startEarnTime = paras.getString("startEarnTime");
        earnToAccountTime = paras.getString("intoEarnToAccountTime");
    }

    private void setData() {
        inSubmitApplyTxt.setText("成功转入" + moneyYuan + "元");
        inTressureNo.setText("交易编号:" + intoOrderNo);
        mTvHowMuch.setText("+" + moneyYuan + "元");
        // The time stamp comes from DateUtils.getDate with the pattern yyyy-MM-dd HH:mm, not from
        // the extras.
        mTvTime.setText(DateUtils.getDate("yyyy-MM-dd HH:mm"));

        // An empty date clears the field. Otherwise the field shows the subStringTime result, a
        // space, and the getWeek result for the same string.
        if ("".equals(earnToAccountTime)) {
            inEarnToAccountTimeTxt.setText("");
        } else {
            inEarnToAccountTimeTxt.setText(StringUtils.subStringTime(earnToAccountTime) + " " + StringUtils.getWeek(earnToAccountTime));
        }
        if (startEarnTime.equals("")) {
            inStartEarnTimeTxt.setText("");
        } else {
            inStartEarnTimeTxt.setText(StringUtils.subStringTime(startEarnTime) + " " + StringUtils.getWeek(startEarnTime));
        }

        // The automatic-transfer prompt is hidden only when the stored Tressure_is_auto_pay value
        // is exactly "1"; any other value, or none, shows it.
        if ("1".equals(SharePreStore.get(TreasureInResultActivity.this, "Tressure_is_auto_pay"))) {
            isFirstIntoBtn.setVisibility(View.GONE);
            isFirstIntoTxt.setVisibility(View.GONE);
        } else {
            isFirstIntoBtn.setVisibility(View.VISIBLE);
            isFirstIntoTxt.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        mTvTime = (TextView) findViewById(R.id.tv_insert_time);
        mTvHowMuch = (TextView) findViewById(R.id.tv_how_much);
        tressureDetailTopRela = (RelativeLayout) findViewById(R.id.tressureDetailTopRela);
        topImgBackDetail = (ImageView) findViewById(R.id.topImgBackDetail);  //返回
        topRightDetailTxt = (TextView) findViewById(R.id.topRightDetailTxt); //完成

        inSubmitApplyTxt = (TextView) findViewById(R.id.inSubmitApplyTxt);
        inTressureNo = (TextView) findViewById(R.id.inTressureNo);
        inTressureTime = (TextView) findViewById(R.id.inTressureTime);

        inStartEarnTimeTxt = (TextView) findViewById(R.id.inStartEarnTimeTxt);
        inStartEarnTipTxt = (TextView) findViewById(R.id.inStartEarnTipTxt);

        inEarnToAccountTimeTxt = (TextView) findViewById(R.id.inEarnToAccountTimeTxt);
        inEarnToAccountTipTxt = (TextView) findViewById(R.id.inEarnToAccountTipTxt);

        tv_shareWXQ = (ImageView) findViewById(R.id.tv_share_weixin);
        isFirstIntoBtn = (TextView) findViewById(R.id.isFirstIntoBtn);
        isFirstIntoTxt = (TextView) findViewById(R.id.isFirstIntoTxt);
    }

    private void setListener() {
        topImgBackDetail.setOnClickListener(this);
        topRightDetailTxt.setOnClickListener(this);
        isFirstIntoBtn.setOnClickListener(this);
        tv_shareWXQ.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.isFirstIntoBtn:
                // Opens AutomaticBindingActivity with the same paras and request code 0; its
                // answer arrives in onActivityResult.
                invokeActivity(AutomaticBindingActivity.class, null, paras, 0);
                break;
            case R.id.topImgBackDetail:
                // Back and done both report result code 20160831 with an empty Intent before
                // closing, so the caller sees the same outcome either way.
                setResult(20160831, new Intent());
                finish();
                break;
            case R.id.topRightDetailTxt:
                setResult(20160831, new Intent());
                finish();
                break;
            case R.id.tv_share_weixin:
                // The server request is fired and the share opens right away, without waiting for
                // the response.
                askForBackstage();
                gotoWeiXin(false);
                break;
        }

        // Tracking runs after whichever branch handled the click, for every view this listener is
        // attached to.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void gotoWeiXin(boolean isSms) {
        // isSms is passed straight to shareWeiXin, and the only caller here passes false. The
        // title, link and image are fixed, and the text is left empty.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.weixin_share_treasure);
        OneKeyShare oks = new OneKeyShare();
        oks.setTitle("\"交费+理财\"，由国网电商、光大银行、嘉实基金联合打造集交费与理财一体的产品“电e宝·交费盾2号”！");
        oks.setUrl("https://wallet.example/gift/rest/activity/jfy11Share.htm");
        oks.setText("");
        oks.setBitmap(bm);
        oks.shareWeiXin(isSms);
    }

    /**
     * @describe 向后台请求分享信息
     */
    public void askForBackstage() {
        // The request carries the order number, the stored temporary session id and an activity
        // type of "3". It is wrapped in ApiRequest and sent as JSON through the share call, keyed
        // by RedPackage.HB40800191.
        Map<String, String> param = new HashMap<>();
        param.put("ORDERID", intoOrderNo);
        param.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        param.put("ACTIVITY_TYPE", "3");

        ApiRequest apiRequest = new ApiRequest(param, this);

        RetrofitClient.execute(RetrofitClient.getInstance(this).create(ICommonBiz.class).share(RedPackage.HB40800191, GsonUtils.toJson(apiRequest)), new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onNext(ResponseBody t) {
                // The response body is only logged. string() reads the body, and a read failure is
                // printed rather than shown to the user.
                super.onNext(t);
                try {
                    Log.i(TAG, t.string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    //接收自动绑卡界面的返回操作
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 7001 and 7002 are forwarded unchanged, with the same data, as this screen's
        // result, and the prompt is hidden. Other codes are ignored, and the request code is not
        // checked.
        if (resultCode == 7001) {
            setResult(7001, data);
            isFirstIntoBtn.setVisibility(View.GONE);
            isFirstIntoTxt.setVisibility(View.GONE);
        } else if (resultCode == 7002) {
            setResult(7002, data);
            isFirstIntoBtn.setVisibility(View.GONE);
            isFirstIntoTxt.setVisibility(View.GONE);
        }
    }

}
