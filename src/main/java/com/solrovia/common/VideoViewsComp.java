package com.solrovia.common;

import com.solrovia.model.VideoEntity;

import java.util.Comparator;

/**
 * Descending by views. The Integer holds emp2's count, so the highest count comes first.
 */
public class VideoViewsComp implements Comparator<VideoEntity> {
	@Override
	public int compare(VideoEntity emp1, VideoEntity emp2) {
		
	    Integer i = new Integer(emp2.getViews());
	    
	    return i.compareTo(emp1.getViews());
	    
	}
}
