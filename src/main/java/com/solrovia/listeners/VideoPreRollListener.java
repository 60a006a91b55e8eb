/*
 * Single callback, onVideosInit, that receives an Error value.
 */
package com.solrovia.listeners;

import com.solrovia.api.Error;

public interface VideoPreRollListener {
	
		public void onVideosInit(Error bfbError);

}
