/*
 * Base activity that tells the VideoSDK singleton a session starts in onStart and ends in
 * onDestroy.
 */
package com.solrovia.activities;

import android.app.Activity;

import com.solrovia.sdk.VideoSDK;

public class BFMActivity extends Activity{
	@Override
	protected void onStart() {
		VideoSDK.getInstance(this).sessionStartTracker();		
		super.onStart();
	}
	@Override
	protected void onDestroy() {
		VideoSDK.getInstance(this).sessionEndTracker();
		super.onDestroy();
	}
}
