/*
 * Single callback, startVideoPlay, that receives an Error value.
 */
package com.solrovia.listeners;

import com.solrovia.api.Error;

public interface VideoPlayerListener {
	
	public void startVideoPlay(Error error);

}
