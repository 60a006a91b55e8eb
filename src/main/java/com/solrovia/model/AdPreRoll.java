package com.solrovia.model;

/**
 * Pre-roll slot of the ad config: the ad network's app id and ad unit id, and how often it plays.
 */
public class AdPreRoll {
    private Status status;
    private String appId;
    private String id;
    private int frequency;

    public Status getStatus() {
        return status;
    }

    public String getAppId() {
        return appId;
    }

    public String getId() {
        return id;
    }

    public int getFrequency() {
        return frequency;
    }
}
