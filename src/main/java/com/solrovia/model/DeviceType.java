/*
 * Fifteen fixed device constants covering phones, tablets, TVs and web, plus UNKNOWN.
 */
package com.solrovia.model;

public enum DeviceType {
    ANDROID_PHONE,
    ANDROID_TABLET,
    KINDLE,
    IPAD,
    IPHONE,
    WIN8,
    UNKNOWN,
    MOBILE_WEB,
    GOOGLE_TV,
    SAMSUNG_TV,
    ROKU,
    LG_TV,
    SONY_TV,
    PANASONIC_TV,
    DESKTOP_WEB
}
