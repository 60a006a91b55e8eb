package com.solrovia.api;

/**
 * Holds one ErrorType. The name shadows java.lang.Error, so code using it needs an explicit import
 * of com.solrovia.api.Error.
 */
public class Error {
	ErrorType errorType;
	public static enum ErrorType {
		NETWORK_FAIL, PARSING_FAIL, INFO_NOT_RECEIVED, ACCESS_KEY_INCORRECT, NOT_COONECTED, NOT_LOGGED_IN, SERVER_FAIL, DUPLICATE_TWEET, 
		CONTENT_NOT_FOUND, LOGIN, YT_INFO_NOT_RECEIVED, VIDEO_NOT_FOUND
	};
	public ErrorType getErrorType() {
		return errorType;
	}

	public Error(ErrorType errorType) {
		 
		this.errorType = errorType;
	}
	

	
}
