/*
 * Plain holder for app settings with a boolean YouTube flag, unlike AndroidInfo, which stores that
 * flag as a string.
 */
package com.solrovia.model;

public class App {
    private String gcm_sender;
    private boolean isYoutube;
    private String youtubeKey;

    public String getGcm_sender() {
        return gcm_sender;
    }

    public void setGcm_sender(String gcm_sender) {
        this.gcm_sender = gcm_sender;
    }

    public boolean isYoutube() {
        return isYoutube;
    }

    /**
     * The setter is named setYoutube, not setIsYoutube, and pairs with isYoutube.
     */
    public void setYoutube(boolean isYoutube) {
        this.isYoutube = isYoutube;
    }

    public String getYoutubeKey() {
        return youtubeKey;
    }

    public void setYoutubeKey(String youtubeKey) {
        this.youtubeKey = youtubeKey;
    }
}
