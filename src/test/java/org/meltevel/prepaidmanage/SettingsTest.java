/*
 * Follows the settings menu item to the Settings screen and checks that its first option reopens
 * the network picker and saves a pick. It also checks that Up from Settings leads back to the main
 * activity.
 */
package org.meltevel.prepaidmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.NavUtils;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void settingsReopensThePickerWithTheNamesHandedIn() throws Exception {
		PrepaidManage activity = App.start();
		shadowOf(activity).clickMenuItem(R.id.action_settings);
		// Settings is started by intent, so the test builds it from that same intent, as the menu
		// launched it.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Settings.class.getName(), started.getComponent().getClassName());
		Settings settings = Robolectric.buildActivity(Settings.class, started).setup().get();
		ListView options = (ListView) settings.findViewById(R.id.settings_list);
		// The rows must match the settings_options array, in order.
		assertEquals(Arrays.asList(settings.getResources().getStringArray(R.array.settings_options)), App.rows(options));

		App.click(options, 0);
		assertEquals("Select Your Network", App.title(App.dialog()));
		ListView networks = (ListView) App.dialog().findViewById(R.id.list_of_networks);
		// This picker lists the same network names as the main screen's array, in the same order,
		// so position 8 is the ninth network.
		assertEquals(Arrays.asList(activity.getResources().getStringArray(R.array.networks)), App.rows(networks));
		App.click(networks, 8);
		// The pick is stored in the default preferences, the same store the main screen reads
		// default_network from.
		assertEquals(8, PreferenceManager.getDefaultSharedPreferences(settings).getInt("default_network", -1));

		// clickMenuItem returns true only if Settings handled Up, and its parent is the main
		// activity.
		assertTrue(shadowOf(settings).clickMenuItem(android.R.id.home));
		assertEquals(PrepaidManage.class.getName(), NavUtils.getParentActivityName(settings));
	}
}
