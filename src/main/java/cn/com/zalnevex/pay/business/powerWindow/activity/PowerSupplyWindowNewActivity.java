/*
 * Forwards to the H5 container and closes itself. When the URL extra is present, it opens
 * AllH5Activity titled 供电窗 with a title bar, the all-credentials flag set and sharing off. It
 * finishes in either case, so with no URL the screen just closes.
 */
package cn.com.zalnevex.pay.business.powerWindow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.h5.AllH5Activity;
import cn.com.zalnevex.pay.base.BaseActivity;

/**
 * Henan power-supply window (route /business/heNanPowerWindow): opens the "URL" extra that the
 * home menu passes in the H5 container.
 */
public class PowerSupplyWindowNewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_commom_outlink);
        String url = getIntent().getStringExtra("URL");
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(this, AllH5Activity.class);
            intent.putExtra(AllH5Activity.URL, url);
            intent.putExtra(AllH5Activity.BOOLEAN_TITLE, true);
            intent.putExtra(AllH5Activity.TITLE_NAME, "供电窗");
            intent.putExtra(AllH5Activity.BOOLEAN_ALL_CREDENTIALS, true);
            intent.putExtra("showShare", false);
            startActivity(intent);
        }
        finish();
    }
}
