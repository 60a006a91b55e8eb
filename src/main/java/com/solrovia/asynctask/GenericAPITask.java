/*
 * AsyncTask that takes Object parameters and yields an Object result, chosen by an int type.
 */
package com.solrovia.asynctask;

import android.os.AsyncTask;

import com.solrovia.listeners.BFMResponse;

public class GenericAPITask extends AsyncTask<Object, Void, Object>{

	BFMResponse response;
	int type;
	public GenericAPITask(BFMResponse response, int type){
		 
	}
	@Override
	protected Object doInBackground(Object... params) {
	    // Runs off the main thread; the switch has only a default branch, so every type yields
	    // null.
	    switch (type) {
	    default:
	        return null;
	    }
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
	}
	
}
