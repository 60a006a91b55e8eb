/*
 * Base checked exception that the access-key, network and parse exceptions extend.
 */
package com.solrovia.api;

public class BFMException extends Exception{

	private static final long serialVersionUID = 1L;

	public BFMException() {
		 
	}

	public BFMException(String err){
		super(err);
	}
 
}
