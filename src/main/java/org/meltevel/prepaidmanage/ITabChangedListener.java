/*
 * Callback receiving a tab id, its ActionBar tab and a view.
 */
package org.meltevel.prepaidmanage;

import android.view.View;

import com.actionbarsherlock.app.ActionBar;

public interface ITabChangedListener {
	public void onTabChanged (int tabId,ActionBar.Tab tab, View v);
}
