// Stand-in for the Google Mobile Ads SDK's interstitial ad. load() loads nothing from a network: it
// answers on the main thread from MobileAds.result (ad unit and stand-in network state). show()
// covers the activity with a plain full-screen dialog (no canned ad) until it is dismissed (back).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import adapi.AdError;

import com.google.android.gms.ads.MobileAds;

import loading.LoadCallback;

public final class InterstitialAd {

    /** The ad unit this ad was loaded for. */
    public final String adUnitId;
    /** The full-screen dialog while shown. */
    public Dialog dialog;

    public InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, final String adUnitId, final LoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdError error = MobileAds.result(adUnitId);
                if (error == null) callback.onSuccess(new InterstitialAd(adUnitId));
                else callback.onFailure(error);
            }
        });
    }

    /** Shows the ad full-screen; onShown runs once it is up, onDismissed when it is closed. */
    public void show(Activity activity, Runnable onShown, final Runnable onDismissed) {
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(new View(activity));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                dialog = null;
                onDismissed.run();
            }
        });
        dialog.show();
        onShown.run();
    }
}
