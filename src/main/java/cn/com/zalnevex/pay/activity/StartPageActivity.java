package cn.com.zalnevex.pay.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.moudle.startpage.GuideAkt;
import cn.com.zalnevex.pay.utils.SharePreStore;

/**
 * Launcher. The first run opens the guide GuideAkt, whose last page comes back here; after that it
 * opens Main2Activity, which removes this screen from ActivityList once it has drawn.
 */
public class StartPageActivity extends BaseActivity {

    private static final String GUIDE_SHOWN = "guide_shown";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        if ("1".equals(SharePreStore.get(this, GUIDE_SHOWN))) {
            startActivity(new Intent(this, Main2Activity.class));
        } else {
            SharePreStore.save(this, GUIDE_SHOWN, "1");
            startActivity(new Intent(this, GuideAkt.class));
        }
    }
}
