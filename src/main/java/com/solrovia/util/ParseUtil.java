package com.solrovia.util;

import com.solrovia.common.UIUtils;
import com.solrovia.model.EntryClientSingle;
import com.solrovia.model.VideoEntity;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ParseUtil {

	private static final String SORTABLE_DATE = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Turns {"entries":[...]} into videos, each with the page it came on and its place in it.
	 */
	public static List<VideoEntity> parseResponseAPIVersion_2(String json, int pageNumber) throws JSONException {
		JSONArray entries = new JSONObject(json).getJSONArray("entries");
		List<VideoEntity> videos = new ArrayList<VideoEntity>();
		Gson gson = new Gson();
		for (int i = 0; i < entries.length(); i++) {
			EntryClientSingle entry = gson.fromJson(entries.getJSONObject(i).toString(), EntryClientSingle.class);
			VideoEntity video = new VideoEntity(entry);
			video.setPageNumber(pageNumber);
			video.setNumberInLot(i);
			videos.add(video);
		}
		return videos;
	}

	/**
	 * The display length of a duration in seconds given as text; null when there is none.
	 */
	public static String getLength(String seconds) {
		try {
			return UIUtils.formatTime(Long.parseLong(seconds.trim()));
		}
		catch (Exception e) {
			return null;
		}
	}

	/**
	 * Rewrites a publish date ("2015-03-02T10:20:30.000Z", "2015-03-02 10:20:30" or "2015-03-02")
	 * as "yyyy-MM-dd HH:mm:ss" in UTC, so that the texts sort as the dates do. Unreadable input
	 * gives "", which sorts as the oldest.
	 */
	public static String getDatediffSearchV2(String publishedDate) {
		if (publishedDate == null) {
			return "";
		}
		String text = publishedDate.trim().replace('T', ' ');
		Date date = null;
		for (String pattern : new String[] { SORTABLE_DATE, "yyyy-MM-dd" }) {
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			format.setLenient(false);
			date = format.parse(text, new ParsePosition(0));
			if (date != null) {
				break;
			}
		}
		if (date == null) {
			return "";
		}
		SimpleDateFormat sortable = new SimpleDateFormat(SORTABLE_DATE, Locale.US);
		sortable.setTimeZone(TimeZone.getTimeZone("UTC"));
		return sortable.format(date);
	}
}
