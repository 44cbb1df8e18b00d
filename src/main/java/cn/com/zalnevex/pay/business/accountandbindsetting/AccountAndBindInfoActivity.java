/*
 * Shows the account-binding screen with the stored phone number and the WeChat bind state. On
 * creation BindPhonePre queries the bound accounts; oatuhUnbindQuerySuccess copies the WeChat
 * entry's status, oauth id and user name into fields, and setView renders them. Tapping the WeChat
 * row either confirms and sends an unbind with the stored oauth id, or starts a WeChat login and
 * waits on the event bus for a WXLoginEvent that updates the same fields. A successful unbind
 * re-runs the query, and the bus subscription is released before each new bind attempt and in
 * onDestroy.
 */
package cn.com.zalnevex.pay.business.accountandbindsetting;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.accountandbindsetting.model.OatuhUnbindQueryModel;
import cn.com.zalnevex.pay.business.accountandbindsetting.model.OatuhUnbindQueryResponse;
import cn.com.zalnevex.pay.business.accountandbindsetting.model.OatuhUnbindResponse;
import cn.com.zalnevex.pay.business.accountandbindsetting.model.OauthAccListModel;
import cn.com.zalnevex.pay.business.accountandbindsetting.pre.BindPhonePre;
import cn.com.zalnevex.pay.business.accountandbindsetting.view.IOatuhUnbindQueryView;
import cn.com.zalnevex.pay.business.accountandbindsetting.view.IOatuhUnbindView;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.thirdparty.ThirdPartyManager;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils;
import cn.com.zalnevex.pay.utils.elebus.EleEvent;

import com.zalnevex.core.utils.config.UserConfigPreference;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.CollectionUtils;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * <p>
 * 描 述：账户设置
 */
public class AccountAndBindInfoActivity extends BaseActivity implements View.OnClickListener,IOatuhUnbindQueryView, IOatuhUnbindView{

    private LinearLayout img_back  ;
    private TextView tv_title  ;
    private LinearLayout ll_weinxin_bind  ;
    private TextView tv_phone_number  ;

    /**
     * Holds "1" when bound, "-1" when the query returned no WeChat account, or null until the first
     * query result arrives; onClick relies on null meaning still loading.
     */
    private  String WEIXIN_BIND_STATUS ;//微信绑定状态

    /**
     * Always "1" here; initData stores it through saveINWXFLAG each time the screen is created.
     */
    private  String FLAG = "1" ;

    /**
     * Created in initData and used both for the bind query and for the unbind request.
     */
    private BindPhonePre pre ;
    /**
     * Needed by unBind; stays null or empty if no entry with OAUTH_TYPE "1" was returned.
     */
    private String WEIXIN_OAUTH_ID ;//用于解绑;
    /**
     * setView shows it only when non-empty, so an empty name leaves the previous text on screen.
     */
    private String WEIXIN_USER_NAME ;

