/*
 * Receives one feed item's fields from JSON by field name, and gives each back through a getter.
 */
package com.solrovia.model;

/**
 * One video as YouTube's JSON-C feed describes it; VideoEntity is built from it.
 */
public class YouTubeEntity {
    private String id;
    private String title;
    private String description;
    private String uploader;
    private String uploaded;
    /**
     * A number here, unlike EntryClientSingle's text duration.
     */
    private int duration;
    private int viewCount;
    /**
     * Boxed, unlike the other counts, so an item without likes or ratings gives null instead of 0.
     */
    private Integer likeCount;
    private Integer ratingCount;
    private int commentCount;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUploader() {
        return uploader;
    }

    public String getUploaded() {
        return uploaded;
    }

    public int getDuration() {
        return duration;
    }

    public int getViewCount() {
        return viewCount;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public Integer getRatingCount() {
        return ratingCount;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
