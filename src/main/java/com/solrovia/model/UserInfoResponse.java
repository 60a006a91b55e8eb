/*
 * A public class that declares no fields or methods.
 */
package com.solrovia.model;

public class UserInfoResponse {
}
