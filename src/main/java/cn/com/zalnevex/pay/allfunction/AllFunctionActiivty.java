/*
 * Lists every service menu, grouped by category. On create it reads the user id from shared
 * preferences, loads the cached JSON stored under that user's key, parses it into a HomeCardBean,
 * and builds one section per ALL_MENUS entry: a title plus a five-column grid filled by
 * AllFunctionAdapter. If the parsed bean is null, the activity finishes and shows a toast asking
 * for a refresh. The back icon finishes the screen and the right icon opens a share sheet.
 * hasLoign and goToLogin are called by the adapter to gate menu taps.
 */
package cn.com.zalnevex.pay.allfunction;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.base.BaseFragmentActivity;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.wxShare.OneKeyShare;

import com.zalnevex.core.utils.cache.ACache;
import com.zalnevex.homepage.bean.HomeCardBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.CollectionUtils;

import java.util.List;

public class AllFunctionActiivty extends BaseFragmentActivity {
    /**
     * The user id fills %s, so an id of "42" gives the key "home_menus_42".
     */
    public static final String HOME_CARDS_KEY = "home_menus_%s";
    private LinearLayout ll_function_container;
    private ACache mCache;
    private String mSessionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_function_actiivty);
        initView();
        // initView must run first, because processData adds its sections to ll_function_container,
        // which initView looks up.
        queryData();
    }

    private void queryData() {
        String SP_OEPRID = SharePreStore.get(this,"USERID");
        mCache=ACache.get(this);
        String contentJson = mCache.getAsString(String.format(HOME_CARDS_KEY,SP_OEPRID));
        HomeCardBean cardBean = GsonUtils.getObj(contentJson,HomeCardBean.class);
        if (cardBean == null) {
            // finish does not stop this method, so the return is needed to avoid calling
            // getALL_MENUS on null.
            finish();
            toastUtil.show("请重新刷新数据");
            return;
        }
        List<HomeCardBean.Functions> list = cardBean.getALL_MENUS();
        processData(list);
    }

    private void initView() {
        TextView tv_title = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("全部服务");

        ImageView imgRight = (ImageView)findViewById(R.id.img_right);
        imgRight.setVisibility(View.VISIBLE);
        imgRight.setBackgroundResource(R.mipmap.img_icon_share);
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        ll_function_container = (LinearLayout) findViewById(R.id.ll_function_container);
    }

    private void processData(List<HomeCardBean.Functions> list) {
        // An empty or null list returns early, leaving any views already in the container in
        // place.
        if (!CollectionUtils.isEmpty(list)) {
            // 20dp is converted to pixels once per build; at a density of 3.0 this is 60px, which
            // is added below each grid item.
            final float space = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
            // Clears earlier sections so that a rebuild does not duplicate them.
            ll_function_container.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                HomeCardBean.Functions functions = list.get(i);
                if(functions == null) continue;
                String classify_name = functions.getCLASSIFY_NAME();
                List<HomeCardBean.HomeCardMenu> functionList = functions.getFUNCTION_LIST();
                // The container is passed as parent with attachToRoot false, so the inflated view
                // gets LinearLayout.LayoutParams, which the cast below relies on.
                View inflate = LayoutInflater.from(this).inflate(R.layout.item_all_function, ll_function_container, false);
                TextView tv_function_title = (TextView) inflate.findViewById(R.id.tv_function_title);
                tv_function_title.setText(classify_name);

                RecyclerView rv= (RecyclerView) inflate.findViewById(R.id.rv_function);
                GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
                layoutManager.setOrientation(GridLayoutManager.VERTICAL);
                rv.setLayoutManager(layoutManager);
                rv.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        // Keeps any offsets already set and only adds the spacing to the bottom
                        // edge.
                        outRect.set(outRect.left,outRect.top,outRect.right,outRect.bottom + (int) space);
                    }
                });
                AllFunctionAdapter adapter = new AllFunctionAdapter(this);
                rv.setAdapter(adapter);
                // A null function list is allowed; the adapter then reports zero items.
                adapter.setDatas(functionList);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) inflate.getLayoutParams();
                // 18 is in raw pixels, not dp, so the gap changes with screen density.
                layoutParams.topMargin = 18;
                ll_function_container.addView(inflate, layoutParams);
            }
        }
    }


    private void showPopupWindow() {
        // The thumbnail is decoded again on each tap of the share icon.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.weixin_share_icon_gray);
        OneKeyShare oneKeyShare = new OneKeyShare();
        oneKeyShare.setTitle("电e宝~用心与您在e起！");  //分享标题
        oneKeyShare.setUrl("https://www.pay-portal.example/out_link.html");  //分享链接
        oneKeyShare.setText("无论何种手机，无论何时何地，点我，一键安装。");
        oneKeyShare.setBitmap(thumb);  //设置缩略图
        //直接分享
         oneKeyShare.show(this);  //显示分享页面
    }

    /**
     * 跳转登录页
     */
    public void goToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * 判断是否已经登录
     */
    public boolean hasLoign() {
        // Login is judged only by a non-empty tempSessionId in shared preferences; the value is
        // also kept in mSessionId.
        mSessionId = SharePreStore.get(this,"tempSessionId");
        if (TextUtils.isEmpty(mSessionId)) {
            return false;
        } else {
            return true;
        }
    }
}
