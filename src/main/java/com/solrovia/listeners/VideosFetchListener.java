/*
 * Callback delivering a List of VideoEntity with an Error; not a BFMResponse subtype.
 */
package com.solrovia.listeners;

import com.solrovia.api.Error;
import com.solrovia.model.VideoEntity;

import java.util.List;

public interface VideosFetchListener {
	public void onVideosFetch(Error bfbError, List<VideoEntity> videos);
}
