/*
 * Holds a home channel response: thumbnail, landing images, a child count and list, raw home JSON
 * and banner data, on top of GenericResponseClient's status fields.
 */
package com.solrovia.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeChannel extends GenericResponseClient {
    private String thumb;
    /**
     * Starts empty, so lookups on an unset map return null rather than throwing.
     */
    private Map<String, String> landingImage = new HashMap<String, String>();
    private int count;
    private String homeJSON;
    private HomeBanner homeBanner;
    private boolean hasBanner;

    /**
     * Autoboxes the int, so this never returns null; an unset count reads as 0.
     */
    public Integer getCount() {
        return count;
    }

    /**
     * Starts empty; count is set separately and is not kept equal to the size of this list.
     */
    private List<HomeChildResponse> children = new ArrayList<HomeChildResponse>();

    /**
     * Unboxes its argument, so passing null throws NullPointerException; a plain int argument such
     * as 5 picks the int overload instead.
     */
    public void setCount(Integer count) {
        this.count = count;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public List<HomeChildResponse> getChildren() {
        return children;
    }

    public void setChildren(List<HomeChildResponse> children) {
        this.children = children;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Map<String, String> getLandingImage() {
        return landingImage;
    }

    public void setLandingImage(Map<String, String> landingImage) {
        this.landingImage = landingImage;
    }

    public String getHomeJSON() {
        return homeJSON;
    }

    public void setHomeJSON(String homeJSON) {
        this.homeJSON = homeJSON;
    }

    public HomeBanner getHomeBanner() {
        return homeBanner;
    }

    public void setHomeBanner(HomeBanner homeBanner) {
        this.homeBanner = homeBanner;
    }

    public boolean isHasBanner() {
        return hasBanner;
    }

    /**
     * Not tied to homeBanner: setting one leaves the other unchanged.
     */
    public void setHasBanner(boolean hasBanner) {
        this.hasBanner = hasBanner;
    }
}
