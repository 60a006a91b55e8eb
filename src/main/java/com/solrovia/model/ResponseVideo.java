/*
 * Pairs a page of videos with Response's fields. The list starts empty, so a response never given
 * videos returns an empty list, not null.
 */
package com.solrovia.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of videos plus the inherited error.
 */
public class ResponseVideo extends Response {
    private List<VideoEntity> videoEntities = new ArrayList<VideoEntity>();

    public List<VideoEntity> getVideoEntities() {
        return videoEntities;
    }

    public void setVideoEntities(List<VideoEntity> videoEntities) {
        this.videoEntities = videoEntities;
    }
}
