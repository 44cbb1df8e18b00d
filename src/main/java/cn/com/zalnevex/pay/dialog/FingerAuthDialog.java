/*
 * DialogFragment that shows fingerprint status while a FingerprintUiHelper listens for a touch and
 * reports to a caller-supplied callback. Callers create it with the callback constructor and must
 * set the FingerprintManager before the view is built, since onCreateView hands it to the helper
 * builder. They must also set the CryptoObject before onResume starts listening. Listening starts
 * in onResume and stops in onPause or stopTouch, and the dialog dismisses itself when the helper
 * reports authentication unavailable or starting to listen throws. The last overrides forward
 * lifecycle events to Sensors analytics.
 */
package cn.com.zalnevex.pay.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.utils.FingerprintUiHelper;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 指纹验证DialogFragment
 */

public class FingerAuthDialog extends DialogFragment {

    private View mFingerprintContent;
    private Button mCancelButton;
    private FingerprintManager fingerprintManager;
    private FingerprintUiHelper.Callback mCallback;
    private FingerprintUiHelper mFingerprintUiHelper;
    FingerprintUiHelper.FingerprintUiHelperBuilder mFingerprintUiHelperBuilder;
    private FingerprintManager.CryptoObject mCryptoObject;
    private Activity mActivity;

    public FingerAuthDialog() {
    }

    /**
     * Non-default constructor. A framework-recreated instance uses the empty constructor and has a
     * null callback, so onCreate dismisses it; setRetainInstance limits recreation across
     * configuration changes.
     */
    public FingerAuthDialog(FingerprintUiHelper.Callback callback) {
        mCallback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because it is retained, the same instance, with its callback, manager and crypto object,
        // survives configuration changes instead of being rebuilt empty.
        setRetainInstance(true);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
        // Restored after the process was killed, it has no callback or manager to work with.
        if (mCallback == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().setTitle("指纹验证");
        // Outside taps are ignored, leaving the cancel button as the on-screen way out.
        getDialog().setCanceledOnTouchOutside(false);
        View v =  inflater.inflate(R.layout.fingerprint_dialog_container, container, false);
        mCancelButton = (Button) v.findViewById(R.id.cancel_button);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button does not dismiss the dialog itself; closing is left to the
                // callback's cancelDialog.
                mCallback.cancelDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mFingerprintContent = v.findViewById(R.id.fingerprint_container);
        mFingerprintUiHelperBuilder = new FingerprintUiHelper.FingerprintUiHelperBuilder(fingerprintManager);
        mFingerprintUiHelper = mFingerprintUiHelperBuilder.build(
                (ImageView) v.findViewById(R.id.fingerprint_icon),
                (TextView) v.findViewById(R.id.fingerprint_status), mCallback);
        mCancelButton.setText(R.string.cancel);
        // When the helper reports fingerprint authentication as unavailable, the dialog stops
        // listening and dismisses straight away.
        if (!mFingerprintUiHelper.isFingerprintAuthAvailable()) {
            stopTouch();
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Any exception while starting is printed and closes the dialog instead of
            // propagating.
            mFingerprintUiHelper.startListening(mCryptoObject);
        } catch (Exception e) {
            e.printStackTrace();
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, so the helper stops listening whenever the dialog is paused.
        mFingerprintUiHelper.stopListening();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    /**
     * Must be set before onResume, which passes it to startListening.
     */
    public void setCryptoObject(FingerprintManager.CryptoObject mCryptoObject){
        this.mCryptoObject = mCryptoObject;
    }

    /**
     * Must be set before onCreateView, where the helper builder receives it, because a later call
     * does not reach a helper that is already built.
     */
    public void setFingerprintManager(FingerprintManager fingerprintManager){
        this.fingerprintManager = fingerprintManager;
    }

    /**
     * Usable only after onCreateView, which creates the helper that this stops.
     */
    public void stopTouch(){
        mFingerprintUiHelper.stopListening();
        this.dismiss();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
