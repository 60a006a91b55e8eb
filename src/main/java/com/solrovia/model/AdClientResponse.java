/*
 * Carries an ad response: an overall ad Status plus optional interstitial, pre-roll and banner
 * parts, on top of the status, timing and error fields inherited from GenericResponseClient. All
 * members are plain get/set pairs with no checks, so any part may be null.
 */
package com.solrovia.model;

public class AdClientResponse extends GenericResponseClient {
    private AdInterstitial interstitial;
    private AdPreRoll preRoll;
    private AdBanner banner;
    private Status adStatus;

    public AdClientResponse() {
    }

    /**
     * Takes adStatus first, unlike the field order; the no-argument constructor leaves all four
     * fields null.
     */
    public AdClientResponse(
            Status adStatus, AdInterstitial interstitial, AdPreRoll preRoll, AdBanner banner) {
        this.adStatus = adStatus;
        this.interstitial = interstitial;
        this.preRoll = preRoll;
        this.banner = banner;
    }

    public AdInterstitial getInterstitial() {
        return interstitial;
    }

    public void setInterstitial(AdInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    public AdPreRoll getPreRoll() {
        return preRoll;
    }

    public void setPreRoll(AdPreRoll preRoll) {
        this.preRoll = preRoll;
    }

    public AdBanner getBanner() {
        return banner;
    }

    public void setBanner(AdBanner banner) {
        this.banner = banner;
    }

    public Status getAdStatus() {
        return adStatus;
    }

    public void setAdStatus(Status adStatus) {
        this.adStatus = adStatus;
    }

}
