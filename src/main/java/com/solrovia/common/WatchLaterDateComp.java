/*
 * Orders VideoEntity items oldest first by publish date, the reverse of VideoDateComp.
 */
package com.solrovia.common;

import com.solrovia.model.VideoEntity;

import java.util.Comparator;

public class WatchLaterDateComp implements Comparator<VideoEntity> {
	@Override
	public int compare(VideoEntity video1, VideoEntity video2) {
		
	    return video1.getPubDate().compareTo(video2.getPubDate());
	    
	}
}
