/*
 * Shows a "pay for me" request page for one order. On creation it reads the order id from the
 * launching intent, queries the order, and fills in its goods lines, amount and a countdown to the
 * order's close time. Pressing the commit button fetches share data, loads the share icon with
 * Glide, then launches a mini-program share that carries the icon. Both requests are RxJava
 * observers whose subscriptions go into one CompositeDisposable, so onDestroy can dispose them and
 * stop the countdown together. When the countdown ends, the page shows a timeout toast and
 * finishes.
 */
package cn.com.zalnevex.pay.business.payment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleRechange2Activity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleSecondTotalBaseActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.PayForMeQueryBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.PayForMeShareBean;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.DateUtils;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.wxShare.OneKeyShare;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.zalnevex.views.library.view.CountDownTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PayByOtherActivity extends BaseActivity {

    private TextView txt_pay_money;
    private CountDownTextView txt_time_count_down;
    private RecyclerView rvInfo;
    private Button btn_commit;
    /**
     * Order id read in getData. Both requests send it as PAY_ORDER_ID, so it must be set before
     * either request runs.
     */
    private String ORDNO;
    /**
     * Collects every request subscription so that a single dispose in onDestroy cuts off any
     * callback still pending.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay_by_other);
        // Registers this page in the shared activity list; onDestroy removes it again by class.
        ActivityList.activityList.add(this);
        // initView must run before getData, because the query callback writes into the views
        // looked up there.
        initView();
        getData();

        //关闭订单页相关页面
        ActivityList.removeActivity(PayChooseActivity.class);
        ActivityList.removeActivity(EleSecondTotalBaseActivity.class);
        ActivityList.removeActivity(EleRechange2Activity.class);
    }

    private void initView() {
        ((TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title)).setText("发起“帮我付”请求");
        ((ImageView) findViewById(R.id.iv_top_back)).setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        txt_pay_money= (TextView) findViewById(R.id.txt_pay_money);
        txt_time_count_down= (CountDownTextView) findViewById(R.id.txt_time_count_down);
        rvInfo= (RecyclerView) findViewById(R.id.rv_info);
        btn_commit= (Button) findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(v -> {
            payForMeShare();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Shows "00:00:00" until a countdown starts, then renders the remaining time through the
        // "%02d:%02d:%02d" format. The count is in milliseconds, and the view cannot be tapped to
        // restart it.
        txt_time_count_down.setNormalText("00:00:00")
                .setCountDownText("", "")
                .setCountDownClickable(false)
                .setShowFormatTime(true, "%02d:%02d:%02d")
                .setIntervalUnit(TimeUnit.MILLISECONDS)
                .setOnCountDownFinishListener(new CountDownTextView.OnCountDownFinishListener() {
                    @Override
                    public void onFinish() {
                        // Reaching zero means the order has closed, so the page tells the user to
                        // order again and closes itself.
                        toastUtil.show("已超时，请重新下单");
                        finish();
                    }
                });
    }

    private void getData() {
        // Takes the order id from the launching intent's extras under the key "ORDNO", then starts
        // the order query.
        ORDNO=intent.getExtras().getString("ORDNO");

        payForMeQuery();
    }

    private void payForMeQuery() {
        showProgressDialog();

        ApiRequestParam apiRequestParam=new ApiRequestParam();
        // The session id comes from shared preferences under "tempSessionId"; the share request
        // builds the same header.
        apiRequestParam.addHeader("SESSIONID",SharePreStore.get(context, "tempSessionId"));
        apiRequestParam.addBody("PAY_ORDER_ID", ORDNO);
        NetworkData.payForMeQuery(apiRequestParam, new Observer<PayForMeQueryBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Keeping the subscription lets onDestroy cancel a query that is still in flight.
                disposables.add(d);
            }

            @Override
            public void onNext(PayForMeQueryBean payForMeQueryBean) {
                cancelLoadingDialog();

                // A new adapter is built for each response. A null goods list shows as zero rows,
                // because getItemCount treats null as empty.
                rvInfoAdapter adapter=new rvInfoAdapter(payForMeQueryBean.getGOODS_INFO());
                rvInfo.setLayoutManager(new LinearLayoutManager(PayByOtherActivity.this));
                rvInfo.setAdapter(adapter);

                //订单金额
                txt_pay_money.setText(MoneyUtil.getBalanceDisplay(payForMeQueryBean.getPAY_AMOUNT(),2));

                //计算关闭时间（关闭时间-服务器时间）
                Date date_Close=DateUtils.strToDate(payForMeQueryBean.getCLOSE_TIME(),"yyyyMMddHHmmssSSS");
                Date date_Server=DateUtils.strToDate(payForMeQueryBean.getSERVER_TIME(),"yyyyMMddHHmmssSSS");
                // The remaining time comes from the server's own clock, not the device's. Example:
                // a close time of 12:05:00.000 and a server time of 12:00:00.000 give 300000 ms,
                // which the countdown shows as 00:05:00.
                long countDownTime = date_Close.getTime() - date_Server.getTime();
                txt_time_count_down.startCountDown(countDownTime, TimeUnit.MILLISECONDS);
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // Errors close the dialog and show the throwable's message.
                alertToast(e.getMessage());
            }

            @Override
            public void onComplete() {
                // The dialog is also dismissed here, so it closes even if onNext never ran.
                cancelLoadingDialog();
            }
        });
    }

    private void payForMeShare() {
        showProgressDialog();

        ApiRequestParam apiRequestParam=new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID",SharePreStore.get(context, "tempSessionId"));
        apiRequestParam.addBody("PAY_ORDER_ID", ORDNO);
        NetworkData.payForMeShare(apiRequestParam, new Observer<PayForMeShareBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(PayForMeShareBean payForMeShareBean) {
                // The icon is fetched as a Bitmap with the memory cache and disk cache both
                // bypassed, so each share downloads it again.
                Glide.with((Context) context)
                        .load(payForMeShareBean.getWECHAT_SHARE_ICON())
                        .asBitmap()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // Every share field is copied from the response, and the loaded
                                // icon becomes the share thumbnail.
                                OneKeyShare oneKeyShare = new OneKeyShare();
                                oneKeyShare.setUserName(payForMeShareBean.getWECHAT_APPLET_ID());
                                oneKeyShare.setTitle(payForMeShareBean.getWECHAT_SHARE_NAME());
                                oneKeyShare.setPath(payForMeShareBean.getWECHAT_APPLET_PATH());
                                oneKeyShare.setText(payForMeShareBean.getWECHAT_SHARE_DESC());
                                oneKeyShare.setWXMiniProgramType(payForMeShareBean.getWECHAT_APPLET_TYPE());
                                oneKeyShare.setUrl(payForMeShareBean.getwECHAT_APPLET_URL());
                                oneKeyShare.setBitmap(resource);
                                oneKeyShare.shareWXMiniProgram();

                                // The loading dialog is dismissed after the icon bitmap
                                // arrives and the share is launched, or when the icon fails to
                                // load; onComplete leaves it open, because the share has not
                                // happened yet when the response stream completes.
                                cancelLoadingDialog();
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                // The parent handler runs first; then the dialog is closed, since
                                // no share will follow.
                                super.onLoadFailed(e, errorDrawable);
                                cancelLoadingDialog();
                            }
                        });
            }

            @Override
            public void onError(Throwable e) {
                // A failed share request closes the dialog and shows the error message.
                cancelLoadingDialog();
                alertToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Binds each goods entry to one row of a single TextView.
     */
    private class rvInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<PayForMeQueryBean.GOODSINFOBean> goodsInfoBeanList;

        public rvInfoAdapter(List<PayForMeQueryBean.GOODSINFOBean> goodsInfo) {
            goodsInfoBeanList = goodsInfo;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(context).inflate(R.layout.activity_pay_by_other_item,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PayForMeQueryBean.GOODSINFOBean goodsinfoBean=goodsInfoBeanList.get(position);
            ViewHolder vh= (ViewHolder) holder;
            // Label and value are joined by a full-width colon; a label "A" with value "B" shows
            // as "A：B".
            vh.txtInfo.setText(goodsinfoBean.getLABEL()+"："+goodsinfoBean.getVALUE());
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows, so the list is never read.
            if (goodsInfoBeanList==null){
                return 0;
            }else {
                return goodsInfoBeanList.size();
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder{

            public TextView txtInfo;

            public ViewHolder(View itemView) {
                super(itemView);

                // The row view is looked up once here and reused on each bind.
                txtInfo= (TextView) itemView.findViewById(R.id.txt_info);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes this page from the shared activity list, matching the add in onCreate.
        ActivityList.removeActivity(PayByOtherActivity.class);

        // Cancelling the countdown keeps the finish listener from toasting and calling finish
        // after destroy.
        txt_time_count_down.cancel();

        // Disposing drops pending query or share callbacks, so none touch views after destroy.
        disposables.dispose();
    }

}
