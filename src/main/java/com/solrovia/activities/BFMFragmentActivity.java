/*
 * Same session tracking as BFMActivity, but for the support library FragmentActivity: VideoSDK
 * starts the session in onStart and ends it in onDestroy.
 */
package com.solrovia.activities;

import android.support.v4.app.FragmentActivity;

import com.solrovia.sdk.VideoSDK;

public class BFMFragmentActivity  extends FragmentActivity {
	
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
