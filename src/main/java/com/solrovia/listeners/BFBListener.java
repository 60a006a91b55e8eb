/*
 * Callback taking an Error and an untyped response; a BFMResponse subtype.
 */
package com.solrovia.listeners;

import com.solrovia.api.Error;

public interface BFBListener extends BFMResponse {

	public void onResponse(Error bfbError, Object response);
}
