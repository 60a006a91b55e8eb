/*
 * Names five social feed kinds, with VINES spelled in the plural.
 */
package com.solrovia.model.social;

public enum SocialFeedType {
	TWITTER,FACEBOOK,VINES,INSTAGRAM,TUMBLR
}
