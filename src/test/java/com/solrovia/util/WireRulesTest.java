/*
 * Pins down wire-format rules, each test feeding one SDK helper fixed input and asserting exact
 * output. The encoding test sends custom-encoded text through a URL template and checks it decodes
 * back. Further tests cover the parsing of a version-2 video list, AES decryption of share secrets
 * with an access key, date reads on one shared Gson from several threads, and date texts that must
 * sort in time order. The tests share no state. The Gson test reads a private field by reflection,
 * so renaming that field breaks it.
 */
package com.solrovia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solrovia.model.AppInfo;
import com.solrovia.sdk.BFMAPIManager;
import com.google.gson.Gson;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.solrovia.model.VideoEntity;

@RunWith(RobolectricTestRunner.class)
public class WireRulesTest {

	@Test
	public void encodedValueSurvivesTheUrlTemplateAndDecodesBack() {
		String keywords = "100% birds & cats/dogs é";
		String encoded = Utils.encodeCustom(keywords);
		// The encoded form must carry no percent sign; only decodeCustom, applied to the whole
		// formatted URL, turns it into standard percent-encoding.
		assertFalse(encoded.contains("%"));
		String url = String.format("http://host/search?query=%s&p=%d", encoded, 2);
		String sent = Utils.decodeCustom(url);
		// Worked: % becomes %25, each space +, & %26, / %2F and é its two UTF-8 bytes %C3%A9,
		// while the parts of the template around the value stay unchanged.
		assertEquals("http://host/search?query=100%25+birds+%26+cats%2Fdogs+%C3%A9&p=2", sent);
		// Cuts out just the query value, from after "query=" (6 characters) to "&p=", so the page
		// parameter stays out of the round-trip check.
		String query = sent.substring(sent.indexOf("query=") + 6, sent.indexOf("&p="));
		assertEquals(keywords, java.net.URLDecoder.decode(query, StandardCharsets.UTF_8));
	}

	@Test
	public void videoListIsParsedWithPagesPlacesAndLengths() throws Exception {
		// The first entry has a numeric duration and no publishdate; the second has a non-numeric
		// duration and an ISO timestamp, so both fallbacks are exercised.
		String json = "{\"entries\":[{\"id\":5,\"title\":\"A\",\"duration\":\"3725\",\"sourceType\":\"MRSS\"},"
				+ "{\"id\":6,\"title\":\"B\",\"duration\":\"n/a\",\"publishdate\":\"2024-01-05T09:30:00.000Z\"}]}";
		// The second argument is the page number, which the test expects copied onto the entries,
		// while NumberInLot counts positions from 0.
		List<VideoEntity> videos = ParseUtil.parseResponseAPIVersion_2(json, 3);
		assertEquals(2, videos.size());
		assertEquals("5", videos.get(0).getGlobalId());
		assertEquals(3, videos.get(1).getPageNumber());
		assertEquals(0, videos.get(0).getNumberInLot());
		assertEquals(1, videos.get(1).getNumberInLot());
		// 3725 s is 1 h, 2 min (120 s) and 5 s, hence 01:02:05, with the hour field kept even at
		// 01.
		assertEquals(3725, videos.get(0).getLengthInSeconds());
		assertEquals("01:02:05", videos.get(0).getLength());
		assertEquals("01:02:05", videos.get(0).getLengthonImage());
		// An unreadable duration must leave the text null and the seconds 0 rather than throw.
		assertNull(videos.get(1).getLength());
		assertEquals(0, videos.get(1).getLengthInSeconds());
		// A missing publishdate gives an empty string; a present one loses its T, its milliseconds
		// and its Z.
		assertEquals("", videos.get(0).getPubDate());
		assertEquals("2024-01-05 09:30:00", videos.get(1).getPubDate());
	}

	@Test(expected = JSONException.class)
	public void badVideoListIsRefused() throws Exception {
		// A plain-text answer such as the access-key rejection is not JSON, so parsing must throw
		// rather than return an empty list.
		ParseUtil.parseResponseAPIVersion_2("Access Key is not correct", 1);
	}

