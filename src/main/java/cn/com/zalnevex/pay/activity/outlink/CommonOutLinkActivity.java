/*
 * Turns a link type into an address by asking the server, then hands that address to
 * AllH5Activity. StartActivity packs the type, the title and optional pay info into the Intent,
 * and onCreate reads them back. An empty type closes the page at once; otherwise queryByType sends
 * the session id, type and pay info through NetworkData.queryByType2. Both the reply path and the
 * error path finish this page after acting, so it does not remain behind the H5 page.
 */
package cn.com.zalnevex.pay.activity.outlink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.h5.AllH5Activity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.zalnevex.networkcomponent.ApiRequestParam;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Out-link entry (route /business/outlink): asks the server for the address of the partner page
 * of the given type, opens it in the H5 container and closes itself.
 */
public class CommonOutLinkActivity extends BaseActivity {

    public static final String TYPE = "type";
    public static final String TITLE = "title";
    public static final String PAY_INFO = "payInfo";

    /**
     * Short form without pay info; the four-argument overload leaves PAY_INFO out of the Intent
     * when it is null or empty.
     */
    public static void StartActivity(Context context, String type, String title) {
        StartActivity(context, type, title, null);
    }

    public static void StartActivity(Context context, String type, String title, String payInfo) {
        Intent intent = new Intent(context, CommonOutLinkActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(TITLE, title);
        if (!TextUtils.isEmpty(payInfo)) {
            intent.putExtra(PAY_INFO, payInfo);
        }
        // A context that is not an Activity, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Kept in a field because the network callback reads it after onCreate has returned, to title
     * the H5 page.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_commom_outlink);
        String type = getIntent().getStringExtra(TYPE);
        title = getIntent().getStringExtra(TITLE);
        // Without a type there is nothing to query, so the page closes without sending a request.
        if (TextUtils.isEmpty(type)) {
            finish();
            return;
        }
        queryByType(type, getIntent().getStringExtra(PAY_INFO));
    }

    private void queryByType(String type, String payInfo) {
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        param.addBody("TYPE", type);
        if (!TextUtils.isEmpty(payInfo)) {
            param.addBody("PAY_INFO", payInfo);
        }
        showLoadingDialog();
        NetworkData.queryByType2(param, new Observer<OutLinkResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(OutLinkResponse response) {
                cancelLoadingDialog();
                // A null reply or an empty URL is treated as a failure: a toast is shown and the
                // page closes.
                if (response == null || TextUtils.isEmpty(response.getURL())) {
                    alertToast("链接地址有误");
                    finish();
                    return;
                }
                Intent intent = new Intent(CommonOutLinkActivity.this, AllH5Activity.class);
                intent.putExtra(AllH5Activity.URL, response.getURL());
                // The H5 title bar is requested only when a title was passed; for example, a null
                // title sets BOOLEAN_TITLE to false.
                intent.putExtra(AllH5Activity.BOOLEAN_TITLE, !TextUtils.isEmpty(title));
                intent.putExtra(AllH5Activity.TITLE_NAME, title);
                intent.putExtra(AllH5Activity.BOOLEAN_ALL_CREDENTIALS, true);
                intent.putExtra("showShare", false);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // The throwable's message is shown as it is, then the page closes so the user
                // returns to the caller.
                alertToast(e.getMessage());
                finish();
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
