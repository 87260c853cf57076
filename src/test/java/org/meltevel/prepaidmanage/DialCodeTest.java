/*
 * Checks that tapping a code dials it with ACTION_CALL: at once on the user's own network, and
 * only after a confirm dialog on any other tab.
 */
package org.meltevel.prepaidmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class DialCodeTest {
	ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());

	/**
	 * The code's hash sign arrives in the tel URI encoded as %23, so *123# reads as *123%23.
	 */
	void assertDialled(String uri) {
		Intent call = application.getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(uri, call.getDataString());
	}

	@Test
	public void aCodeDialsAtOnceOnTheOwnNetworkAndAsksFirstOnAnother() throws Exception {
		// With no pick saved, tab 0 is treated as the own network, so its first code dials without
		// asking.
		PrepaidManage activity = App.startWithoutPicker();
		App.click(App.list(activity, 0), 0);
		assertDialled("tel:*123%23");

		App.click(App.list(activity, 1), 1);
		assertEquals("Aircel is not your network", App.title(App.dialog()));
		App.press(App.dialog(), AlertDialog.BUTTON_POSITIVE);
		assertDialled("tel:*126*1%23");
	}

	@Test
	public void theSavedNetworkIsTheOwnOneAndNoDialsNothing() throws Exception {
		PrepaidManage activity = App.start();
		// Picking position 1 makes tab 1 the own network, so tab 1 dials at once and tab 0 now
		// asks first.
		App.pick(1);
		App.click(App.list(activity, 1), 0);
		assertDialled("tel:*125%23");

		App.click(App.list(activity, 0), 0);
		assertEquals("Airtel is not your network", App.title(App.dialog()));
		App.press(App.dialog(), AlertDialog.BUTTON_NEGATIVE);
		// Answering no starts nothing, so the queue of started activities is empty.
		assertNull(application.getNextStartedActivity());
	}
}
