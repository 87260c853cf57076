/*
 * Checks the default codes each network tab lists and how they are stored in the database. Each
 * tab's defaults are stored once, guarded by a preference flag for that network. The flag becomes
 * 1 once that tab's page has been built.
 */
package org.meltevel.prepaidmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.meltevel.database.MeltevelDatabaseHandler;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkCodesTest {

	@Test
	public void eachTabListsItsNetworksCodes() throws Exception {
		PrepaidManage activity = App.start();
		ListView airtel = App.list(activity, 0);
		assertEquals(5, airtel.getAdapter().getCount());
		assertEquals("Balance *123#", App.rows(airtel).get(0));
		TextView code = (TextView) airtel.getAdapter().getView(0, null, airtel).findViewById(R.id.ussd_code);
		// The code text uses a typeface other than the platform default, namely the one loaded
		// from the app's assets.
		assertTrue(code.getTypeface() != Typeface.DEFAULT);

		// Pages are built only around the current one, so the pager is moved before tabs 6 and 7
		// are read.
		PrepaidManage._viewPager.setCurrentItem(6);
		App.settle();
		assertEquals("Video Call Balance *123*#", App.rows(App.list(activity, 6)).get(5));
		PrepaidManage._viewPager.setCurrentItem(7);
		App.settle();
		assertEquals("[Balance *123#]", App.rows(App.list(activity, 7)).toString());
	}

	@Test
	public void eachTabStoresItsDefaultsOnceUnderItsOwnFlag() throws Exception {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		MeltevelDatabaseHandler database = new MeltevelDatabaseHandler(RuntimeEnvironment.getApplication());
		PrepaidManage activity = App.start();
		assertEquals(1, prefs.getInt("airtel_ussd_dump", 0));
		// At start only the shown tab and its neighbours are built, so the last tab has neither
		// its flag nor its rows yet. Tab 9's codes are stored under network id 10.
		assertEquals(0, prefs.getInt("virgin_mobile_ussd_dump", 0));
		assertEquals(0, database.getAllUSSDCodes(10).size());

		PrepaidManage._viewPager.setCurrentItem(9);
		App.settle();
		// Returning to tab 0 must not store its defaults again: it still lists five rows.
		PrepaidManage._viewPager.setCurrentItem(0);
		App.settle();
		assertEquals(1, database.getAllUSSDCodes(10).size());
		assertEquals(5, App.list(activity, 0).getAdapter().getCount());

		// After a fresh start the counts stay 5, 3 and 1 for network ids 1, 2 and 10, so no tab
		// stores its defaults twice across starts.
		activity = App.start();
		assertEquals(5, database.getAllUSSDCodes(1).size());
		assertEquals(3, database.getAllUSSDCodes(2).size());
		assertEquals(1, database.getAllUSSDCodes(10).size());
	}
}
