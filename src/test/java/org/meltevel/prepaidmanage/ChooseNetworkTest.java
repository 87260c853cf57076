/*
 * Checks the network picker that opens on first start and from the change-network menu item, and
 * what it writes to the default shared preferences. A pick stores its position under
 * default_network and moves the pager to that tab. Closing the picker with Back or Cancel leaves
 * the stored default as it was.
 */
package org.meltevel.prepaidmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChooseNetworkTest {
	/**
	 * Robolectric gives each test fresh preferences, so -1 means nothing has been stored.
	 */
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	@Test
	public void aPickIsSavedAndOpensItsTabNowAndOnTheNextStart() throws Exception {
		PrepaidManage activity = App.start();
		assertEquals("Select Your Network", App.title(App.dialog()));
		assertEquals("Idea", App.rows((ListView) App.dialog().findViewById(R.id.list_of_networks)).get(2));
		// Picker position 2 is also tab 2, because the picker and the tabs list the networks in
		// the same order.
		App.pick(2);
		assertNull(App.dialog());
		assertEquals(2, prefs.getInt("default_network", -1));
		assertEquals(2, PrepaidManage._viewPager.getCurrentItem());

		// A second start in the same test reads the saved pick: no picker appears and the pager
		// opens on tab 2.
		activity = App.start();
		assertNull(App.dialog());
		assertEquals(2, PrepaidManage._viewPager.getCurrentItem());
		shadowOf(activity).clickMenuItem(R.id.action_change_network);
		App.pick(5);
		assertEquals(5, prefs.getInt("default_network", -1));
		assertEquals(5, PrepaidManage._viewPager.getCurrentItem());
	}

	@Test
	public void backAndCancelCloseThePickerKeepingTheDefault() throws Exception {
		PrepaidManage activity = App.start();
		AlertDialog dialog = App.dialog();
		// Back is sent as a down and up pair, as a real key press arrives, and the settle lets the
		// dismissal run.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		App.settle();
		assertNull(App.dialog());
		// popup_flag becomes 1 when the first-run picker is dismissed, even though default_network
		// stays unset.
		assertEquals(1, prefs.getInt("popup_flag", -1));
		assertEquals(-1, prefs.getInt("default_network", -1));

		shadowOf(activity).clickMenuItem(R.id.action_change_network);
		App.pick(3);
		shadowOf(activity).clickMenuItem(R.id.action_change_network);
		// Cancel on a later picker keeps the earlier pick of 3, both in the preferences and on the
		// pager.
		App.press(App.dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertNull(App.dialog());
		assertEquals(3, prefs.getInt("default_network", -1));
		assertEquals(3, PrepaidManage._viewPager.getCurrentItem());
	}
}
