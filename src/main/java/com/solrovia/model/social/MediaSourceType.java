/*
 * Names where a social media item comes from, social networks or the web.
 */
package com.solrovia.model.social;

public enum MediaSourceType {
	TWITTER,FACEBOOK,VINE, INSTAGRAM,TUMBLR,YOUTUBE,WEB
}
