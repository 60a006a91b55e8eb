/*
 * Checks under Robolectric which ids DialogFactory.getDialog builds a dialog for: the two fetching
 * ids give a ProgressDialog, and the no-result id gives null.
 */
package com.solrovia.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DialogFactoryTest {

	@Test
	public void progressDialogForAKnownIdAndNoneForFive() {
		Dialog dialog = DialogFactory.getDialog(RuntimeEnvironment.getApplication(), DialogFactory.DIALOGUE_FETCHING_VIDEO);
		assertTrue(dialog instanceof ProgressDialog);
		// A stock Dialog consumes a Back key-down, so false shows that this one is built not to.
		assertFalse(dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(DialogFactory.getDialog(RuntimeEnvironment.getApplication(),
				DialogFactory.DIALOGUE_FETCHING_ADDING_TO_WATCH_LATER) instanceof ProgressDialog);
		assertNull(DialogFactory.getDialog(RuntimeEnvironment.getApplication(), DialogFactory.DIALOGUE_NO_RESULT_FOUND));
	}
}
