/*
 * Checks which messages the interstitial plugin sends its game object, read from System.out and
 * stripped of the "UnitySendMessage UnityBFIO" prefix. The static session is cleared before each
 * test so an ad can't carry over.
 */
package com.torviren.unitysdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class UnityBFIOTest {

	private final PrintStream console = System.out;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	@Before
	public void captureUnityMessages() {
		UnityBFIO.unitySession = null;
		System.setOut(new PrintStream(printed, true));
	}

	@After
	public void restoreConsole() {
		System.setOut(console);
	}

	/** The messages that the game object got since the last call. */
	private String messages() {
		// Joins lines with commas, so two messages on two lines read "a, b"; the reset makes the
		// next call see only newer output.
		String text = printed.toString().replace("UnitySendMessage UnityBFIO ", "").trim().replaceAll("\\s*\\R\\s*", ", ");
		printed.reset();
		return text;
	}

	@Test
	public void receivedAdIsShownOnce() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityBFIO plugin = new UnityBFIO();
		// Showing before any request sends nothing.
		plugin.showAD();
		assertEquals("", messages());

		plugin.requestAD(activity, "io-app-55", "io-unit-7");
		assertEquals("onReceiveInterstitial", messages());
		plugin.showAD();
		assertEquals("onInterstitialStarted, onInterstitialCompleted, onInterstitialDismissed", messages());
		// Once shown and dismissed, the ad is gone, so a second show sends nothing.
		plugin.showAD();
		assertEquals("", messages());
	}

	@Test
	public void requestWithoutAnAdUnitFails() {
		// An empty ad unit makes the request fail at once.
		new UnityBFIO().requestAD(Robolectric.buildActivity(Activity.class).setup().get(), "io-app-55", "");
		assertEquals("onInterstitialFailed", messages());
	}
}
