/*
 * Two values, INTERNAL and EXTERNAL, with no fields or behavior of their own.
 */
package com.solrovia.model;

public enum PageAction {
    INTERNAL,
    EXTERNAL
}
