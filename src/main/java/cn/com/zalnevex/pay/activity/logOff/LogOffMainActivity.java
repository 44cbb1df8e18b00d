/*
 * Shows the progress of an account cancellation identified by the APPLYNO intent extra, polling
 * its status every three seconds and redrawing a header and a per-item list from each reply.
 * onCreate must run initDatas before initActions, because the timer and its task have to exist
 * before they are scheduled. Polling stops through collectTask when the status is 2, when any item
 * reports a failure, or when the activity is destroyed. Pressing back calls logout, which on
 * success clears stored session data, finishes every tracked activity and opens a login screen.
 */
package cn.com.zalnevex.pay.activity.logOff;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.activity.logOff.bussiness.bean.QueryLogOffResponseBean;
import cn.com.zalnevex.pay.activity.logOff.bussiness.bean.UserCancelRecordDetailDto;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.fragment.biz.FragmentBiz;
import cn.com.zalnevex.pay.moudle.push.NotificationUtils;
import cn.com.zalnevex.pay.moudle.setings.SetingUtils;
import cn.com.zalnevex.pay.moudle.user.login.LoginsActivity;
import cn.com.zalnevex.pay.moudle.utils.DispatchActivityUtils;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils;
import cn.com.zalnevex.pay.utils.elebus.EleEvent;
import cn.jpush.android.api.JPushInterface;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LogOffMainActivity extends BaseActivity {
    private String TAG = getClass().getSimpleName();
    private LinearLayout backImageView; // 左上角返回键
    private TextView tv_title;
    private ImageView top_status_img;
    private TextView top_title_notice;
    private TextView top_detail_notice;
    private LinearLayout log_off_status;
    /**
     * The timer and its task are created together in initDatas and nulled together in collectTask.
     * A cancelled Timer cannot be rescheduled, so once polling stops it never restarts for this
     * instance.
     */
    private TimerTask refreshTimerTask;
    private Timer refreshTimer;
    /**
     * Read once from the launching intent; if the extra is absent it stays null and is sent as
     * null in every status query.
     */
    private String APPLY_NO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.log_off_main);
        initDatas();
        initViews();
        initActions();
    }

    public void initDatas() {
        getProperties();
        refreshTimer = new Timer();
        refreshTimerTask = new TimerTask() {
            @Override
            public void run() {
                //网络请求结果并刷新UI
                requestLatestStatus();
            }
        };
    }

    private void getProperties() {
        Intent intent = getIntent();
        APPLY_NO = intent.getStringExtra("APPLYNO");
    }

    public void initViews() {
        // Registering here lets logout later finish this activity along with every other entry in
        // the shared list.
        ActivityList.activityList.add(this);
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        top_status_img = findViewById(R.id.top_status_img);
        top_title_notice = findViewById(R.id.top_title_notice);
        top_detail_notice = findViewById(R.id.top_detail_notice);
        log_off_status = findViewById(R.id.log_off_status);

        backImageView = findViewById(R.id.back_style_image);

        tv_title.setText("注销中");
        top_title_notice.setText("提交成功");
        top_detail_notice.setText(R.string.log_off_top_detail_message1);
    }

    public void initActions() {
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // logout only starts the request; finish runs at once without waiting for its
                // reply.
                logout();
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The first query fires after 100 ms and then every 3000 ms, for example at 0.1 s, 3.1 s
        // and 6.1 s, until collectTask cancels the timer.
        refreshTimer.schedule(refreshTimerTask, 100, 3000);
    }

    private void requestLatestStatus() {
        ApiRequestParam param = new ApiRequestParam();
        // The session id is reread from shared preferences on every tick rather than cached.
        param.addHeader("SESSIONID", SharePreStore.get(this, "tempSessionId"));
        param.addBody("APPLY_NO", APPLY_NO);
        NetworkData.queryLogOffStatus(param, new Observer<QueryLogOffResponseBean>() {
            @Override
            public void onComplete() {
            }
            @Override
            public void onSubscribe(Disposable disposable) {
            }
            @Override
            public void onNext(QueryLogOffResponseBean responseBean) {
                // The bean arrives without an envelope, so it is wrapped in an ApiResponse whose
                // header code is MCA00000 to pass the shared success check. The view is redrawn
                // only if that check passes.
                ApiResponse apiResponse = new ApiResponse();
                apiResponse.setData(responseBean);
                ResponseHeader header = new ResponseHeader();
                header.setRepcd("MCA00000");
                apiResponse.setHeader(header);
                if (success(apiResponse)) {
                    refreshViewStatus(responseBean);
                }
            }
            @Override
            public void onError(Throwable throwable) {
                ApiResponse apiResponse = new ApiResponse();
                apiResponse.setData(null);
                ResponseHeader header = new ResponseHeader();
                // The error message is split on the pipe character. 'E1|Timeout' gives code E1 and
                // message Timeout, while 'Timeout' alone gives code MCA00001 with the whole text
                // as its message. A null message is treated as empty and gives an empty message.
                String message = throwable.getMessage() == null ? "" : throwable.getMessage();
                String[] messages = message.split("\\|");
                if (messages.length > 1) {
                    header.setRepcd(messages[0]);
                    header.setRepmsg(messages[1]);
                } else {
                    header.setRepcd("MCA00001");
                    header.setRepmsg(messages[0]);
                }
                apiResponse.setHeader(header);
                // The result of success is ignored here, and polling keeps running after an error.
                success(apiResponse);
            }
        });
    }

    /**
     * Picks the header image and texts from the status string, compared ignoring case. Any status
     * other than 1, 2 or 3 leaves the screen unchanged and polling running.
     */
    private void refreshViewStatus(QueryLogOffResponseBean responseBean) {
        //刷新UI
        if ((responseBean.getStatus()).equalsIgnoreCase("2")) {
            //处理中
            collectTask();
            top_status_img.setImageResource(R.drawable.log_off_waiting);
            top_title_notice.setText("等待中");
            top_detail_notice.setText(R.string.log_off_top_detail_message2);
            log_off_status.setVisibility(View.GONE);
        } else if ((responseBean.getStatus()).equalsIgnoreCase("3")) {
            //注销失败
            dealBottomItemViews(responseBean.getUserCancelRecordDetailDtos());
            top_status_img.setImageResource(R.drawable.redpackage_img_close);
            top_title_notice.setText("注销失败");
            top_detail_notice.setText(R.string.log_off_top_detail_message3);
        } else if ("1".equalsIgnoreCase(responseBean.getStatus())) {
            //提交成功
            dealBottomItemViews(responseBean.getUserCancelRecordDetailDtos());
            top_status_img.setImageResource(R.drawable.redpackage_img_yes_new);
            top_title_notice.setText("提交成功");
            top_detail_notice.setText(R.string.log_off_top_detail_message1);
        }
    }

    /**
     * A null or empty list returns early and leaves any previously drawn rows in place instead of
     * clearing them.
     */
    private void dealBottomItemViews(List<UserCancelRecordDetailDto> itemList) {
        if (itemList == null || itemList.size() == 0) {
            return;
        }
        itemList = transferList(itemList);
        // Old rows are removed before rebuilding, so each tick replaces the list rather than
        // appending duplicates.
        log_off_status.removeAllViews();
        for (int i = 0; i < itemList.size(); i++) {
            UserCancelRecordDetailDto itemDto = itemList.get(i);
            // Passing false for attachToRoot lets the row take the container's layout params,
            // while addView below does the actual attaching.
            View itemView = LayoutInflater.from(LogOffMainActivity.this).inflate(R.layout.log_off_item_info, log_off_status, false);

            TextView item_name = itemView.findViewById(R.id.item_name);
            ImageView item_value = itemView.findViewById(R.id.item_value);
            TextView item_message = itemView.findViewById(R.id.item_message);

            if ("00".equalsIgnoreCase(itemDto.getItemVerifiedResult())) {
                //验证中
                item_value.setImageResource(R.drawable.log_off_loading);
                item_name.setText(itemDto.getItemName());
                item_message.setVisibility(View.GONE);
            } else if ("01".equalsIgnoreCase(itemDto.getItemVerifiedResult())) {
                //注销中
                item_value.setImageResource(R.drawable.log_off_loading);
                item_name.setText(itemDto.getItemName());
                item_message.setVisibility(View.GONE);
            } else if ("02".equalsIgnoreCase(itemDto.getItemVerifiedResult())) {
                //成功
                item_value.setImageResource(R.drawable.img_sign_success);
                item_name.setText(itemDto.getItemName());
                item_message.setVisibility(View.GONE);
            } else {
                //失败
                item_value.setImageResource(R.drawable.icon_treasure_identity_failed);
                item_name.setText(itemDto.getItemName());
                item_message.setVisibility(View.VISIBLE);
                item_message.setText(itemDto.getItemSituation());
                collectTask();
            }
            log_off_status.addView(itemView);
        }
    }

    private List<UserCancelRecordDetailDto> transferList(List<UserCancelRecordDetailDto> itemList) {
        // Sorts the caller's list in place by itemCode compared as strings, so the order is
        // lexicographic; codes 1, 10 and 2 come out in that order. The same list object is
        // returned.
        Collections.sort(itemList, new Comparator<UserCancelRecordDetailDto>() {
            @Override
            public int compare(UserCancelRecordDetailDto itemDto1, UserCancelRecordDetailDto itemDto2) {
                return itemDto1.getItemCode().compareTo(itemDto2.getItemCode());
            }
        });
        return itemList;
    }

    /**
     * 注销账户 然后_成功回退到登录页
     */
    public void logout() {
        // The loading dialog shown here is dismissed by both onNext and onError.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("SESSIONID", SharePreStore.get(this, "tempSessionId"));
        // Posts the session id, wrapped in an ApiRequest and serialized to JSON, to the logout
        // endpoint. Stored data is cleared only when the shared success check passes.
        RetrofitClient.execute(RetrofitClient.getInstance(this).create(FragmentBiz.class)
                .logout("rest/hxuserinfomob/logout", GsonUtils.toJson(new ApiRequest(map, this))), new BaseSubscriber<ApiResponse>(this) {
            @Override
            public void onNext(ApiResponse response) {
                super.onNext(response);
                LogOffMainActivity.this.cancelLoadingDialog();
                if (LogOffMainActivity.this.success(response)) {
                    //清除通知栏信息
                    NotificationUtils.cancelAll(ElectricPayApplication.getContext());
                    //清除储存的信息
                    SharePreStore.clear("tempUserId");
                    SharePreStore.clear("tempSessionId");
                    SharePreStore.clear("USER_ID");
                    SharePreStore.clear("USERID");
                    SharePreStore.clear("BINDWXFLAG");
                    SharePreStore.clear("IS_PRO_STAFF");
                    SharePreStore.clear("IS_ELE_FAMILY");
                    SharePreStore.clear("PROMOTION_POLITENESS");
                    try {
                        // Finishes every tracked activity, this one included because initViews
                        // added it. Any exception is caught, so the login screen is still launched
                        // below.
                        for (int i = 0; i < ActivityList.activityList.size(); i++) {
                            if (null != ActivityList.activityList.get(i)) {
                                ActivityList.activityList.get(i).finish();
                            }
                        }
                        SharePreStore.clear("JPush_Alias");
                        // The push alias for this user is removed only after its stored copy has
                        // been cleared.
                        JPushInterface.deleteAlias(LogOffMainActivity.this, 100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent i = new Intent();

                    i.putExtra("logout", true);
                    // LoginsActivity is chosen only for users past their first login who have
                    // fingerprint turned on. Otherwise LoginActivity opens with an intent carrying
                    // logout set to true.
                    if (!SetingUtils.isLoginFirst() && SetingUtils.isFingerPrintOpen()) {
                        i.setClass(LogOffMainActivity.this, LoginsActivity.class);
                        DispatchActivityUtils.launch(LogOffMainActivity.this, LoginsActivity.class);
                    } else {
                        i.setClass(LogOffMainActivity.this, LoginActivity.class);
                        DispatchActivityUtils.launch(LogOffMainActivity.this, i);
                    }
                    // Tells bus subscribers that the user is no longer logged in.
                    EleBusUtils.getInstance().post(new EleEvent.LoginCallbackEvent(false));
                    //注销成功,回退至登录页
                    LogOffMainActivity.this.finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure only the dialog is dismissed, and the stored session data is kept.
                super.onError(e);
                LogOffMainActivity.this.cancelLoadingDialog();
            }
        });
    }

    //取消定时器
    private void collectTask() {
        // Each of the timer and the task is cancelled and then nulled in finally, so even a cancel
        // that throws leaves the field null, and repeat calls do nothing.
        if (refreshTimer != null) {
            try {
                refreshTimer.cancel();
            } catch (Exception e) {
            } finally {
                refreshTimer = null;
            }
        }
        if (refreshTimerTask != null) {
            try {
                refreshTimerTask.cancel();
            } catch (Exception e) {
            } finally {
                refreshTimerTask = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops polling so the timer no longer queries the status after the screen is gone.
        super.onDestroy();
        //销毁定时器
        collectTask();
    }
}
