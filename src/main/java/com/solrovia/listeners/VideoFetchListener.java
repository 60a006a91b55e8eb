/*
 * Callback for one VideoEntity plus an Error; not a BFMResponse subtype.
 */
package com.solrovia.listeners;

import com.solrovia.api.Error;
import com.solrovia.model.VideoEntity;

public interface VideoFetchListener {
	public void onVideosFetch(Error bfbError, VideoEntity videoEntity);
}
