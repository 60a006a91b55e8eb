/*
 * Bridges a Unity game to BFIOInterstitial ads. Unity calls requestAD, which creates one static
 * session on first use and asks for an ad. The listener then forwards each ad event to the Unity
 * object named UnityBFIO through UnitySendMessage. When an ad arrives, the listener stores it on
 * the session, and showAD later displays it and clears it. The listener reads the shared static
 * session, so requestAD must run before any callback fires.
 */
package com.torviren.unitysdk;

import android.app.Activity;

import com.torviren.ad.BFIOErrorCode;
import com.torviren.ad.BFIOInterstitial;
import com.torviren.ad.model.BFIOInterstitalAd;
import com.unity3d.player.UnityPlayer;

public class UnityBFIO {

    /**
     * Set only by configure; the listener and showAD read it, so all Unity-facing calls share this
     * one session.
     */
    static UnityBFIO unitySession;
    BFIOInterstitial interstitial;
    AdListener listener;
    BFIOInterstitalAd ad;
    Activity activity;
    String gameObject;
    String appID;
    String adUnitId;

    public UnityBFIO(Activity activity, String gameObject, String appID, String adUnitId) {
        super();
        this.activity = activity;
        listener = new UnityBFIO.AdListener();
        interstitial = new BFIOInterstitial(activity, listener);
        this.gameObject = gameObject;
        this.appID = appID;
        this.adUnitId = adUnitId;
    }

    public UnityBFIO() {

    }

    /**
     * Creates the session on the first call. Later calls keep the same object but replace its
     * activity, listener and interstitial, and leave any stored ad in place.
     */
    private static UnityBFIO configure(Activity activity, String appID, String adUnitId) {
        if (unitySession == null) {
            unitySession = new UnityBFIO(activity, "UnityBFIO", appID, adUnitId);
        } else {
            unitySession.appID = appID;
            unitySession.appID = adUnitId;
            unitySession.activity = activity;
            unitySession.gameObject = "UnityBFIO";
            unitySession.listener = new UnityBFIO.AdListener();
            unitySession.interstitial = new BFIOInterstitial(activity, unitySession.listener);
        }
        return unitySession;
    }

    public void showAD() {
        // The listener stores the received ad on the session, whichever object Unity calls.
        UnityBFIO session = (unitySession != null) ? unitySession : this;
        // A stored ad is shown once and then cleared, so a second call does nothing until
        // onReceiveInterstitial stores another.
        if (session.ad != null && session.interstitial != null) {
            session.interstitial.showInterstitial(session.ad);
            session.ad = null;
        }
    }

    /**
     * Only the first call configures; later calls reuse the existing interstitial and activity and
     * just pass the given IDs to the request.
     */
    public void requestAD(Activity activity, String appID, String adUnitId) {
        if (unitySession == null) {
            configure(activity, appID, adUnitId);
        }
        unitySession.interstitial.requestInterstitialUnity(appID, adUnitId);
    }

    /**
     * Each callback uses the event name as the Unity method name and sends an empty argument, so
     * onInterstitialFailed passes no error detail.
     */
    static class AdListener implements BFIOInterstitial.InterstitialListener {


        @Override
        public void onInterstitialClicked() {
            UnityPlayer.UnitySendMessage(unitySession.gameObject, "onInterstitialClicked", "");
        }

        @Override
        public void onInterstitialCompleted() {
            UnityPlayer.UnitySendMessage(unitySession.gameObject, "onInterstitialCompleted", "");
        }

        @Override
        public void onInterstitialDismissed() {
            UnityPlayer.UnitySendMessage(unitySession.gameObject, "onInterstitialDismissed", "");
        }

        @Override
        public void onInterstitialFailed(BFIOErrorCode error) {
            UnityPlayer.UnitySendMessage(unitySession.gameObject, "onInterstitialFailed", "");

        }

        @Override
        public void onInterstitialStarted() {
            UnityPlayer.UnitySendMessage(unitySession.gameObject, "onInterstitialStarted", "");
        }

        @Override
        public void onReceiveInterstitial(BFIOInterstitalAd interstitialAd) {
            // Overwrites any earlier ad that was not yet shown.
            unitySession.ad = interstitialAd;
            UnityPlayer.UnitySendMessage(unitySession.gameObject, "onReceiveInterstitial", "");
        }
    }
}
