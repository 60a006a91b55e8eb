/*
 * Holds a Facebook app id as a string; the no-argument constructor leaves it null.
 */
package com.solrovia.model;

public class FacebookShare {
    private String appid;

    public FacebookShare(String appid) {
        this.appid = appid;
    }

    public FacebookShare() {
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
