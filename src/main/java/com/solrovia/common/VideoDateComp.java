package com.solrovia.common;

import com.solrovia.model.VideoEntity;

import java.util.Comparator;

/**
 * Arguments are swapped so the newest pubDate sorts first.
 */
public class VideoDateComp implements Comparator<VideoEntity> {
	@Override
	public int compare(VideoEntity emp1, VideoEntity emp2) {
		
	    return emp2.getPubDate().compareTo(emp1.getPubDate());
	    
	}
}
