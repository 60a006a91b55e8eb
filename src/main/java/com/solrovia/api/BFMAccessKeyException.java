/*
 * Checked BFMException subtype, built with or without a message.
 */
package com.solrovia.api;

public class BFMAccessKeyException extends BFMException {

	private static final long serialVersionUID = 1L;

	public BFMAccessKeyException() {
		 
	}

	public BFMAccessKeyException(String err) {
		super(err);
	}

}
