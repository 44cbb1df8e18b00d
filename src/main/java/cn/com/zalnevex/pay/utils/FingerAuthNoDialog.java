package cn.com.zalnevex.pay.utils;

import android.hardware.fingerprint.FingerprintManager;

/**
 * Fingerprint check without a dialog of its own: listens on the sensor between onResume and
 * onPause (called by the hosting page) and reports through the FingerprintUiHelper callback.
 */
public class FingerAuthNoDialog {
    private final FingerprintUiHelper mFingerprintUiHelper;
    private FingerprintManager.CryptoObject mCryptoObject;

    public FingerAuthNoDialog(FingerprintManager fingerprintManager, FingerprintUiHelper.Callback callback) {
        mFingerprintUiHelper = new FingerprintUiHelper.FingerprintUiHelperBuilder(fingerprintManager).build(null, null, callback);
    }

    public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
        this.mCryptoObject = cryptoObject;
    }

    public void onResume() {
        mFingerprintUiHelper.startListening(mCryptoObject);
    }

    public void onPause() {
        mFingerprintUiHelper.stopListening();
    }
}
