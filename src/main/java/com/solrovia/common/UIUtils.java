/*
 * Static string helpers for a clock-style duration and a location query fragment.
 */
package com.solrovia.common;

public class UIUtils {
	
	 
	
	/**
	 * Splits seconds into days, hours, minutes and seconds and pads each unit below 10; hours
	 * appear only when nonzero, e.g. 90061 gives "1d 01:01:01" and 86400 gives "1d 00:00".
	 */
	public static String formatTime(long seconds){
				String output = "";
		   long minutes = seconds / 60;
		   long hours = minutes / 60;
		   long days = hours / 24;
		   seconds %= 60;
		   minutes %= 60;
		   hours %= 24;
		   String str_seconds = String.valueOf(seconds);
		   String str_minutes = String.valueOf(minutes);
		   String str_hours = String.valueOf(hours);
		   
		   if (seconds < 10) {
		    str_seconds = "0" + seconds;
		   }
		   if (minutes < 10) {
		    str_minutes = "0" + minutes;
		   }
		   if (hours < 10) {
			   str_hours = "0" + hours;
		   }
			   if(days>0)
				   output = days+"d ";
			   
		   if(hours>0)
				   output =  output+str_hours+":";
	   
		   output =  output+str_minutes+":"+str_seconds;
		 
		   return output;
		  }
	
	/**
	 * Arguments come longitude first but output puts lat first; ("2.35","48.85") gives
	 * "&lat=48.85&lng=2.35", and null args become "null".
	 */
	public static String buildLocationString(String longitude, String latitude) {

		String locationString = "";
		try {
			locationString = "&lat=" + latitude + "&lng=" + longitude;
		} catch (Exception e) {
		}
		return locationString;

	}
	
	
	
	
	
	
}
