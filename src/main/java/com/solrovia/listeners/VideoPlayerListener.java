package com.solrovia.listeners;

import com.solrovia.api.Error;

public interface VideoPlayerListener {
	
	/**
	 * The parameter named errorType holds an Error; read its kind via getErrorType().
	 */
	public void startVideoPlay(Error errorType);

}
