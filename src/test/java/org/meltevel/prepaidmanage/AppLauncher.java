package org.meltevel.prepaidmanage;

import android.app.AlertDialog;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric plays the Android host, starts the launcher activity and prints what the
 * screen shows. Run by the README's start command; not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		PrepaidManage activity = App.start();
		ActionBar bar = activity.getSupportActionBar();
		System.out.println("Tabs:");
		for (int i = 0; i < bar.getTabCount(); i++) {
			System.out.println("  " + bar.getTabAt(i).getText());
		}
		AlertDialog dialog = App.dialog();
		if (dialog != null) {
			System.out.println("Dialog: " + App.title(dialog));
			for (String row : App.rows((ListView) dialog.findViewById(R.id.list_of_networks))) {
				System.out.println("  " + row);
			}
		}
		int shown = PrepaidManage._viewPager.getCurrentItem();
		System.out.println("Tab shown: " + bar.getTabAt(shown).getText());
		for (String row : App.rows(App.list(activity, shown))) {
			System.out.println("  " + row);
		}
	}
}
