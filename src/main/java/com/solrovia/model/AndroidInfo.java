/*
 * Holds Android settings as strings in a package-private type, read through AppInfo, whose isYT
 * treats isYouTube as set only when it equals exactly "true".
 */
package com.solrovia.model;

class AndroidInfo {
    private String youtubeKey;
    private String isYouTube;
    private String gcm_sender;

    public String getYoutubeKey() {
        return youtubeKey;
    }

    public void setYoutubeKey(String youtubeKey) {
        this.youtubeKey = youtubeKey;
    }

    public String getIsYouTube() {
        return isYouTube;
    }

    public void setIsYouTube(String isYouTube) {
        this.isYouTube = isYouTube;
    }

    public String getGcm_sender() {
        return gcm_sender;
    }

    public void setGcm_sender(String gcm_sender) {
        this.gcm_sender = gcm_sender;
    }
}
