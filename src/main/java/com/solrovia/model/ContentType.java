/*
 * Five fixed content type constants; VIDEO also appears in ContentSubType.
 */
package com.solrovia.model;

public enum ContentType {
    FEED,
    CHANNEL,
    PAGE,
    RSS,
    VIDEO
}
