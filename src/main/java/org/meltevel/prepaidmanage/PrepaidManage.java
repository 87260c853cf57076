/*
 * Builds the main screen, with one action bar tab per mobile network, each backed by its own
 * fragment class and paged by a ViewPager. On first launch a background task copies the network
 * names from the string resources into the database, guarded by a shared preference flag. Back on
 * the UI thread, the names are read back from the database and the action bar, pager and tabs are
 * built in that order. A first-run dialog may then be shown, and the tab saved as the user's
 * default network is selected.
 */
package org.meltevel.prepaidmanage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.meltevel.constants.MeltevelAlertDialog;
import org.meltevel.constants.MeltevelConstant;
import org.meltevel.database.MeltevelDatabaseHandler;

public class PrepaidManage extends SherlockFragmentActivity implements
		ITabChangedListener {
	/**
	 * Static, so every instance shares one pager, and the nested task reaches it through the class
	 * name; it is only valid after initViewPager has run.
	 */
	public static ViewPager _viewPager;
	private ActionBar _actionBar;
	Context context;
	/**
	 * Stays null until the task's onPostExecute reads it from the database, so the change-network
	 * menu item passes null if it is tapped before then.
	 */
	ArrayList<String> list_of_networks;
	/**
	 * Created during field initialisation with the activity as its context, before onCreate runs.
	 */
	MeltevelDatabaseHandler database = new MeltevelDatabaseHandler(this);
	Typeface tface;

	@SuppressWarnings("unchecked")
	private void addTabs() {
		ActionBar.Tab tab;
		NetworksTabListener _myTabsListener = new NetworksTabListener(this,
				_viewPager);
		// Registers this activity for onTabChanged callbacks, which are currently ignored.
		_myTabsListener.addTabChangedListener(this);

		tab = _actionBar.newTab();
		tab.setText(list_of_networks.get(0));
		_myTabsListener.addTab(tab, AirtelFragment.class, null);
		tab.setTabListener(_myTabsListener);

		tab = _actionBar.newTab();
		tab.setText(list_of_networks.get(1));
		_myTabsListener.addTab(tab, AircelFragment.class, null);
		tab.setTabListener(_myTabsListener);

		tab = _actionBar.newTab();
		tab.setText(list_of_networks.get(2));
		_myTabsListener.addTab(tab, IdeaFragment.class, null);
		tab.setTabListener(_myTabsListener);

		tab = _actionBar.newTab();
		tab.setText(list_of_networks.get(3));
		_myTabsListener.addTab(tab, VodafoneFragment.class, null);
		tab.setTabListener(_myTabsListener);

		tab = _actionBar.newTab();
		tab.setText(list_of_networks.get(4));
		_myTabsListener.addTab(tab, DocomoFragment.class, null);
		tab.setTabListener(_myTabsListener);

		tab = _actionBar.newTab();
		tab.setText(list_of_networks.get(5));
		// This becomes pager position 5, the value RelianceFragment.getBalance tests
		// default_network against.
		_myTabsListener.addTab(tab, RelianceFragment.class, null);
		tab.setTabListener(_myTabsListener);
		
		tab = _actionBar.newTab();
		tab.setText(list_of_networks.get(6));
		_myTabsListener.addTab(tab, BsnlFragment.class, null);
		tab.setTabListener(_myTabsListener);
		
		tab = _actionBar.newTab();
		tab.setText(list_of_networks.get(7));
		// This becomes pager position 7, the value VideoconFragment.getBalance tests
		// default_network against.
		_myTabsListener.addTab(tab, VideoconFragment.class, null);
		tab.setTabListener(_myTabsListener);

		tab = _actionBar.newTab();
		tab.setText(list_of_networks.get(8));
		_myTabsListener.addTab(tab, MTSFragment.class, null);
		tab.setTabListener(_myTabsListener);
		
		tab = _actionBar.newTab();
		tab.setText(list_of_networks.get(9));
		_myTabsListener.addTab(tab, VirginMobileFragment.class, null);
		tab.setTabListener(_myTabsListener);

	}

	/**
	 * Must run before addTabs, because addTabs creates every tab from _actionBar.
	 */
	private void initActionBar() {

		_actionBar = getSupportActionBar();
		// tab Navigation
		_actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

	}

	/**
	 * The pager becomes the whole content view, and it has to exist before addTabs hands it to the
	 * tab listener.
	 */
	private void initViewPager() {
		_viewPager = new ViewPager(this);
		_viewPager.setId(R.id.pager);
		_viewPager.setBackgroundColor(Color.parseColor("#ffffff"));
		setContentView(_viewPager);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// get Shared preference
		MeltevelConstant.appSharedPref = PreferenceManager
				.getDefaultSharedPreferences(this);

		tface = Typeface.createFromAsset(getAssets(), MeltevelConstant.APP_FONT_NORMAL);
		
		// store the network list in the db in the background, then build the tabs
		LoadNetworksTask task = new LoadNetworksTask();
		// Tab setup waits for this task, so the screen has no tabs until onPostExecute runs.
		task.execute();

	}
	
	public class LoadNetworksTask extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... params) {
			List<String> networks = Arrays.asList(getResources().getStringArray(R.array.networks));
			// A missing key reads as 0, so the insert runs on a fresh install and is skipped once
			// the flag has been set to 1.
			if (MeltevelConstant.appSharedPref.getInt(MeltevelConstant.INSERT_FIRST_TIME, 0) == 0) {
				database.insertNetworks(networks, MeltevelConstant.currentDateandTime);
				MeltevelConstant.appSharedPrefEditor = MeltevelConstant.appSharedPref.edit();
				MeltevelConstant.appSharedPrefEditor.putInt(MeltevelConstant.INSERT_FIRST_TIME, 1);
				// The flag is written only after insertNetworks returns, so if the insert throws,
				// the flag stays 0 and the insert is tried again on the next launch.
				MeltevelConstant.appSharedPrefEditor.commit();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);			
			// Runs on the UI thread after doInBackground, so the database already holds the names
			// inserted above.
			list_of_networks = database.getAllNetworks();
			initActionBar();
			initViewPager();
			addTabs();
			//if user opens app for first time than show this dialog
			if (MeltevelConstant.appSharedPref.getInt(MeltevelConstant.POPUP_FLAG, -1) == -1) {
				MeltevelAlertDialog.onAlertDialog(PrepaidManage.this, list_of_networks);
			}
			
			//find whether user has selected any default network
			if (MeltevelConstant.appSharedPref.getInt(MeltevelConstant.DEFAULT_NETWORK, -1) != -1) {
				// A saved default_network of 5, for example, opens the sixth tab; with no saved
				// value the else branch opens tab 0.
				PrepaidManage._viewPager.setCurrentItem(MeltevelConstant.appSharedPref.getInt(MeltevelConstant.DEFAULT_NETWORK, -1));
			} else {
				PrepaidManage._viewPager.setCurrentItem(0);
			}
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.main, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean flag = true;
		// Handled items leave flag true, which consumes the event; other items fall through to the
		// superclass result.
		switch (item.getItemId()) {
		case R.id.action_about:
			Intent aboutintent = new Intent(PrepaidManage.this, About.class);
			startActivity(aboutintent);
			overridePendingTransition(R.anim.right_to_left_anim,R.anim.left_to_right_anim);
			break;

		case R.id.action_like_us:
			// getPackageInfo throws when the package is not installed. The broad catch also
			// handles a failure to start the profile intent, and falls back to opening the page as
			// a web URL.
			try {
				// Check if facebook app is installed or not
				this.getPackageManager().getPackageInfo(
						"com.facebook.katana", 0);

				// If facebook app is installed we use the fb://profile/profileId
				// form so the page opens in the facebook app
				String facebookUrl = "fb://profile/000000000000000";
				Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(facebookUrl));
				PrepaidManage.this.startActivity(facebookIntent);
			} catch (Exception e) {
				// Facebook app is not installed, open the page in the browser
				Intent intent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://www.facebook.com/pages/Example-Page/000000000000000"));
				startActivity(intent);
			}
			break;
		// This reopens the same network dialog that is shown on first run.
		case R.id.action_change_network:
			MeltevelAlertDialog.onAlertDialog(PrepaidManage.this,
					list_of_networks);
			break;
		case R.id.action_settings:
			Intent settingsintent = new Intent(PrepaidManage.this, Settings.class);
			settingsintent.putStringArrayListExtra("list_of_networks", list_of_networks);
			startActivity(settingsintent);
			break;
		default:
			flag = super.onOptionsItemSelected(item);
		}
		return flag;
	}

	/**
	 * Left empty, so tab changes trigger nothing beyond the listener's own paging.
	 */
	@Override
	public void onTabChanged(final int currentPosition, ActionBar.Tab tab, View view) {

	}
}
