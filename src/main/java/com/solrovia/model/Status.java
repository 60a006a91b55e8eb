/*
 * Two states, ENABLED and DISABLED, used as AdClientResponse's ad status.
 */
package com.solrovia.model;

public enum Status {

    ENABLED,
    DISABLED
}
