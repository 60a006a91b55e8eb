/*
 * Checked BFMException subtype, with an optional message.
 */
package com.solrovia.api;

public class BFMParseException extends BFMException {

	private static final long serialVersionUID = 1L;

	public BFMParseException() {
		 
	}

	public BFMParseException(String err) {
		super(err);
	}

}
