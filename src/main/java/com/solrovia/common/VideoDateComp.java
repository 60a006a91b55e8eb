/*
 * Orders VideoEntity items newest first by comparing video2's publish date to video1's.
 */
package com.solrovia.common;

import com.solrovia.model.VideoEntity;

import java.util.Comparator;

public class VideoDateComp implements Comparator<VideoEntity> {
	@Override
	public int compare(VideoEntity video1, VideoEntity video2) {
		
	    return video2.getPubDate().compareTo(video1.getPubDate());
	    
	}
}
