/*
 * Runs one fingerprint authentication at a time and turns each platform callback into an optional
 * status text and a Callback call. startListening creates a fresh CancellationSignal and clears
 * the self-cancel flag; stopListening sets that flag before cancelling, so the error the platform
 * reports for that cancel is not passed on. When the hardware is missing or no finger is enrolled,
 * startListening does nothing and no callback fires. With a null status view only the Callback
 * hears results.
 */
package cn.com.zalnevex.pay.utils;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 指纹识别：开始/停止监听，在图标和状态文字上显示结果，并把结果交给 Callback
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintUiHelper extends FingerprintManager.AuthenticationCallback {

    private final FingerprintManager mFingerprintManager;
    private final ImageView mIcon;
    private final TextView mErrorTextView;
    private final Callback mCallback;
    private CancellationSignal mCancellationSignal;
    private boolean mSelfCancelled;

    public static class FingerprintUiHelperBuilder {
        private final FingerprintManager mFingerprintManager;

        public FingerprintUiHelperBuilder(FingerprintManager fingerprintManager) {
            mFingerprintManager = fingerprintManager;
        }

        /**
         * icon and errorTextView may be null; callback must not be, since the result handlers call
         * it without a check.
         */
        public FingerprintUiHelper build(ImageView icon, TextView errorTextView, Callback callback) {
            return new FingerprintUiHelper(mFingerprintManager, icon, errorTextView, callback);
        }
    }

    private FingerprintUiHelper(FingerprintManager fingerprintManager, ImageView icon,
                                TextView errorTextView, Callback callback) {
        mFingerprintManager = fingerprintManager;
        mIcon = icon;
        mErrorTextView = errorTextView;
        mCallback = callback;
    }

    public boolean isFingerprintAuthAvailable() {
        return mFingerprintManager != null && mFingerprintManager.isHardwareDetected()
                && mFingerprintManager.hasEnrolledFingerprints();
    }

    public void startListening(FingerprintManager.CryptoObject cryptoObject) {
        if (!isFingerprintAuthAvailable()) {
            return;
        }
        mCancellationSignal = new CancellationSignal();
        mSelfCancelled = false;
        // No flags are passed, and this helper itself is the AuthenticationCallback that receives
        // the results.
        mFingerprintManager.authenticate(cryptoObject, mCancellationSignal, 0, this, null);
    }

    public void stopListening() {
        if (mCancellationSignal != null) {
            mSelfCancelled = true;
            mCancellationSignal.cancel();
            // Nulling the signal makes a second stop a no-op.
            mCancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // Errors after stopListening come from our own cancel and are dropped; any other error
        // ends the session and reaches onAuthError.
        if (!mSelfCancelled) {
            showStatus(errString);
            mCallback.onAuthError();
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // Help messages are only shown; the Callback is not told.
        showStatus(helpString);
    }

    @Override
    public void onAuthenticationFailed() {
        showStatus("指纹不匹配，请重试");
        // A non-matching finger does not end the session, so onAuthFailed can fire several times
        // per start.
        mCallback.onAuthFailed();
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        showStatus("指纹验证成功");
        mCallback.onAuthenticated();
    }

    private void showStatus(CharSequence text) {
        if (mErrorTextView != null) {
            mErrorTextView.setText(text);
        }
    }

    public interface Callback {

        void onAuthenticated();

        void onAuthError();

        void onAuthFailed();

        void cancelDialog();
    }
}
