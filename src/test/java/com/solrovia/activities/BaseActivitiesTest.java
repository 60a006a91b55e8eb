/*
 * Checks under Robolectric that BFMActivity and BFMFragmentActivity each report a session. Once
 * the SDK has started, setup must produce a session/start hit, and destroy must produce a
 * session/end hit whose session_id begins with "session-".
 */
package com.solrovia.activities;

import static com.solrovia.sdk.ServerSupport.KEY;
import static com.solrovia.sdk.ServerSupport.awaitHit;
import static com.solrovia.sdk.ServerSupport.startSdk;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solrovia.sdk.ServerSupport;
import com.solrovia.sdk.VideoSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivitiesTest {

	private VideoSDK sdk;

	/**
	 * Runs after each test; sdk is always set here, because both tests start it first.
	 */
	@After
	public void forgetSdk() {
		sdk.clean();
	}

	private void reportsSessionStartAndEnd(Class<? extends Activity> type) throws Exception {
		sdk = startSdk(KEY);
		// Hits recorded before this point come from other tests and are skipped.
		int from = ServerSupport.server().hits().size();
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
		awaitHit(from, "session/start");
		controller.destroy();
		assertTrue(awaitHit(from, "session/end").params.get("session_id").startsWith("session-"));
	}

	@Test
	public void bfmActivityReportsTheSession() throws Exception {
		reportsSessionStartAndEnd(BFMActivity.class);
	}

	@Test
	public void bfmFragmentActivityReportsTheSession() throws Exception {
		reportsSessionStartAndEnd(BFMFragmentActivity.class);
	}
}
