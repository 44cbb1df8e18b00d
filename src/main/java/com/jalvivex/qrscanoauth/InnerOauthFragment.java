/*
 * Confirmation screen that the host activity shows when the launching Intent's appType is "1". It
 * displays the app name given to newInstance, and its buttons call back into the host
 * OauthLoginActivity. Cancel and back both call cancelLogin. Confirm calls login only when
 * getUserSessionId is non-empty, and otherwise reports NO_SESSION_ID through onOAuthError. The
 * lifecycle overrides near the end forward each event to SensorsDataAutoTrackHelper, after the
 * super call, for analytics.
 */
package com.jalvivex.qrscanoauth;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link InnerOauthFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class InnerOauthFragment extends Fragment {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;

    OauthLoginActivity oauthLoginActivity;
    public InnerOauthFragment() {
        // Required empty public constructor
    }


    /**
     * The name goes into the arguments Bundle rather than a field, because Android restores
     * arguments when it re-creates the fragment through the empty constructor.
     */
    public static InnerOauthFragment newInstance(String param1) {
        InnerOauthFragment fragment = new InnerOauthFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_inner_oauth, container, false);

        // The host must be an OauthLoginActivity subclass; any other activity makes this cast
        // throw ClassCastException.
        oauthLoginActivity = (OauthLoginActivity)getActivity();
        //App名称
        TextView txt_name = v.findViewById(R.id.txt_name);
        txt_name.setText(mParam1);
        //取消登陆
        Button bt_confirm_no_login = v.findViewById(R.id.bt_confirm_no_login);

        bt_confirm_no_login.setOnClickListener(v1 ->
        {
            oauthLoginActivity.cancelLogin();
            SensorsDataAutoTrackHelper.trackViewOnClick(v1);
        });
        //确认登陆
        Button bt_confirm_login = v.findViewById(R.id.bt_confirm_login);

        bt_confirm_login.setOnClickListener(v12 ->
        {
            // TextUtils.isEmpty is true for both null and "", so no login request is sent without
            // a session id.
            if (TextUtils.isEmpty(oauthLoginActivity.getUserSessionId()))
                oauthLoginActivity.onOAuthError(ErrorCode.NO_SESSION_ID,"未获取到用户token");
            else
                oauthLoginActivity.login();
            // The click is tracked whichever branch ran, including the error branch.
            SensorsDataAutoTrackHelper.trackViewOnClick(v12);
        });


        Button btn_back = v.findViewById(R.id.btn_back);

        btn_back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                oauthLoginActivity.cancelLogin();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return v;
    }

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
