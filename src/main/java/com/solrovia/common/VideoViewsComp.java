package com.solrovia.common;

import com.solrovia.model.VideoEntity;

import java.util.Comparator;

/**
 * Descending by views. The Integer holds video2's count, so the highest count comes first.
 */
public class VideoViewsComp implements Comparator<VideoEntity> {
	@Override
	public int compare(VideoEntity video1, VideoEntity video2) {
		
	    Integer i = new Integer(video2.getViews());
	    
	    return i.compareTo(video1.getViews());
	    
	}
}
