/*
 * Shows the subscription entries for one account number in a list, validates them, and posts the
 * whole list back in a single request. onCreate reads the province code, account number and list
 * from the launch intent, stamps each entry with those and the stored user id, and hands the same
 * list to the adapter. The save button runs validateInputData on each entry, which uses
 * amountValidate and phoneValidate and shows a toast on the first failure. Only when all entries
 * pass does updateSubscribeInfo send the list and close the screen on reply. dispatchTouchEvent
 * and isShouldHideInput share the editText field to hide the keyboard after outside taps.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding.userSubscribe;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.KeyBoardUtils;
import cn.com.zalnevex.pay.utils.MyToast;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.view.RefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BalanceSubscribeActivity extends BaseActivity {
    private RecyclerView recyclerViewRemind;
    private RefreshLayout refreshLayout;
    private List<HxUserSubscribeInfoVo> subInfoList;  //(多条)
    private BalanceSubscribeAdapter mAdapter;
    private Button btnSaveSubscribe;
    private LinearLayout imgBack;
    /**
     * Set by isShouldHideInput to the focused EditText and read by dispatchTouchEvent to hide the
     * keyboard; it stays null until a touch lands while an EditText has focus.
     */
    EditText editText = null;
    private String PROVINCE_CODE, POWER_USER_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_subscribe);
        initView();
        intOnClickListener();
        PROVINCE_CODE=intent.getStringExtra("PROVINCE_CODE");
        POWER_USER_ID=intent.getStringExtra("POWER_USER_ID");
        subInfoList= GsonUtils.jsonToList(intent.getStringExtra("SUBSCRIBE_INFOS"), HxUserSubscribeInfoVo.class);
        // Stamping each entry here means the list serialized at save time already carries the
        // account, province and user id.
        for (HxUserSubscribeInfoVo data:subInfoList) {
            data.setPowerUserId(POWER_USER_ID);
            data.setProvinceCode(PROVINCE_CODE);
            data.setUserId(SharePreStore.get(this,"USERID"));
        }
        // The adapter receives this same list instance, so the adapter and the save handler work
        // on the same entry objects.
        mAdapter = new BalanceSubscribeAdapter(this, subInfoList);
        recyclerViewRemind.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewRemind.setAdapter(mAdapter);
    }

    private void initView() {
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerViewRemind = findViewById(R.id.recyclerView);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        btnSaveSubscribe = findViewById(R.id.btn_save_subscribe);
        imgBack = findViewById(R.id.iv_back);
        TextView topTxt = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        topTxt.setText("户号订阅");
    }

    private void intOnClickListener() {
        btnSaveSubscribe.setOnClickListener(v -> {
            // A fast repeat tap is dropped, but it is still reported to the analytics tracker
            // before returning.
            if (ViewUtil.isFastClick()){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            //遍历订阅数据，验证是否可以提交
            boolean isAllSuccess = true;
            boolean isSayNo=false;
            // The loop stops at the first failing entry, for which validateInputData has already
            // shown a toast. isSayNo turns true only after at least one entry passes, so an empty
            // list never sends a request. Example: with entries A, B and C where B fails,
            // isAllSuccess is false after B and C is never checked.
            for (Iterator<HxUserSubscribeInfoVo> iterator=subInfoList.iterator();iterator.hasNext();) {
                HxUserSubscribeInfoVo obj = iterator.next();
                isAllSuccess=validateInputData(obj);
                if(!isAllSuccess){
                    break;
                }else{
                    isSayNo=true;
                }
            }
            if(isAllSuccess && isSayNo){updateSubscribeInfo();}
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void updateSubscribeInfo() {
        showProgressDialog();
        // The list is written to a JSON string and reparsed so that it is added to the body as a
        // JsonArray rather than as a string.
        JsonArray subInfos=GsonUtils.gsonToJsonArray(GsonUtils.toJsonString(subInfoList));
        ApiRequestParam params = new ApiRequestParam();
        params.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        params.addBody("PROVINCE_CODE", PROVINCE_CODE);
        params.addBody("POWER_USER_ID", POWER_USER_ID);
        params.addBody("SUBSCRIBE_INFOS",subInfos);
        NetworkData.updateSubscribeInfo(params, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                cancelLoadingDialog();
                // An empty reply skips the toast, but the screen closes either way once any reply
                // arrives.
                if (!TextUtils.isEmpty(s)) {
                    JsonObject jsonObject = GsonUtils.gsonToJsonObject(s);
                    MyToast.showShort(jsonObject.get("MESSAGE").getAsString());
                }
                finish();
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // The failure is wrapped as an ApiResponse and passed to the inherited success
                // handler; finish is not called, so the screen stays open.
                ApiResponse response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                BalanceSubscribeActivity.this.success(response);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Only entries whose status is 10 are checked, and an entry with any other status passes. A
     * balance entry (subType 10) needs a valid warning amount, plus a phone number when
     * isRemindArrears is 10; every other subType needs a phone number. A null warning amount
     * becomes the text null through the string concatenation and so fails the amount pattern.
     */
    private boolean validateInputData(HxUserSubscribeInfoVo obj) {
        boolean isAllSuccess=true;
        //若订阅需要提交
        if("10".equals(obj.getStatus())){
            if("10".equals(obj.getSubType())){//判断是余额订阅
                //1.1 检查预警值
                 if(!amountValidate(obj.getWarnAmount()+"")){
                     return false;
                 }
                 //1.2 检查开启“拖欠费提醒”选项，是否存在手机号
                 if("10".equals(obj.getIsRemindArrears())){
                     if(!phoneValidate(obj.getMobilePhone())){
                         return false;
                     }
                 }
             }else{//非余额订阅：“交费完成提醒”、“账单提醒”
                 if(!phoneValidate(obj.getMobilePhone())){
                     return false;
                 }
            }
         }
         return isAllSuccess;
    }

    private boolean amountValidate(String amount) {
        boolean isSuccess=true;
        if(TextUtils.isEmpty(amount)){
            MyToast.showShort("请输入预警值");
            return false;
        }
        // Accepts 0; a 0 followed by a point and at most two decimals; or a number that starts
        // with 1-9 and has at most 11 integer digits, with an optional point and at most two
        // decimals. Examples: 0.00 and 100. pass, while 012, .5 and 12.345 fail.
        String amtReg="(([0]|(0[.]\\d{0,2}))|([1-9]\\d{0,10}(([.]\\d{0,2})?)))";
        Pattern p= Pattern.compile(amtReg);
        Matcher m= p.matcher(amount);
        if(!m.matches()){
            MyToast.showShort("请输入正确的预警值");
            return false;
        }
        return isSuccess;
    }

    private boolean phoneValidate(String phone) {
        boolean isSuccess=true;
        if(TextUtils.isEmpty(phone)){
            MyToast.showShort("请输入手机号");
            return false;
        }
        // Only the length is checked, so any 11-character string passes, including one that
        // contains letters.
        if(phone.length()!=11){
            MyToast.showShort("请输入正确的手机号");
            return false;
        }
        return isSuccess;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Keyboard hiding is tried only on ACTION_DOWN, and the event is still passed to super
        // afterwards so the touched view receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 点击输入框以外的区域时收起软键盘
            if (isShouldHideInput(getCurrentFocus(), ev)) {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (im != null) {
                    if (editText != null) {
                        KeyBoardUtils.hideKeybord(editText, this);
                        editText.clearFocus();
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    //判断是否应收起软键盘，并记录获取焦点的EditText
    public boolean isShouldHideInput(View v, MotionEvent event) {
        boolean isHideInput = true;
        // Returns false when nothing has focus or the focused view is not an EditText, so the
        // keyboard is left alone; otherwise it also records that view in editText.
        if ((v != null) && (v instanceof EditText)) {
            editText = (EditText) v;
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are strict, so a touch exactly on an edge counts as outside. Example: a
            // box at left 100 with width 200 has right 300, so x = 300 hides the keyboard while x
            // = 299 keeps it.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击输入框的事件
                isHideInput = false;
            } else {
                isHideInput = true;
            }
            return isHideInput;
        }
        return false;
    }
}
