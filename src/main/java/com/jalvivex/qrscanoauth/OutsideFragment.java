/*
 * Confirmation screen for every appType other than "1". It wires cancel, confirm and back to the
 * host OauthLoginActivity exactly as InnerOauthFragment does, but it shows the app's icon instead
 * of its name and takes no arguments. The icon is loaded through the activity, which passes the
 * URL from its Intent to the subclass's abstract loader. The lifecycle overrides near the end
 * report each event to SensorsDataAutoTrackHelper after calling super.
 */
package com.jalvivex.qrscanoauth;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link OutsideFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OutsideFragment extends Fragment {


    private OauthLoginActivity oauthLoginActivity;
    public OutsideFragment() {
        // Required empty public constructor
    }

    /**
     * Both parameters are ignored, so this returns the same fragment as the constructor; the
     * activity itself uses the constructor.
     */
    public static OutsideFragment newInstance(String param1, String param2) {
        return new OutsideFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_outside, container, false);

        // The fragment depends on the host being an OauthLoginActivity; hosting it elsewhere makes
        // this cast throw.
        oauthLoginActivity = (OauthLoginActivity)getActivity();


            //取消登陆
            Button bt_confirm_no_login = v.findViewById(R.id.bt_confirm_no_login);

            bt_confirm_no_login.setOnClickListener(v12 ->
            {
                oauthLoginActivity.cancelLogin();
                SensorsDataAutoTrackHelper.trackViewOnClick(v12);
            });
            //确认登陆
            Button bt_confirm_login = v.findViewById(R.id.bt_confirm_login);

            bt_confirm_login.setOnClickListener(v1 ->
            {
                // A null or empty session id is reported as NO_SESSION_ID, and no network request
                // is sent.
                if (TextUtils.isEmpty(oauthLoginActivity.getUserSessionId()))
                    oauthLoginActivity.onOAuthError(ErrorCode.NO_SESSION_ID,"未获取到用户token");
                else
                    oauthLoginActivity.login();

                SensorsDataAutoTrackHelper.trackViewOnClick(v1);
            });

        Button btn_back = v.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                oauthLoginActivity.cancelLogin();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        ImageView img_app_icon = v.findViewById(R.id.img_app_icon);
        // This needs oauthLoginActivity to be set first; the subclass decides how the URL is
        // fetched and shown.
        oauthLoginActivity.loadAppIcon(img_app_icon);

        return v;
    }

    /**
     * Forwards visibility changes to the analytics helper.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this,hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this,view , savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
    }
}