	@Test
	public void shareSecretsAreDecryptedWithTheAccessKeyAndAWrongKeyLeavesThem() throws Exception {
		// 19 characters, of which only the first 16 form the AES-128 key.
		String accessKey = "0123456789abcdefXYZ";
		String json = "{\"shareInfoV2\":[{\"type\":\"TWITTER\",\"key_encrypted\":\"" + encrypt("tw-key", accessKey)
				+ "\",\"secret_encrypted\":\"" + encrypt("tw-secret", accessKey) + "\"}]}";

		AppInfo info = new Gson().fromJson(json, AppInfo.class);
		info.buildShareInfo(accessKey);
		assertEquals("tw-key", info.getTwitterShareInfo().getKey());
		assertEquals("tw-secret", info.getTwitterShareInfo().getSecret());

		AppInfo wrong = new Gson().fromJson(json, AppInfo.class);
		// A different 16-character key: decryption must fail quietly, leaving key and secret null
		// instead of throwing.
		wrong.buildShareInfo("fedcba9876543210");
		assertNull(wrong.getTwitterShareInfo().getKey());
		assertNull(wrong.getTwitterShareInfo().getSecret());
	}

	/**
	 * AES/ECB/PKCS5Padding keyed by the UTF-8 bytes of the first 16 characters, then Base64, the
	 * same scheme StubServer.buildInfo uses.
	 */
	private static String encrypt(String text, String accessKey) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(accessKey.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"));
		return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void sharedGsonReadsDatesOnManyThreadsAtOnce() throws Exception {
		// Reflection reaches the very Gson instance the SDK singleton holds, so the test checks
		// that shared object rather than a fresh one.
		Field field = BFMAPIManager.class.getDeclaredField("gson");
		field.setAccessible(true);
		Gson gson = (Gson) field.get(BFMAPIManager.getInstance());
		ExecutorService pool = Executors.newFixedThreadPool(4);
		List<Future<String>> misread = new ArrayList<Future<String>>();
		for (int t = 1; t <= 4; t++) {
			// Each thread gets its own timestamp, e.g. t = 2 gives 2012-02-12T12:22:32, so a parse
			// mixed up with another thread's shows as a different text.
			String text = "201" + t + "-0" + t + "-1" + t + "T1" + t + ":2" + t + ":3" + t;
			misread.add(pool.submit(() -> {
				// A private formatter per task keeps the shared Gson the only object under test;
				// formatting back in UTC matches only if Gson read the text in UTC too.
				SimpleDateFormat own = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
				own.setTimeZone(TimeZone.getTimeZone("UTC"));
				for (int i = 0; i < 2000; i++) {
					String read = own.format(gson.fromJson("\"" + text + "\"", Date.class));
					if (!read.equals(text)) {
						// Returns the first misread text so the failed assertion shows it; null
						// means all 2000 reads matched.
						return read;
					}
				}
				return null;
			}));
		}
		for (Future<String> result : misread) {
			// get() waits for each task and rethrows anything it threw.
			assertNull(result.get());
		}
		pool.shutdown();
	}

	@Test
	public void dateTextsSortAsTheDatesDo() {
		// Three input shapes (ISO with milliseconds and Z, space-separated, date only) must give
		// texts whose string order follows time order, even across the year end.
		String older = ParseUtil.getDatediffSearchV2("2023-12-31T23:59:59.000Z");
		String newer = ParseUtil.getDatediffSearchV2("2024-01-01 00:00:00");
		String day = ParseUtil.getDatediffSearchV2("2024-02-01");
		assertTrue(older.compareTo(newer) < 0);
		assertTrue(newer.compareTo(day) < 0);
		// Null and unparseable text both give an empty string rather than an exception.
		assertEquals("", ParseUtil.getDatediffSearchV2(null));
		assertEquals("", ParseUtil.getDatediffSearchV2("yesterday"));
	}
}
