/*
 * Callback delivering a Set of channels with an Error; extends BFMResponse.
 */
package com.solrovia.listeners;

import com.solrovia.api.Error;
import com.solrovia.model.Channel;

import java.util.Set;

public interface ChannelsFetchListener extends BFMResponse{
	 
	public void onChannelFetch(Error bfbError, Set<Channel> channels);
}
