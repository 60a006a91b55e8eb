/*
 * Wraps a single HomeBanner, null until setBanner is called.
 */
package com.solrovia.model;

public class HomeBannerWrapper {
    private HomeBanner banner;

    public HomeBanner getBanner() {
        return banner;
    }

    public void setBanner(HomeBanner banner) {
        this.banner = banner;
    }

}
