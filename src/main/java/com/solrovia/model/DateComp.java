/*
 * Orders VideoEntity objects ascending by the value their getDate returns, through that value's
 * compareTo.
 */
package com.solrovia.model;

import java.util.Comparator;

public class DateComp implements Comparator<VideoEntity> {
    @Override
    public int compare(VideoEntity video1, VideoEntity video2) {
        return video1.getDate().compareTo(video2.getDate());
    }
}
