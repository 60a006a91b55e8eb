/*
 * Lists five video sources; the YouTube constructor of VideoEntity sets YOUTUBE.
 */
package com.solrovia.model.enums;

public enum SourceType {
	YOUTUBE, VIMEO, MRSS, OOYALA,DAILYMOTION
}
