/*
 * A public class with no fields or methods of its own.
 */
package com.solrovia.model.social;

public class SocialInfo {
}
