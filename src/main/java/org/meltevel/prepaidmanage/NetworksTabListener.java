package org.meltevel.prepaidmanage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;

import java.util.ArrayList;

/**
 * NetworksTabListener.java
 * Pages one fragment per action bar tab in the ViewPager and keeps the two in step: selecting a
 * tab shows its page, and swiping to a page selects its tab. Every tab change is passed on to the
 * registered ITabChangedListeners.
 */
public class NetworksTabListener extends FragmentPagerAdapter implements
		ActionBar.TabListener, ViewPager.OnPageChangeListener {
	SherlockFragmentActivity activity;
	ActionBar _actionBar;
	ViewPager _viewPager;
	// Fragment class and arguments of each page, by tab position
	ArrayList<Class<?>> fragment_classes = new ArrayList<Class<?>>();
	ArrayList<Bundle> fragment_args = new ArrayList<Bundle>();
	ArrayList<ITabChangedListener> tab_changed_listeners = new ArrayList<ITabChangedListener>();

	public NetworksTabListener(SherlockFragmentActivity activity, ViewPager viewPager) {
		super(activity.getSupportFragmentManager());
		this.activity = activity;
		this._actionBar = activity.getSupportActionBar();
		this._viewPager = viewPager;
		_viewPager.setAdapter(this);
		_viewPager.setOnPageChangeListener(this);
	}

	public void addTabChangedListener(ITabChangedListener listener) {
		tab_changed_listeners.add(listener);
	}

	/**
	 * Adds the tab to the action bar with its page. The listener is set before the tab is added,
	 * because the native action bar refuses a tab without one.
	 */
	public void addTab(ActionBar.Tab tab, Class<?> clss, Bundle args) {
		fragment_classes.add(clss);
		fragment_args.add(args);
		notifyDataSetChanged();
		tab.setTabListener(this);
		_actionBar.addTab(tab);
	}

	@Override
	public Fragment getItem(int position) {
		return Fragment.instantiate(activity, fragment_classes.get(position).getName(),
				fragment_args.get(position));
	}

	@Override
	public int getCount() {
		return fragment_classes.size();
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		_viewPager.setCurrentItem(tab.getPosition());
		for (ITabChangedListener listener : tab_changed_listeners) {
			listener.onTabChanged(tab.getPosition(), tab, _viewPager);
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onPageSelected(int position) {
		// Selecting the tab calls onTabSelected, which tells the listeners
		_actionBar.setSelectedNavigationItem(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
