/*
 * Runs a fingerprint check through the platform FingerprintManager and reacts to its callbacks. A
 * match calls the given OnFingerprint, while a failed match shakes the loutTouch layout, shows a
 * retry toast and vibrates. startAuth must be called to begin, and CancelFinger stops the check it
 * started. Error, help and result texts are passed to update.
 */
package com.tortevio.diarays.Utility.Custom;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.os.Vibrator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.diarays.app.R;
import com.tortevio.diarays.Utility.AppInterface;

public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {

    private CancellationSignal cancellationSignal;
    private Activity activity;
    private AppInterface.OnFingerprint onFingerprint;

    public FingerprintHandler(Activity activity, AppInterface.OnFingerprint onFingerprint) {
        this.activity = activity;
        this.onFingerprint = onFingerprint;
    }

    public void startAuth(FingerprintManager manager,
                          FingerprintManager.CryptoObject cryptoObject) {

        // A fresh signal is made on every call, so CancelFinger cancels only the latest request.
        cancellationSignal = new CancellationSignal();
        // Without the fingerprint permission the method returns and no callback fires for this
        // call.
        if (ActivityCompat.checkSelfPermission(this.activity, Manifest.permission.USE_FINGERPRINT) !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        }

        try {
            // Flags are 0 and no handler is given. A SecurityException is swallowed and likewise
            // leaves no callback.
            manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
        } catch (SecurityException ignored) {
        }

    }


    @Override
    public void onAuthenticationError(int errMsgId,
                                      CharSequence errString) {
        this.update("Fingerprint Authentication error\n" + errString, false);
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        this.update("Fingerprint Authentication help\n" + helpString, false);
    }

    /**
     * Does nothing before startAuth has created a signal.
     */
    public void CancelFinger() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
    }

    @Override
    public void onAuthenticationFailed() {
        this.update("Fingerprint Authentication failed.", false);

        // The activity's layout must contain a LinearLayout with id loutTouch, because the shake
        // animation is started on it.
        LinearLayout rootLayout = this.activity.findViewById(R.id.loutTouch);
        Animation shakeAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.shake);

        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.msgErrorTryAgain), Toast.LENGTH_SHORT).show();
        rootLayout.startAnimation(shakeAnimation);

        Vibrator v = (Vibrator) this.activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate for 300 milliseconds
        v.vibrate(300);
    }

    @Override
    public void onAuthenticationSucceeded(
            FingerprintManager.AuthenticationResult result) {

        this.update("Fingerprint Authentication succeeded.", true);
        // The caller's callback runs only on success, after update.
        onFingerprint.onFingerprint();
    }

    public void update(String message, Boolean success) {


    }
}
