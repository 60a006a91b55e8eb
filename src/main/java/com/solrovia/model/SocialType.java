/*
 * Two social networks, FACEBOOK and TWITTER, used by ShareConfigs.
 */
package com.solrovia.model;

public enum SocialType {
    FACEBOOK,
    TWITTER
}
