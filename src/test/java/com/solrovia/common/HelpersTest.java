/*
 * Pins down helper behaviour in plain JUnit: UIUtils time and location formatting, the ordering of
 * the three video comparators and DateComp, and how VideoEntity compares, copies and toggles watch
 * later.
 */
package com.solrovia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.solrovia.model.DateComp;
import com.solrovia.model.VideoEntity;
import com.solrovia.util.ParseUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class HelpersTest {

	@Test
	public void formatTimeShowsDaysAndHoursOnlyWhenThereAreAny() {
		// Takes seconds; hours appear from 3600 and days from 86400, so 90061 = 86400 + 3600 + 61
		// gives "1d 01:01:01".
		assertEquals("00:00", UIUtils.formatTime(0));
		assertEquals("59:59", UIUtils.formatTime(3599));
		assertEquals("01:00:00", UIUtils.formatTime(3600));
		assertEquals("10:00:09", UIUtils.formatTime(36009));
		assertEquals("1d 00:00", UIUtils.formatTime(86400));
		assertEquals("1d 01:01:01", UIUtils.formatTime(90061));
	}

	@Test
	public void locationStringTakesLatitudeSecond() {
		// Longitude comes first: passing "2", "1" gives lat=1 and lng=2.
		assertEquals("&lat=1&lng=2", UIUtils.buildLocationString("2", "1"));
	}

	private static VideoEntity video(String id, String published, int views) {
		VideoEntity video = new VideoEntity(id);
		video.setPubDate(ParseUtil.getDatediffSearchV2(published));
		video.setViews(views);
		video.setTitle("title " + id);
		return video;
	}

	@Test
	public void comparatorsOrderByDateAndViews() {
		VideoEntity a = video("a", "2024-05-12T17:40:00.000Z", 10);
		VideoEntity b = video("b", "2023-11-20T12:00:00.000Z", 30);
		VideoEntity c = video("c", "2024-06-30 19:00:00", 20);
		List<VideoEntity> list = new ArrayList<VideoEntity>(Arrays.asList(a, b, c));

		// Newest pubDate first: c (June 2024), a (May 2024), b (November 2023), even though c's
		// text had no T.
		list.sort(new VideoDateComp());
		assertEquals(Arrays.asList(c, a, b), list);
		// The reverse order, oldest first.
		list.sort(new WatchLaterDateComp());
		assertEquals(Arrays.asList(b, a, c), list);
		// Most views first: 30, 20, 10.
		list.sort(new VideoViewsComp());
		assertEquals(Arrays.asList(b, c, a), list);

		// DateComp reads the Date set here, not the pubDate text, so 1000 ms sorts before 2000 ms.
		a.setDate(new Date(2000));
		b.setDate(new Date(1000));
		assertTrue(new DateComp().compare(b, a) < 0);
	}

	@Test
	public void videoIdentityCopyAndWatchLater() {
		VideoEntity first = video("7", "2024-01-01", 1);
		VideoEntity same = video("7", "2020-01-01", 99);
		// Equality rests on the id alone: the same id with another date and view count is equal,
		// hashes alike and makes one set entry.
		assertEquals(first, same);
		assertEquals(1, new HashSet<VideoEntity>(Arrays.asList(first, same)).size());
		assertNotEquals(first, video("8", "2024-01-01", 1));

		VideoEntity copy = new VideoEntity();
		copy.setWatchLater(true);
		first.setLengthInSeconds(65);
		// copyObject brings over first's fields, but copy keeps its own watch-later flag.
		copy.copyObject(first);
		assertEquals(first, copy);
		assertEquals("title 7", copy.getTitle());
		assertEquals("01:05", copy.getLengthonImage());
		assertTrue(copy.isWatchLater());

		copy.changeWatchLater();
		assertFalse(copy.isWatchLater());
		copy.changeWatchLater();
		assertTrue(copy.isWatchLater());
	}
}