    private TextView tv_weixin_name ;
    private TextView tv_bind_weixin_status ;
    private ImageView iv_bind_weixin_icon ;
    /**
     * Kept along with subscription so releaseWXLoginEvent can unsubscribe and unregister the exact
     * observable that bindWeiXin registered.
     */
    private Observable<EleEvent.WXLoginEvent> observable;
    private Subscription subscription;
    private LinearLayout ll_unbind_weixin ;
    private LinearLayout ll_bind_weixin ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);//加入队列
        setContentView(R.layout.ac_account_bind_info);

        // initView runs before initData so the views setView writes to are bound before the query
        // result can arrive.
        initView() ;
        initData() ;
        setListener() ;

    }

    private void initData() {

        pre = new BindPhonePre(this) ;
        pre.oatuhUnbindQuery();
        UserConfigPreference.saveINWXFLAG(FLAG);
    }

    private void initView() {

         img_back  =  findViewById(R.id.img_back)  ;
         tv_title  =  findViewById(R.id.tv_title)  ;

        tv_phone_number  =  findViewById(R.id.tv_phone_number)  ;

        tv_bind_weixin_status  =  findViewById(R.id.tv_bind_weixin_status)  ;
        iv_bind_weixin_icon  =  findViewById(R.id.iv_bind_weixin_icon) ;

        ll_unbind_weixin  =  findViewById(R.id.ll_unbind_weixin) ;
        ll_bind_weixin  =  findViewById(R.id.ll_bind_weixin) ;
        tv_weixin_name  =  findViewById(R.id.tv_weixin_name) ;
        ll_weinxin_bind  =  findViewById(R.id.ll_weinxin_bind)  ;
        tv_title.setText("账号绑定") ;
        tv_phone_number.setText(StringUtils.encryptShow(UserConfigPreference.getTempUserId())) ;
    }

    private void setListener() {

        img_back.setOnClickListener(this) ;
        ll_weinxin_bind.setOnClickListener(this) ;
    }

    /**
     * Any status other than "1", whether "-1", null or a value from a WXLoginEvent, shows the
     * unbound icon and layout and the "未绑定" text.
     */
    private void setView() {
        if ("1".equals(WEIXIN_BIND_STATUS)) {
            iv_bind_weixin_icon.setImageDrawable(getResources().getDrawable(R.drawable.img_weixin));
            ll_unbind_weixin.setVisibility(View.GONE) ;
            ll_bind_weixin.setVisibility(View.VISIBLE) ;
            tv_bind_weixin_status.setText("已绑定") ;
            tv_bind_weixin_status.setTextColor(Color.parseColor("#555555")) ;

        } else {
            iv_bind_weixin_icon.setImageDrawable(getResources().getDrawable(R.drawable.img_unbind_weixin));
            ll_unbind_weixin.setVisibility(View.VISIBLE) ;
            ll_bind_weixin.setVisibility(View.GONE) ;
            tv_bind_weixin_status.setText("未绑定") ;
            tv_bind_weixin_status.setTextColor(Color.parseColor("#777777")) ;
        }
        if (!TextUtils.isEmpty(WEIXIN_USER_NAME)) {
            tv_weixin_name.setText(WEIXIN_USER_NAME);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        releaseWXLoginEvent();
        super.onDestroy();
    }

    /** Ends the WeChat login subscription and takes its observable off the bus. */
    private void releaseWXLoginEvent() {
        // Both stay null until bindWeiXin first runs, so a release before any bind attempt does
        // nothing.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (observable != null) {
            EleBusUtils.getInstance().unregister(EleEvent.WXLoginEvent.class, observable);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back :
                finish();
                break;

            case R.id.ll_weinxin_bind :
                if (!TextUtils.isEmpty(WEIXIN_BIND_STATUS)) {//如果为空，正在获取绑定信息，请稍后再试
                    // "1" leads to unbind; any other non-empty value, such as the "-1" set when no
                    // WeChat entry exists, leads to a new bind.
                    if ("1".equals(WEIXIN_BIND_STATUS)) {
                        unBind();
                    } else {
                        bindWeiXin();
                    }
                } else {
                    alertToast("正在获取绑定信息，请稍后再试");
                }
                break ;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Replaces any earlier event subscription and subscribes to WXLoginEvent before starting the
     * WeChat login, so an event posted by that login has a listener.
     */
    public void bindWeiXin() {
        UserConfigPreference.saveBINDWXFLAG("2");//2表示账户绑定时候发起的微信登录
        //调用微信登录
        releaseWXLoginEvent();
        observable = EleBusUtils.getInstance().register(EleEvent.WXLoginEvent.class);
        subscription = observable.subscribe(new Action1<EleEvent.WXLoginEvent>() {
            @Override
            public void call(EleEvent.WXLoginEvent wxLoginEvent) {
                // Events with an empty bind_status are ignored, leaving the fields and screen as
                // they were.
                if ( !TextUtils.isEmpty(wxLoginEvent.bind_status)) {
                    WEIXIN_BIND_STATUS = wxLoginEvent.bind_status ;
                    WEIXIN_USER_NAME = wxLoginEvent.nkName ;
                    WEIXIN_OAUTH_ID = wxLoginEvent.oauth_id ;
                    setView() ;
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
        ThirdPartyManager.Holder.getInstance().WXLogin(this);
    }

    /**
     * Only the confirm button sends the unbind, using whatever WEIXIN_OAUTH_ID the last query or
     * WXLoginEvent stored; cancel and dismiss do nothing.
     */
    public void unBind() {
        showCustomDialog(this, "确定解除绑定吗？", "确定", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
            @Override
            public void BtnYesOnClickListener(View view) {
                pre.oatuhUnbind( WEIXIN_OAUTH_ID );
            }

            @Override
            public void BtnCancleOnClickListener(View view) {

            }

            @Override
            public void dismiss() {

            }
        });
    }

    /**
     * A failed response changes nothing, so the status can stay null and taps keep showing the
     * wait toast. Otherwise the three fields are reset to "-1" and empty, then every entry with
     * OAUTH_TYPE "1" overwrites them, so the last such entry wins. Example: entries of type "2"
     * and then type "1" with BIND_STATUS "1" leave status "1". A null BIND_STATUS on that entry
     * makes taps act as still loading.
     */
    @Override
    public void oatuhUnbindQuerySuccess(OatuhUnbindQueryResponse response) {
        if ( success(response) ) {
            List<OauthAccListModel> list = ((OatuhUnbindQueryModel) response.getData()).getOAUTH_ACC_LIST() ;
            if (!CollectionUtils.isEmpty(list)) {
                WEIXIN_BIND_STATUS = "-1";
                WEIXIN_OAUTH_ID = "";
                WEIXIN_USER_NAME = "";
                for (int i = 0 ; i < list.size() ; i++) {
                    if ("1".equals(list.get(i).getOAUTH_TYPE())) {
                        WEIXIN_BIND_STATUS = list.get(i).getBIND_STATUS() ;
                        WEIXIN_OAUTH_ID = list.get(i).getOAUTH_ID() ;
                        WEIXIN_USER_NAME = list.get(i).getUSER_NAME() ;
                    }
                }
            } else {
                // When CollectionUtils.isEmpty reports the list empty, the status becomes "-1" and
                // the row offers binding.
                WEIXIN_BIND_STATUS = "-1";
                WEIXIN_OAUTH_ID = "";
                WEIXIN_USER_NAME = "";
            }
            setView() ;
        }
    }

    /**
     * STATUS "1" counts as unbound: the saved bind flag is cleared and the query re-runs so
     * status, id and name come fresh from the server. Any other STATUS only shows the failure
     * toast, and a failed response does nothing.
     */
    @Override
    public void oatuhUnbindSuccess(OatuhUnbindResponse response) {
        if ( success(response) ) {
            if ("1".equals(response.getData().getSTATUS())) {
                UserConfigPreference.saveBINDWXFLAG("");
                alertToast("解绑成功");
                pre.oatuhUnbindQuery();
            } else {
                alertToast("解绑失败");
            }
        }
    }
}
