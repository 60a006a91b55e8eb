/*
 * Seven fixed content subtype constants with no fields or behavior; ordinals follow declaration
 * order.
 */
package com.solrovia.model;

public enum ContentSubType {
    TWITTER,
    FACEBOOK,
    VINES,
    INSTAGRAM,
    TUMBLR,
    GOOGLE,
    VIDEO
}
