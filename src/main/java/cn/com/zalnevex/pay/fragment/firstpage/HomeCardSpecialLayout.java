/*
 * Renders a home-page card for accounts that need a special action, using the same three request
 * states as the normal card (loading, refresh-on-error, content) driven by dealInnerLogic. Each
 * state shows the account number obtained by passing CUSTOME_ID through
 * AtbashAndBas64cryptor.decrypt. In the content state, ROW_TYPE "03" shows an action button
 * labelled "去开通" with the tip text, and "02" hides that button. Clicks are forwarded to the
 * listener set through setOnInnerItemClickListener, and setData must be called before
 * dealInnerLogic.
 */
package cn.com.zalnevex.pay.fragment.firstpage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;

import com.zalnevex.homepage.bean.HomePowerUserDetailData;
import com.zalnevex.homepage.proxy.ProxyListener;
import com.zalnevex.homepage.view.AbsHomeCardLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * tv_name is looked up but never written here; the card's identifying text is tv_ele_num.
 */
public class HomeCardSpecialLayout extends AbsHomeCardLayout {
    private HomePowerUserDetailData homePowerUserDetailData;
    private OnInnerItemClickListener onInnerItemClickListener;
    private TextView tv_name, tv_ele_num, tv_add_count, tv_spacail_go;
    private TextView tv_specail_content;
    private RelativeLayout rl_loading, ll_refresh, rl_detail_spcial;
    private ImageView img_refresh;

    public HomeCardSpecialLayout(Context context) {
        super(context);
    }

