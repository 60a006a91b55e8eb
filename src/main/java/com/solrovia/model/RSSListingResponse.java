/*
 * A public class with no fields or methods of its own.
 */
package com.solrovia.model;

public class RSSListingResponse {
}
