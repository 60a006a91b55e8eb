/*
 * Names kinds of media items, mixing formats like VIDEO with platform kinds like VINE.
 */
package com.solrovia.model.social;

public enum MediaType {
	VIDEO,AUDIO,PICTURE,TEXT, VINE,YOUTUBE,LINK
	
}
