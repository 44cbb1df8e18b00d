/*
 * Shows the detail of one treasure transaction. The order id and business type come from the
 * launch parameters and are posted, with a stored session id, to the queryTransDetail endpoint. On
 * a successful response the order info is copied into the bean field, and the response's own
 * BUSS_TYPE picks which of two panels is filled: the transfer-in panel with a three-step timeline,
 * or the transfer-out panel with a two-step timeline. onCreate must load the parameters and bind
 * the views before the request starts, because the callback reads ORDER_ID and writes to the
 * views.
 */
package cn.com.zalnevex.pay.activity.treasure.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.treasure.bean.TreasureTransRecordDetailResult;
import cn.com.zalnevex.pay.activity.treasure.biz.TreasureBiz;
import cn.com.zalnevex.pay.activity.treasure.http.HttpConfig;
import cn.com.zalnevex.pay.activity.treasure.http.HttpSwitchUtils;
import cn.com.zalnevex.pay.activity.treasure.util.StringUtils;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.zalnevex.core.utils.java.GsonUtils;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

public class TreasureTradeDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Both are set once in initIntent from the launch parameters and sent unchanged in the
     * request. They stay null if the key is missing.
     */
    private String ORDER_ID = null;
    private String BUSS_TYPE = null;

    private RelativeLayout tressureDetailTopRela;//标题栏
    private ImageView topImgBackDetail;//返回
    private TextView topRightDetailTxt;//已完成（右侧）

    private RelativeLayout tressureTradeDetialTipRela;//交易金额部分
    private TextView tressureDetialStutesTxt;//交易状态
    private TextView tressureDetialTimeTxt;//交易时间
    private TextView tressureDetialMoneyTxt;//交易金额

    private RelativeLayout tressureDetialOutshowRela;//转出状态展示框
    private TextView OutSubmitApplyTxt;//提交申请
    private TextView OutTressureNo;//订单号
    private TextView OutTressureBanck;//转账银行
    private TextView OutTressureTime;//申请时间
    private TextView OutTransferAcountTimeTipTxt;//转账到账时间提示（完成时间/预计到账时间）
    private TextView OutTransferAcountTimeTxt;//转账到账时间（完成时间/预计到账时间）
    private ImageView outTopCircleImg;//第一个状态小圆
    private ImageView outCenterLineImg;//第一个状态线
    private ImageView outBottomCircleImg;//第二个小圆

    private RelativeLayout tressureDetialshowRela;//转入状态展示框
    private TextView inSubmitApplyTxt;//成功转入
    private TextView inTressureNo;//订单号
    private TextView inTressureTime;//申请时间
    private TextView inStartEarnTipTxt;//开始收益时间框头
    private TextView inStartEarnTimeTxt;//开始收益时间
    private TextView inEarnToAccountTipTxt;//收益到账时间框头
    private TextView inEarnToAccountTimeTxt;//收益到账时间

    private ImageView inTopCircleImg;//第一个小圆
    private ImageView inFirstLineImg;//第一条线
    private ImageView inCenterCircleImg;//第二个小圆
    private ImageView inSecondLineImg;//第二条线
    private ImageView inBottomCircleImg;//第三个小圆

    /**
     * Null until a successful response arrives. showInData and showOutData dereference it without
     * checks, so they may only run from the success branch of the request callback.
     */
    private TreasureTransRecordDetailResult.TreasureTransRecordDetailOuterResult bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_treasure_trade_detail);
        // Adds this screen to the shared static list ActivityList.activityList. Nothing in this
        // class removes it again.
        ActivityList.activityList.add(this);
        // The order matters: the parameters must be read before initDataFromHttp builds the
        // request, and initView must run before setAllClick and before any response can touch the
        // views.
        initIntent();
        initView();
        setAllClick();
        initDataFromHttp();
    }

    private void initIntent() {
        // paras is inherited from BaseActivity. The keys here are the lower-case "bussType" and
        // "orderId", while the request uses upper-case names.
        BUSS_TYPE = paras.getString("bussType");
        ORDER_ID = paras.getString("orderId");
    }

    private void initView() {
        tressureDetailTopRela = (RelativeLayout) findViewById(R.id.tressureDetailTopRela);
        topImgBackDetail = (ImageView) findViewById(R.id.topImgBackDetail);
        topRightDetailTxt = (TextView) findViewById(R.id.topRightDetailTxt);

        tressureTradeDetialTipRela = (RelativeLayout) findViewById(R.id.tressureTradeDetialTipRela);
        tressureDetialStutesTxt = (TextView) findViewById(R.id.tressureDetialStutesTxt);
        tressureDetialTimeTxt = (TextView) findViewById(R.id.tressureDetialTimeTxt);
        tressureDetialMoneyTxt = (TextView) findViewById(R.id.tressureDetialMoneyTxt);

        tressureDetialOutshowRela = (RelativeLayout) findViewById(R.id.tressureDetialOutshowRela);
        OutSubmitApplyTxt = (TextView) findViewById(R.id.OutSubmitApplyTxt);
        OutTressureNo = (TextView) findViewById(R.id.OutTressureNo);
        OutTressureBanck = (TextView) findViewById(R.id.OutTressureBanck);
        OutTressureTime = (TextView) findViewById(R.id.OutTressureTime);
        OutTransferAcountTimeTipTxt = (TextView) findViewById(R.id.OutTransferAcountTimeTipTxt);
        OutTransferAcountTimeTxt = (TextView) findViewById(R.id.OutTransferAcountTimeTxt);
        outTopCircleImg = (ImageView) findViewById(R.id.outTopCircleImg);
        outCenterLineImg = (ImageView) findViewById(R.id.outCenterLineImg);
        outBottomCircleImg = (ImageView) findViewById(R.id.outBottomCircleImg);

        tressureDetialshowRela = (RelativeLayout) findViewById(R.id.tressureDetialshowRela);
        inSubmitApplyTxt = (TextView) findViewById(R.id.inSubmitApplyTxt);
        inTressureNo = (TextView) findViewById(R.id.inTressureNo);
        inTressureTime = (TextView) findViewById(R.id.inTressureTime);
        inStartEarnTipTxt = (TextView) findViewById(R.id.inStartEarnTipTxt);
        inStartEarnTimeTxt = (TextView) findViewById(R.id.inStartEarnTimeTxt);
        inEarnToAccountTipTxt = (TextView) findViewById(R.id.inEarnToAccountTipTxt);
        inEarnToAccountTimeTxt = (TextView) findViewById(R.id.inEarnToAccountTimeTxt);

        inTopCircleImg = (ImageView) findViewById(R.id.inTopCircleImg);
        inFirstLineImg = (ImageView) findViewById(R.id.inFirstLineImg);
        inCenterCircleImg = (ImageView) findViewById(R.id.inCenterCircleImg);
        inSecondLineImg = (ImageView) findViewById(R.id.inSecondLineImg);
        inBottomCircleImg = (ImageView) findViewById(R.id.inBottomCircleImg);
    }

    private void setAllClick() {
        topImgBackDetail.setOnClickListener(this);
        topRightDetailTxt.setOnClickListener(this);
    }

    private void initDataFromHttp() {
        // The dialog opened here is closed in both onNext and onError, so every outcome of the
        // request dismisses it.
        showLoadingDialog();
        String apiName = HttpConfig.IP_PORT + "rest/transaction/queryTransDetail";
        // The session id is read from shared preferences under "tempSessionId" on each call, so a
        // value stored later is picked up on the next request.
        String sessionId = SharePreStore.get(context, "tempSessionId");
        HashMap<String, String> paramsMaps = new HashMap<>();
        paramsMaps.put("ORDER_ID", ORDER_ID);
        paramsMaps.put("SESSIONID", sessionId);
        paramsMaps.put("BUSS_TYPE", BUSS_TYPE);
        // The three parameters are wrapped in ApiRequest together with this activity, then turned
        // into a JSON string with Gson. That string is passed to queryTransDetail along with the
        // full URL.
        ApiRequest apiRequest = new ApiRequest(paramsMaps, this);
        String requestJson = GsonUtils.toJson(apiRequest);
        RetrofitClient.execute(RetrofitClient.getInstance(this).create(TreasureBiz.class).queryTransDetail(apiName, requestJson), new BaseSubscriber<ApiResponse<TreasureTransRecordDetailResult>>(this) {
            @Override
            public void onNext(ApiResponse<TreasureTransRecordDetailResult> response) {
                super.onNext(response);
                cancelLoadingDialog();

                // If success returns false, the dialog is already closed and nothing is shown, so
                // both panels keep whatever the layout defines.
                if (success(response)) {
                    // TreasureTransRecordDetailOuterResult is an inner class, so it needs an
                    // enclosing TreasureTransRecordDetailResult instance, hence the new-then-new
                    // form.
                    bean = new TreasureTransRecordDetailResult().new TreasureTransRecordDetailOuterResult();
                    HttpSwitchUtils.toJavaBean(bean, response.getData().getOrderinfo());

                    // The branch uses BUSS_TYPE from the response, not the one passed in. For
                    // example, "01" or "05" show the transfer-in panel, "02" shows the
                    // transfer-out panel, and any other value, including null, shows neither.
                    // Calling equals on the constant keeps a null type from throwing.
                    if ("01".equals(bean.getBUSS_TYPE()) || "05".equals(bean.getBUSS_TYPE())) {//转入
                        showInData();
                    } else if ("02".equals(bean.getBUSS_TYPE())) {//转出
                        showOutData();
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                // On failure only the dialog is closed. No panel is filled and bean keeps its
                // previous value.
                super.onError(throwable);
                cancelLoadingDialog();
            }
        });
    }

    //转入数据显示
    private void showInData() {
        tressureDetialStutesTxt.setText("转入");//交易状态
        // Every '+' is removed because the display adds its own sign. For example, "+100.5"
        // becomes "100.5", is formatted with two decimals, and is shown as "+ " followed by the
        // formatted value and " 元".
        String AMOUNT = bean.getAMOUNT().replace("+", "");
        tressureDetialMoneyTxt.setText("+ " + MoneyUtil.getBalanceDisplay(AMOUNT, 2) + " " + "元");//交易金额

        tressureDetialTimeTxt.setText(StringUtils.subStringTime(bean.getCREATE_TIME()));
        // One panel is hidden and the other shown, so only the transfer-in timeline is visible
        // after this call.
        tressureDetialOutshowRela.setVisibility(View.GONE);
        tressureDetialshowRela.setVisibility(View.VISIBLE);
        inSubmitApplyTxt.setText("成功转入" + MoneyUtil.getBalanceDisplay(AMOUNT, 2) + "元");
        inTressureNo.setText("订单号：" + bean.getORDER_ID());
        inTressureTime.setText(StringUtils.subStringTime(bean.getCREATE_TIME()));
        inStartEarnTipTxt.setText("开始收益");
        inStartEarnTimeTxt.setText(StringUtils.subStringTime(bean.getEARNINGS_START_DATE()));
        inEarnToAccountTipTxt.setText("收益到账");
        inEarnToAccountTimeTxt.setText(StringUtils.subStringTime(bean.getEARNINGS_ACCOUNT_DATE()));

        // TIME_STATUE picks how far the three-step timeline goes. "1" gives only the top circle
        // treasure_oval4, "2" also gives it to the center circle and switches the first line to
        // treasure_group66, and "3" gives it to all three circles with both lines set to group66.
        // Any other value leaves the layout's drawables unchanged.
        if ("1".equals(bean.getTIME_STATUE())) {//第一个状态完结
            inTopCircleImg.setImageDrawable(getResources().getDrawable(R.drawable.treasure_oval4));
            inFirstLineImg.setImageDrawable(getResources().getDrawable(R.drawable.treasure_group55));
            inCenterCircleImg.setImageDrawable(getResources().getDrawable(R.drawable.treasure_oval4_copy));
            inSecondLineImg.setImageDrawable(getResources().getDrawable(R.drawable.treasure_group_22));
            inBottomCircleImg.setImageDrawable(getResources().getDrawable(R.drawable.treasure_oval4_copy));
        } else if ("2".equals(bean.getTIME_STATUE())) {//第二个状态完结
            inTopCircleImg.setImageDrawable(getResources().getDrawable(R.drawable.treasure_oval4));
            inFirstLineImg.setImageDrawable(getResources().getDrawable(R.drawable.treasure_group66));
            inCenterCircleImg.setImageDrawable(getResources().getDrawable(R.drawable.treasure_oval4));
            inSecondLineImg.setImageDrawable(getResources().getDrawable(R.drawable.treasure_group55));
            inBottomCircleImg.setImageDrawable(getResources().getDrawable(R.drawable.treasure_oval4_copy));
        } else if ("3".equals(bean.getTIME_STATUE())) {//第3个状态完结
            inTopCircleImg.setImageDrawable(getResources().getDrawable(R.drawable.treasure_oval4));
            inFirstLineImg.setImageDrawable(getResources().getDrawable(R.drawable.treasure_group66));
            inCenterCircleImg.setImageDrawable(getResources().getDrawable(R.drawable.treasure_oval4));
            inSecondLineImg.setImageDrawable(getResources().getDrawable(R.drawable.treasure_group66));
            inBottomCircleImg.setImageDrawable(getResources().getDrawable(R.drawable.treasure_oval4));
        }
    }

    //转出数据显示
    private void showOutData() {
        tressureDetialStutesTxt.setText("转出");//交易状态
        // This mirrors the transfer-in case: every '-' is removed and "- " is added in front, so
        // "-50" is shown as "- " followed by the value formatted with two decimals and " 元".
        String AMOUNT = bean.getAMOUNT().replace("-", "");
        tressureDetialMoneyTxt.setText("- " + MoneyUtil.getBalanceDisplay(AMOUNT, 2) + " " + "元");//交易金额
        tressureDetialTimeTxt.setText(StringUtils.subStringTime(bean.getCREATE_TIME()));
        tressureDetialOutshowRela.setVisibility(View.VISIBLE);
        tressureDetialshowRela.setVisibility(View.GONE);
        OutSubmitApplyTxt.setText("提交申请");
        OutTressureNo.setText("订单号：" + bean.getORDER_ID());
        // The bank line is the short bank name, followed by the part of the account number
        // returned by subStringBackNo, inside "(尾号…)".
        OutTressureBanck.setText(bean.getSHORT_NAME() + "(尾号" + StringUtils.subStringBackNo(bean.getOTHER_BANK_ACC_NO()) + ")");
        OutTressureTime.setText(StringUtils.subStringTime(bean.getCREATE_TIME()));
        // The label is always "完成时间", whether or not ESTIMATED_TIME is present.
        OutTransferAcountTimeTipTxt.setText("完成时间");
        OutTransferAcountTimeTxt.setText(StringUtils.subStringTime(bean.getESTIMATED_TIME()));

        // With no ESTIMATED_TIME only the first step is marked, and the line and bottom circle
        // keep the group55 and oval4_copy images. Any non-null value, even an empty string, marks
        // both steps as reached.
        if (bean.getESTIMATED_TIME() == null) {
            outTopCircleImg.setImageDrawable(getResources().getDrawable(R.drawable.treasure_oval4));
            outCenterLineImg.setImageDrawable(getResources().getDrawable(R.drawable.treasure_group55));
            outBottomCircleImg.setImageDrawable(getResources().getDrawable(R.drawable.treasure_oval4_copy));
        } else {
            outTopCircleImg.setImageDrawable(getResources().getDrawable(R.drawable.treasure_oval4));
            outCenterLineImg.setImageDrawable(getResources().getDrawable(R.drawable.treasure_group66));
            outBottomCircleImg.setImageDrawable(getResources().getDrawable(R.drawable.treasure_oval4));
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back arrow and the right-hand title text both simply close the screen. No result is
        // passed back.
        if (id == R.id.topImgBackDetail) {//返回键
            finish();
        } else if (id == R.id.topRightDetailTxt) {//已完成（死数据）//关闭按钮
            finish();
        }
        // The click is reported to the Sensors Data tracker after the id checks, for every click
        // this listener receives, including ones that match neither id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
