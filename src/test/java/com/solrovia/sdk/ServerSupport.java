package com.solrovia.sdk;

import static org.junit.Assert.fail;

import com.solrovia.stubserver.StubServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

/** The in-process stand-in server for the tests, and waiting for what the SDK does in the background. */
public class ServerSupport {
	public static final String KEY = "a1b2c3d4e5f6a7b8c9d0e1f2";
	public static final String BUILD_ID = "1001";

	private static StubServer server;

	public static synchronized StubServer server() throws Exception {
		if (server == null) {
			server = StubServer.start();
			System.setProperty("https.proxyHost", "127.0.0.1");
			System.setProperty("https.proxyPort", String.valueOf(server.port()));
			HttpsURLConnection.setDefaultSSLSocketFactory(server.socketFactory());
		}
		return server;
	}

	public static VideoSDK startSdk(String key) throws Exception {
		server();
		return VideoSDK.getInstance(RuntimeEnvironment.getApplication(), key, BUILD_ID, "2", false);
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				fail("timed out");
			}
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
	}

	/** Waits for the first analytics hit on the path after the first {@code from} hits. */
	public static StubServer.Hit awaitHit(int from, String path) throws Exception {
		StubServer.Hit[] found = new StubServer.Hit[1];
		await(() -> {
			List<StubServer.Hit> hits = server.hits();
			for (StubServer.Hit hit : hits.subList(from, hits.size())) {
				if (hit.path.equals(path)) {
					found[0] = hit;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}
}
