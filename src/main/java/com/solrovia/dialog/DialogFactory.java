/*
 * Builds a ProgressDialog for a dialog id, each with its own title and the shared message "One
 * Moment Please". Each case makes an anonymous subclass whose onKeyDown returns false without
 * calling super, skipping Dialog's default key handling. The dialog is returned without being
 * shown; the caller shows and dismisses it.
 */
package com.solrovia.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

public class DialogFactory {
	 
	
   /**
    * Ids 3, 5 and 6 have no case in getDialog, so they return null.
    */
   public static final int DIALOGUE_POSTNG_TWITTER = 1;	
   public static final int DIALOGUE_POSTNG_FACEBOOK = 2;	
   public static final int DIALOGUE_POSTNG_TWITTER_FIRST = 3;

   public static final int DIALOGUE_FETCHING_VIDEO = 4;
   public static final int DIALOGUE_NO_RESULT_FOUND = 5;
   public static final int DIALOGUE_NOT_CONNECTED = 6;
   public static final int DIALOGUE_REGISTER = 7;
   public static final int DIALOGUE_LOGGING_FACEBOOK = 8;
   public static final int DIALOGUE_LOGGING_TWITTER = 9;
   public static final int DIALOGUE_FETCHING_USER = 10;
   /**
    * Alias of DIALOGUE_FETCHING_USER (10), so it yields the "Fetching your info..." dialog.
    */
   public static final int DIALOGUE_FETCHING_ADDING_TO_WATCH_LATER = DIALOGUE_FETCHING_USER;
    /**
     * Returns null for any id without a case, so callers must null-check before calling show().
     */
    public static Dialog getDialog(Context context, int dialogId) {
		Dialog prg = null;
		switch (dialogId) {
		
		case DIALOGUE_POSTNG_TWITTER:
			// Overriding onKeyDown to return false without calling super skips Dialog's own key
			// handling.
			prg = new ProgressDialog(context)
			{
				public boolean onKeyDown(int keyCode, KeyEvent event) {
				   
					return false;
				}
			};
			prg.setTitle("Posting on Twitter");
				((ProgressDialog)prg).setMessage("One Moment Please");
				break;
				case DIALOGUE_POSTNG_FACEBOOK:
				prg = new ProgressDialog(context)
				{
					public boolean onKeyDown(int keyCode, KeyEvent event) {
						return false;
					}
				};
				prg.setTitle("Posting on Facebook");
					((ProgressDialog)prg).setMessage("One Moment Please");
					break;
			case DIALOGUE_FETCHING_VIDEO:
				prg = new ProgressDialog(context)
				{
					public boolean onKeyDown(int keyCode, KeyEvent event) {
						return false;
					}
				};
				prg.setTitle("Loading...");
					((ProgressDialog)prg).setMessage("One Moment Please");
					break;
				 
			case DIALOGUE_REGISTER:
				prg = new ProgressDialog(context)
				{
					public boolean onKeyDown(int keyCode, KeyEvent event) {
						return false;
					}
				};
				prg.setTitle("Registering...");
					((ProgressDialog)prg).setMessage("One Moment Please");
					break;
			
			case DIALOGUE_LOGGING_FACEBOOK:
				prg = new ProgressDialog(context)
				{
					public boolean onKeyDown(int keyCode, KeyEvent event) {
						return false;
					}
				};
				prg.setTitle("Logging into Facebook");
					((ProgressDialog)prg).setMessage("One Moment Please");
					break;	
			case DIALOGUE_LOGGING_TWITTER:
				prg = new ProgressDialog(context)
				{
					public boolean onKeyDown(int keyCode, KeyEvent event) {
						return false;
					}
				};
				prg.setTitle("Logging into Twitter");
					((ProgressDialog)prg).setMessage("One Moment Please");
					break;		
			case DIALOGUE_FETCHING_USER:
				prg = new ProgressDialog(context)
				{
					public boolean onKeyDown(int keyCode, KeyEvent event) {
						return false;
					}
				};
				prg.setTitle("Fetching your info...");
					((ProgressDialog)prg).setMessage("One Moment Please");
					break;		
	 
	 
			// Unmatched ids, including 3, 5 and 6, fall here and return null.
			default:
				prg = null;
		}
		return prg;
	}
}
