/*
 * Shows a fixed screen saying nothing is owed, with a back button that goes through the host
 * activity's back handling. onCreate requires an extra_title argument and otherwise backs out at
 * once. onCreateView then builds the image, message and button in a vertical LinearLayout in code,
 * with no XML layout.
 */
package cn.com.zalnevex.pay.business.lifepay.water.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class LivesChargeInvalidFragment extends BaseFragment {

    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without extra_title the screen backs out, and the early return leaves title null.
        if (!getArguments().containsKey("extra_title")) {
            getActivity().onBackPressed();
            return;
        }
        title = getArguments().getString("extra_title");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView supportImage = new ImageView(getContext());
        supportImage.setImageResource(R.drawable.charge_not_support);

        TextView supportMsg = new TextView(getContext());
        // With a single argument setTextSize uses scaled pixels, so this is 15sp.
        supportMsg.setTextSize(15);
        supportMsg.setTextColor(Color.BLACK);
        supportMsg.setGravity(Gravity.CENTER_HORIZONTAL);
        supportMsg.setText("当前无欠费不需要缴费");

        Button btnBack = new Button(getContext());
        btnBack.setBackgroundResource(R.drawable.btn_enable_state);
        btnBack.setText("返回");
        btnBack.setTextColor(Color.WHITE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        linearLayout.addView(supportImage);
        linearLayout.addView(supportMsg);
        linearLayout.addView(btnBack);


        // The params exist only after addView, which gives each child default LinearLayout params.
        // They are changed in place before the first layout pass, and the values are raw pixels,
        // not dp.
        LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) supportImage.getLayoutParams();
        imageLayoutParams.width = 150;
        imageLayoutParams.height = 150;
        imageLayoutParams.topMargin = 150;
        imageLayoutParams.bottomMargin = 50;

        LinearLayout.LayoutParams btnLayoutParams = (LinearLayout.LayoutParams) btnBack.getLayoutParams();
        btnLayoutParams.topMargin = 150;
        btnLayoutParams.bottomMargin = 20;
        btnLayoutParams.leftMargin = 10;
        btnLayoutParams.rightMargin = 10;

        return linearLayout;
    }
}
