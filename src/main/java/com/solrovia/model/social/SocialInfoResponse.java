/*
 * Carries a SocialInfo, a limitReached flag and an error. info starts as an empty SocialInfo, so
 * getInfo returns non-null unless setInfo(null) is called.
 */
package com.solrovia.model.social;

public class SocialInfoResponse {
	private SocialInfo info = new SocialInfo();
	/**
	 * Package-private and false until set.
	 */
	boolean limitReached;
	private com.solrovia.api.Error error;

	public SocialInfo getInfo() {
		return info;
	}

	public void setInfo(SocialInfo info) {
		this.info = info;
	}

	public boolean isLimitReached() {
		return limitReached;
	}

	public void setLimitReached(boolean limitReached) {
		this.limitReached = limitReached;
	}

	public com.solrovia.api.Error getError() {
		return error;
	}

	public void setError(com.solrovia.api.Error error) {
		this.error = error;
	}
	
	
	
}
