package com.solrovia.model;

import java.util.Comparator;

/**
 * Orders VideoEntity ascending by getDate(). A null entity or null date throws
 * NullPointerException.
 */
public class DateComp implements Comparator<VideoEntity> {
    @Override
    public int compare(VideoEntity emp1, VideoEntity emp2) {
        return emp1.getDate().compareTo(emp2.getDate());
    }
}
