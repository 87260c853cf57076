/*
 * Shows the app name with its installed version in a custom font, above a list of share and
 * contact entries built from MeltevelConstant.SHARE_NETWORKS_LIST. onCreate sets up the title and
 * list and attaches onListItemClickListener, which maps each row position to an outside action:
 * opening a social profile in its app or in the browser, or starting an email chooser. The action
 * bar's home button, enabled in onCreate, is handled in onOptionsItemSelected and navigates up to
 * PrepaidManage.
 */
package org.meltevel.prepaidmanage;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

import org.meltevel.adapter.ListWithImageAdapter;
import org.meltevel.constants.MeltevelConstant;

/**
 * About.java
 * Defines the About page
 *
 */

public class About extends SherlockActivity {
	ListView share_networks_list;
	Typeface tface;
	TextView app_title;
	String version_name;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// Create typeface
		tface = Typeface.createFromAsset(getAssets(), MeltevelConstant.APP_FONT_NORMAL);
		
		// Getting the application version name
		try {
			// versionName comes from this package's own manifest; if the lookup throws,
			// version_name stays null, and the string concatenation below then shows the text
			// "null" after the app name.
			version_name = getPackageManager()
					.getPackageInfo(getPackageName(),0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// Finding the TextView
		app_title = (TextView) findViewById(R.id.app_title);
		// Setting Text for the App Name
		app_title.setText(getResources().getString(R.string.app_name)+" "+version_name);
		// Setting the Typeface
		app_title.setTypeface(tface);

		// Finding the share networks list
		share_networks_list = (ListView) findViewById(R.id.share_network_list);
		
		// Creating the adapter
		ListWithImageAdapter share_list_adapter = new ListWithImageAdapter(this,MeltevelConstant.SHARE_NETWORKS_LIST);
		// Setting the Adapter
		share_networks_list.setAdapter(share_list_adapter);

		// Setting click listener for share networks list
		share_networks_list.setOnItemClickListener(onListItemClickListener);
	}

	/**
	 * onListItemClickListener():
	 * Handling the list item's clicks
	 */
	AdapterView.OnItemClickListener onListItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int pos, long id) {

			// The positions must match the order of entries in MeltevelConstant.SHARE_NETWORKS_LIST.
			switch (pos) {
			case 0:
				try {
					// getPackageInfo throws NameNotFoundException when that package is not
					// installed, so control jumps to the catch and opens the web profile instead
					// of the app-specific profile URI.
					getPackageManager().getPackageInfo("com.facebook.katana",
							0);
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("fb://profile/100000000000001")));
				} catch (Exception e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("https://www.facebook.com/pages/Example-Page/100000000000001")));
				}
				break;

			case 1:
				try {
					// When no installed app handles this app-scheme URI, startActivity throws
					// ActivityNotFoundException and the catch falls back to the https profile
					// page.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse("twitter://user?user_id=1000000001"));
					startActivity(intent);
				} catch (Exception e) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse("https://twitter.com/example_user"));
					startActivity(intent);
				}
				break;

			case 2:
				try {
					// ACTION_SENDTO with a mailto URI limits the handlers to email apps; the
					// chooser lets the user pick one, and any failure is only logged.
					Intent emailIntent = new Intent(
							Intent.ACTION_SENDTO, Uri.fromParts(
									"mailto", "contact@app.example", null));
					startActivity(Intent.createChooser(emailIntent,
							"Please Choose"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}

		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch(item.getItemId()){
		// Up navigation always targets PrepaidManage, whichever activity opened this page.
		case android.R.id.home:
			Intent upIntent = new Intent(this,PrepaidManage.class);
			NavUtils.navigateUpTo(this, upIntent);
			result = true;
			break;
			default:
				result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	
	
}
