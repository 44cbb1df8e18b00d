/*
 * Lets the user choose how many small red packets to buy and places the order. Each edit of the
 * count runs intputAndSynchro, which normalises it, caps it at 500, shows the total at one yuan
 * per packet and enables the buy button only for a count above zero. A buy tap fixes the count and
 * an amount in hundredths of a yuan, then asks the presenter for a token. The token reply places
 * the order, and the order reply opens the payment choice page with the order number, amount and
 * count. A RedPackageEvent on the shared bus finishes the page.
 */
package cn.com.zalnevex.pay.business.packet.redpackagesplit;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.packet.PacketActivity;
import cn.com.zalnevex.pay.business.packet.redpackagesplit.bean.SmallRedPlaceOrderResponse;
import cn.com.zalnevex.pay.business.packet.redpackagesplit.presenter.RedPackageSplitPre;
import cn.com.zalnevex.pay.business.packet.redpackagesplit.view.IPlaceOrderView;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.ButtonCanClickUtils;
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils;
import cn.com.zalnevex.pay.utils.elebus.EleEvent;
import cn.com.zalnevex.pay.utils.sensorsDataManual;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import rx.Observable;
import rx.functions.Action1;

public class SmallRedPackageBuyActivity extends BaseActivity implements View.OnClickListener ,IPlaceOrderView{
    private LinearLayout img_back;
    private TextView tv_title;
    private TextView tv_right;
    private Button btn_sure;
    private EditText et_sum_num;
    /**
     * Normalised count from the watcher; null when the field is empty.
     */
    private String NUM; // 个数
    private String ORDERNO;
    private String ORDER_AMOUNT; // 总金额
    /**
     * Snapshot of NUM taken on the buy tap, used both for placing the order and for the payment
     * page.
     */
    private String orderNum; // 下单时的个数
    private TextView tv_sum_money;
    private Observable<EleEvent.RedPackageEvent> observable;
    private RedPackageSplitPre pre;
    /**
     * Boxed flag that starts false, so the buy button is drawn disabled until a valid count is
     * typed.
     */
    private Boolean isHave = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_smallredpackagebuy);
        initData();
        initView();
        setListener();
        setView();
        // Subscribes last, after the views exist; onDestroy removes the subscription.
        registerObserver();
    }

    private void initData() {
        // paras comes from the base class and may be null, so a fresh Bundle is made for
        // placeOrderSuccess to store the order fields in.
        if (paras == null) {
            paras = new Bundle();
        }
        pre = new RedPackageSplitPre(this);
    }

    private void initView() {
        img_back = findViewById(R.id.img_back);
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);
        btn_sure = findViewById(R.id.btn_sure);
        et_sum_num = findViewById(R.id.et_sum_num);
        tv_sum_money = findViewById(R.id.tv_sum_money);
    }

    private void setListener() {
        img_back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
    }

    private void setView() {
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("我的红包");
        tv_title.setText("购买电费小红包");
        ButtonCanClickUtils.buttonCanClick(getContext(), btn_sure,isHave);
        et_sum_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the setText call inside intputAndSynchro.
                intputAndSynchro();
            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_right:
                startActivity(new Intent(getContext(), PacketActivity.class));
                break;
            case R.id.btn_sure:
                // Appending "00" turns the count into hundredths of a yuan at one yuan per packet:
                // NUM "12" gives ORDER_AMOUNT "1200", which is shown as 12.00.
                ORDER_AMOUNT = NUM+"00";
                orderNum = NUM;

                // The order is not placed here; getTokenSuccess places it once the token reply
                // succeeds.
                pre.getToken();

                //神策 确认购买电费小红包
                sensorsDataManual.ConfirmBuyRedEnvelope(Integer.parseInt(NUM),Float.parseFloat(ORDER_AMOUNT));

                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void placeOrderSuccess(SmallRedPlaceOrderResponse response) {
        if (success(response)) {
            ORDERNO = response.getData().getORDERNO();
            paras.putString("ORDERNO", ORDERNO);
            paras.putString("ORDER_AMOUNT", ORDER_AMOUNT);
            paras.putString("NUM", orderNum);
            // onActivityResult below reacts only to the result code, not to this request code.
            invokeActivity(SmallRedPayChooesActivity.class, null, paras, 12389);
        }
    }

    @Override
    public void getTokenSuccess(ApiResponse<BaseEntity> response) {
        if (success(response)) {
            // Uses the count and amount captured when buy was tapped; editing the count in
            // between does not change the order.
            pre.smallRedPlaceOrder(orderNum, ORDER_AMOUNT, SmallRedPacageContant.CHANNELSYSNO);
        }
    }

    public void intputAndSynchro() {
        NUM = et_sum_num.getText().toString();
        // Leading zeros are removed first, so "012" becomes "12", and an empty field becomes null.
        NUM = RedPackageInputNumberUtils.rightInputNumber(NUM);

        if(!TextUtils.isEmpty(NUM)) {
            // Above 500 the field is reset to "500", which re-enters this method through the
            // watcher. That pass sets NUM, the total and the button, and reading the field back
            // here keeps NUM at "500".
            if (Integer.parseInt(NUM) > 500) {
                alertToast("单次最多购买500个");
                et_sum_num.setText("500");
                et_sum_num.setSelection(3);
                NUM = et_sum_num.getText().toString();
                isHave = true;
            }else if("0".equals(NUM)){
                isHave = false;
            }else {
                isHave = true;
            }
            // Shows one yuan per packet, so 12 becomes "12.00".
            tv_sum_money.setText(NUM+".00");
        }else{
            isHave = false;
            tv_sum_money.setText("0.00");
        }

       ButtonCanClickUtils.buttonCanClick(context, btn_sure,isHave);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Clearing the field runs the watcher, which resets the total to 0.00 and disables the buy
        // button.
        if (resultCode == MainActivity.FLAG_RSP_JUST_RETURN) {
            et_sum_num.setText("");
        }else if(resultCode==13){
            goNext(PacketActivity.class, false);
        }
    }

    private void registerObserver() {
        observable = EleBusUtils.getInstance().register(EleEvent.RedPackageEvent.class);
        // Any RedPackageEvent posted to the bus finishes this page; bus errors are only printed.
        observable.subscribe(new Action1<EleEvent.RedPackageEvent>() {
            @Override
            public void call(EleEvent.RedPackageEvent redPackageEvent) {
                finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                e.printStackTrace();
            }
        });
    }

    private void unRegisterObserver() {
        EleBusUtils.getInstance().unregister(EleEvent.RedPackageEvent.class, observable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the subscription so the bus stops delivering events to this finished page.
        unRegisterObserver();
    }
}
