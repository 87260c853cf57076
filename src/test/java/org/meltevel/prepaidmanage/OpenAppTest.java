/*
 * Checks the tabs the main screen builds, the two-way link between tabs and pager, and the network
 * table that backs them.
 */
package org.meltevel.prepaidmanage;

import static org.junit.Assert.assertEquals;

import com.actionbarsherlock.app.ActionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.meltevel.database.MeltevelDatabaseHandler;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpenAppTest {

	@Test
	public void opensTenTabsOverThePagerAndStoresTheNetworksOnce() throws Exception {
		PrepaidManage activity = App.start();
		ActionBar bar = activity.getSupportActionBar();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < bar.getTabCount(); i++) {
			titles.add(bar.getTabAt(i).getText().toString());
		}
		// One tab per entry of the networks string array, in the same order.
		assertEquals(Arrays.asList(activity.getResources().getStringArray(R.array.networks)), titles);

		// Selecting a tab moves the pager to that page, and moving the pager selects the matching
		// tab.
		bar.selectTab(bar.getTabAt(3));
		assertEquals(3, PrepaidManage._viewPager.getCurrentItem());
		PrepaidManage._viewPager.setCurrentItem(6);
		assertEquals(6, bar.getSelectedNavigationIndex());

		// Starting again must not add the ten networks a second time.
		App.start();
		assertEquals(10, new MeltevelDatabaseHandler(RuntimeEnvironment.getApplication()).getAllNetworks().size());
	}

	@Test
	public void upgradeRecreatesTheTablesEmpty() throws Exception {
		App.start();
		MeltevelDatabaseHandler database = new MeltevelDatabaseHandler(RuntimeEnvironment.getApplication());
		// Upgrading from version 1 to 2 leaves both tables empty, and inserts still work
		// afterwards.
		database.onUpgrade(database.getWritableDatabase(), 1, 2);
		assertEquals(0, database.getAllNetworks().size());
		assertEquals(0, database.getAllUSSDCodes(1).size());
		database.insertNetworks(Arrays.asList("Airtel"), "2026-12-18");
		assertEquals(Arrays.asList("Airtel"), database.getAllNetworks());
	}
}
