/*
 * Stand-in for the ad SDK's error codes (com.torviren.ad), which can't be had here.
 */
package com.torviren.ad;

public enum BFIOErrorCode {
	INVALID_REQUEST
}
