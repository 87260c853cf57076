/*
 * Shows a list of settings options from a string array resource. The first option reopens the
 * network selection dialog using the network names passed in the launching intent. The action
 * bar's Up button returns to PrepaidManage.
 */
package org.meltevel.prepaidmanage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;

import org.meltevel.adapter.SettingsListAdapter;
import org.meltevel.constants.MeltevelAlertDialog;

public class Settings extends SherlockActivity{
	ListView settings_list;
	ArrayList<String> list_of_networks;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_page);
        
        //to enable Up navigation in the actionbar for this activity
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        // The names arrive under the "list_of_networks" extra. If the intent has no extras,
        // list_of_networks stays null and is passed to the dialog as null.
        Bundle extras = getIntent().getExtras();
        if(extras != null){
        	list_of_networks = extras.getStringArrayList("list_of_networks");
        }
        settings_list = (ListView)findViewById(R.id.settings_list);
        SettingsListAdapter settings_adapter = new SettingsListAdapter(this, getResources().getStringArray(R.array.settings_options));
        settings_list.setAdapter(settings_adapter);
        
        settings_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos,
					long id) {
				// Only position 0 does anything; taps on any other option are ignored.
				switch(pos){
				case 0:
					MeltevelAlertDialog.onAlertDialog(Settings.this,list_of_networks);
					break;
				default:
					break;
				}
			}
		});
	}
	
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean flag = true;
		switch(item.getItemId())
		{	
			case android.R.id.home:
				// This is called when the Home (Up) button is pressed
				// in the action bar.
				// Create a simple intent that starts the hierarchical parent
				// activity and use NavUtils in the Support Package to ensure
				// proper handling of Up by finishing the current activity
				NavUtils.navigateUpTo(this,new Intent(this, PrepaidManage.class));
				break;
					
			default:
				// Unhandled items return the superclass result, while Up returns true.
				flag = super.onOptionsItemSelected(item);

		}
		
	    return flag;
	}

}
