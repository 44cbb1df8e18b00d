/*
 * Shows the outcome of a transfer, withdrawal, recharge or fee payment, built from the extras held
 * in paras. onCreate registers the page in ActivityList and binds the views in initView. setView
 * then picks the texts and icon from payResult and payType, and wires the exits. Every way out
 * (finish button, title back area, hardware back key) sets MainActivity.FLAG_RSP_JUST_RETURN as
 * the result before finishing, so the caller gets the same code however the page is left.
 */
package cn.com.zalnevex.pay.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.MoneyUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 支付结果显示页面
 */
public class PayResultActivity extends BaseActivity{
    private ImageView btnBack,iv_PayResult;
    private Button btn_Finish;
    private LinearLayout img_back;
    private TextView tv_title,tv_time,tv_RowName2,tv_RowValue1,tv_PayResult,tv_payResult2,tv_RowName1,tv_RowValue2,tvUseName,tvBusNO;
    private String mPayResult,mPayType,mSN,time;
    private LinearLayout llyUserName,llyBusNO;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        // With swipe-back off, the finish button, the title back area and the back key remain as
        // ways out.
        setSwipeBackEnable(false);//禁用滑动返回
        ActivityList.activityList.add(this);//加入管理，finish返回的时候，退出相关的所有帮页面
        // initView must run before setView, because setView writes to the views that initView
        // binds.
        initView();
        setView();
    }
    //初始化控件
    private void initView(){
        View view = findViewById(R.id.include_title);
        img_back = (LinearLayout) view.findViewById(R.id.img_back);
        // The title id is resolved through com.zalnevex.htjcadsdk.R rather than the app's own R
        // class.
        tv_title = (TextView) view.findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_time=(TextView)findViewById(R.id.tv_time);
        tv_RowName2=(TextView)findViewById(R.id.text_row_name2);
        tv_RowValue1=(TextView)findViewById(R.id.text_row_value1);
        tv_PayResult=(TextView)findViewById(R.id.text_pay_result);
        tv_payResult2=(TextView)findViewById(R.id.text_pay_result2);
        tv_RowName1=(TextView)findViewById(R.id.text_row_name1);
        tv_RowValue2=(TextView)findViewById(R.id.text_row_value2);
        btn_Finish=(Button)findViewById(R.id.btn_finish);
        iv_PayResult = (ImageView)findViewById(R.id.img_pay_result);
        // The company and business-number rows are made visible only in setView, for a successful
        // "03" payment.
        llyUserName=(LinearLayout)findViewById(R.id.lly_name);
        llyBusNO=(LinearLayout)findViewById(R.id.lly_busy_no);
        tvUseName=(TextView)findViewById(R.id.text_row_usname1);
        tvBusNO=(TextView)findViewById(R.id.text_row_busno);
        // Reports FLAG_RSP_JUST_RETURN to the caller, closes the page and records the click for
        // analytics.
        btn_Finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(MainActivity.FLAG_RSP_JUST_RETURN);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    //设置显示内容
    private void setView(){
        // When paras is null no content is filled, but the listeners below are still attached.
        if(paras!=null){
            mPayResult = paras.getString("payResult");
            mPayType=paras.getString("payType");

            String what;
            // A missing or empty "what" becomes "", which matches none of the amount branches
            // below, so the amount row stays empty on success.
            if(!TextUtils.isEmpty(paras.getString("what"))){
                what = paras.getString("what");//充值、提现或转账
            }else{
                what="";
            }
            mSN = paras.getString("SN");
            String ordtm=paras.getString("ORDTM");
            // Only the first eight characters of ORDTM are used, as year, month and day:
            // "12345678xx" gives "1234年56月78日". Anything shorter than eight characters gives an
            // empty time.
            if(!TextUtils.isEmpty(ordtm)&&ordtm.length()>=8){
                time=ordtm.substring(0,4)+"年"+ordtm.substring(4,6)+"月"+ordtm.substring(6,8)+"日";
            }else{
                time="";
            }

            // An empty or missing result leaves the layout's default texts in place.
            if (mPayResult == null||mPayResult.length() == 0){
               // 无支付结果，不填充内容
            }else if (mPayResult.equals("fail")){//失败
                // An unrecognised payType leaves the title, result text, time and icon as they
                // were, but the error and serial rows below are still filled.
                if ("00".equals(mPayType)) {
                    tv_PayResult.setText("转账失败");
                    tv_title.setText("转账");
                    tv_time.setText(time);
                    iv_PayResult.setImageResource(R.drawable.img_failure);
                }else if("01".equals(mPayType)) {
                    tv_PayResult.setText("提现失败");
                    tv_title.setText("提现");
                    tv_time.setText(time);
                    iv_PayResult.setImageResource(R.drawable.img_failure);
                }else if("02".equals(mPayType)) {
                    tv_PayResult.setText("充值失败");
                    tv_title.setText("充值");
                    tv_time.setText(time);
                    iv_PayResult.setImageResource(R.drawable.img_failure);
                }else if ("03".equals(mPayType)) {
                    tv_PayResult.setText("交费失败");
                    tv_title.setText("交费");
                    tv_time.setText(time);
                    iv_PayResult.setImageResource(R.drawable.img_failure);
                }

                // Shared by all failure types: row 1 holds the server message payMsg and row 2
                // holds the serial number SN.
                tv_RowName1.setText("错误信息");
                tv_RowName2.setText("交易流水");
                tv_RowValue2.setText(mSN);
                String payMsg=paras.getString("payMsg");
                tv_RowValue1.setText(payMsg);
            }else if (mPayResult.equals("success")){//成功
                if ("00".equals(mPayType)) {
                    tv_RowName1.setText("转账金额");
                    tv_PayResult.setText("转账成功");
                    tv_title.setText("转账");
                    tv_time.setText(time);
                    iv_PayResult.setImageResource(R.drawable.redpackage_img_yes_new);

                    // A TRANSTYP of "2" replaces the transfer success text with a submitted
                    // notice. The key is then cleared in paras, so a later read no longer sees
                    // "2".
                    if("2".equals(paras.getString("TRANSTYP"))){
                        tv_title.setText("转账");
                        tv_PayResult.setText("转账申请已提交\n您的资金将在1~15个工作日到账");
                        paras.putString("TRANSTYP","");
                    }
                }else if("01".equals(mPayType)) {
                    tv_RowName1.setText("提现金额");
                    tv_title.setText("提现");
                    tv_time.setText(time);
                    tv_PayResult.setText("提现申请已提交");
                    // The second result line is revealed only in this withdrawal case.
                    tv_payResult2.setVisibility(View.VISIBLE);
                    tv_payResult2.setText("您的资金预计1-3个工作日内到账，节假日顺延");
                    iv_PayResult.setImageResource(R.drawable.redpackage_img_yes_new);
                }else if("02".equals(mPayType)) {
                    tv_RowName1.setText("充值金额");
                    tv_PayResult.setText("充值成功");
                    tv_title.setText("充值");
                    tv_time.setText(time);
                    iv_PayResult.setImageResource(R.drawable.redpackage_img_yes_new);
                }else if ("03".equals(mPayType)) {
                    tv_RowName1.setText("交费金额");
                    tv_PayResult.setText("交费成功");
                    tv_title.setText("交费");
                    tv_time.setText(time);
                    iv_PayResult.setImageResource(R.drawable.redpackage_img_yes_new);
                    llyUserName.setVisibility(View.VISIBLE);
                    llyBusNO.setVisibility(View.VISIBLE);
                    tvUseName.setText(paras.getString("COMPANY"));
                    tvBusNO.setText(paras.getString("BUSNO"));
                }

                // The amount format follows "what", not payType. "chongzhi" is passed through
                // MoneyUtil.getBalanceDisplay with 2 as its second argument, "tixian" and
                // "transfer" show sumMoney as given, and any other value leaves row 1 without an
                // amount.
                String sumMoney = paras.getString("sumMoney");//充值/提现/转账

                if("chongzhi".equals(what)) {//充值
                    tv_RowValue1.setText(MoneyUtil.getBalanceDisplay(sumMoney,2)+" 元");
                }else if("tixian".equals(what)||"transfer".equals(what)) {//提现/转账
                    tv_RowValue1.setText(sumMoney+" 元");
                }
                tv_RowValue2.setText(mSN);
            }
        }
        //按钮响应事件 finish
        btn_Finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(MainActivity.FLAG_RSP_JUST_RETURN);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //返回按钮 finish
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(MainActivity.FLAG_RSP_JUST_RETURN);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    //回退 finish
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key reports the same result code as the buttons before the default key handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(MainActivity.FLAG_RSP_JUST_RETURN);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
