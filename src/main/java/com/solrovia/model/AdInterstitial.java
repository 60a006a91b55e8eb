/*
 * A public class that declares no fields or methods of its own.
 */
package com.solrovia.model;

public class AdInterstitial {
}