    public HomeCardSpecialLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCardSpecialLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tv_name = findViewById(R.id.tv_name);
        tv_ele_num = findViewById(R.id.tv_ele_num);
        tv_add_count = findViewById(R.id.tv_add_count_special);
        tv_specail_content = findViewById(R.id.tv_specail_content);
        tv_spacail_go = findViewById(R.id.tv_spacail_go);
        rl_detail_spcial = findViewById(R.id.rl_detail_spcial);
        ll_refresh = findViewById(R.id.ll_refresh);
        rl_loading = findViewById(R.id.rl_loading);
        // The refresh icon shares its id with the normal card, so both layouts use the same view
        // id for it.
        img_refresh = findViewById(R.id.img_refresh_normal);
    }

    /**
     * 设置数据
     *
     * @param homePowerUserDetailData
     */
    @Override
    public void setData(HomePowerUserDetailData homePowerUserDetailData) {
        this.homePowerUserDetailData = homePowerUserDetailData;
    }

    /**
     * 设置监听事件
     *
     * @param onInnerItemClickListener
     */
    @Override
    public void setOnInnerItemClickListener(OnInnerItemClickListener onInnerItemClickListener) {
        this.onInnerItemClickListener = onInnerItemClickListener;
    }

    @Override
    public void dealInnerLogic() {
        // 0, 1 and 2 show only the loading, refresh or special-detail panel; any other value
        // changes nothing.
        int requestState = homePowerUserDetailData.getREQUEST_STATE();
        if (requestState == 0) {
            if (rl_loading.getVisibility() == View.GONE) {
                rl_loading.setVisibility(View.VISIBLE);
            }
            if (ll_refresh.getVisibility() == View.VISIBLE) {
                ll_refresh.setVisibility(View.GONE);
            }
            if (rl_detail_spcial.getVisibility() == View.VISIBLE) {
                rl_detail_spcial.setVisibility(View.GONE);
            }
            iniLoading();

        } else if (1 == requestState) {
            if (ll_refresh.getVisibility() == View.GONE) {
                ll_refresh.setVisibility(View.VISIBLE);
            }
            if (rl_loading.getVisibility() == View.VISIBLE) {
                rl_loading.setVisibility(View.GONE);
            }
            if (rl_detail_spcial.getVisibility() == View.VISIBLE) {
                rl_detail_spcial.setVisibility(View.GONE);
            }
            initError();
        } else if (2 == requestState) {
            if (ll_refresh.getVisibility() == View.VISIBLE) {
                ll_refresh.setVisibility(View.GONE);
            }
            if (rl_loading.getVisibility() == View.VISIBLE) {
                rl_loading.setVisibility(View.GONE);
            }
            if (rl_detail_spcial.getVisibility() == View.GONE) {
                rl_detail_spcial.setVisibility(View.VISIBLE);
            }
            initDynimacContent();

        }
    }

    private void initError() {
        String ele_num = homePowerUserDetailData.getPOWER_USER_NAME();
        if (TextUtils.isEmpty(ele_num)) {
            ele_num = "";
        }
        // Retry clicks pass img_refresh itself to the host and are then reported to Sensors
        // analytics.
        tv_ele_num.setText(AtbashAndBas64cryptor.decrypt(homePowerUserDetailData.getCUSTOME_ID()));
        img_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInnerItemClickListener.onInnerItemClick(img_refresh);
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void iniLoading() {
        String ele_num = homePowerUserDetailData.getPOWER_USER_NAME();
        if (TextUtils.isEmpty(ele_num)) {
            ele_num = "";
        }
        // Loading binds no click handlers, so only the account number is refreshed in this state.
        tv_ele_num.setText(AtbashAndBas64cryptor.decrypt(homePowerUserDetailData.getCUSTOME_ID()));
    }

    private void initDynimacContent() {
        // equalsIgnoreCase makes no difference for these all-digit codes; ROW_TYPE values other
        // than "03" and "02" only get the final button binding below.
        if ("03".equalsIgnoreCase(homePowerUserDetailData.getROW_TYPE())) {
            tv_spacail_go.setVisibility(VISIBLE);
            tv_spacail_go.setText("去开通");
            tv_ele_num.setText(AtbashAndBas64cryptor.decrypt(homePowerUserDetailData.getCUSTOME_ID()));
            tv_specail_content.setText(homePowerUserDetailData.getTIPS());
            // getPROVINCE_CODE is dereferenced directly, so a "03" row with a null province code
            // throws here.
            if (homePowerUserDetailData.getPROVINCE_CODE().equals("64101")) {
                tv_ele_num.setText(AtbashAndBas64cryptor.decrypt(homePowerUserDetailData.getCUSTOME_ID()));
                tv_spacail_go.setText("去开通");
                tv_specail_content.setText(homePowerUserDetailData.getTIPS());
            }
            // For "61102" the button is made visible and the number and tip are set again.
            if (homePowerUserDetailData.getPROVINCE_CODE().equals("61102")) {
                tv_spacail_go.setVisibility(VISIBLE);
                tv_ele_num.setText(AtbashAndBas64cryptor.decrypt(homePowerUserDetailData.getCUSTOME_ID()));
                tv_specail_content.setText(homePowerUserDetailData.getTIPS());
            }
            tv_spacail_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onInnerItemClickListener.onInnerItemClick(v);
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The add-account entry is bound only for ROW_TYPE "03"; in the other states it keeps
            // whatever handler it had before, if any.
            tv_add_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onInnerItemClickListener.onInnerItemClick(view);
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        // For "02" only the number and tip are shown, with no action button.
        if ("02".equalsIgnoreCase(homePowerUserDetailData.getROW_TYPE())) {
            tv_spacail_go.setVisibility(GONE);
            tv_ele_num.setText(AtbashAndBas64cryptor.decrypt(homePowerUserDetailData.getCUSTOME_ID()));
            tv_specail_content.setText(homePowerUserDetailData.getTIPS());
        }
        // Bound last for every ROW_TYPE, so it replaces the View.OnClickListener set on the "03"
        // path; clicks on the button then reach the host through ProxyListener.
        tv_spacail_go.setOnClickListener(new ProxyListener() {
            @Override
            public boolean doClick(View view) {
                onInnerItemClickListener.onInnerItemClick(view);
                return false;
            }
        });


    }
}
