/*
 * Lists the USSD codes stored for network id 2, seeds that network's default codes into the
 * database once, and dials a code when its row is tapped. onCreateView creates the shared database
 * handler, font and preferences, starts LoadUssdCodesTask, and wires the add button and the click
 * and long-click handlers. The task inserts the defaults in the background when the preference
 * flag is unset, then on the UI thread reads the rows and attaches the adapter. The list, adapter,
 * handler and font are static so the static task can reach them, and the most recently created
 * fragment's values replace earlier ones.
 */
package org.meltevel.prepaidmanage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

import org.meltevel.adapter.TabContentDisplayAdapter;
import org.meltevel.constants.MeltevelAlertDialog;
import org.meltevel.constants.MeltevelConstant;
import org.meltevel.database.MeltevelDatabaseHandler;
import org.meltevel.object.Ussd_Codes_Bean;

public class AircelFragment extends SherlockFragment {
	private View _fragmentView;
	static ListView aircel_list;
	String ussd = "";
	/**
	 * Filled in onPostExecute; a row position indexes straight into it because the same list backs
	 * the adapter.
	 */
	static ArrayList<Ussd_Codes_Bean> list_of_aircel_ussd_codes;
	static TabContentDisplayAdapter adapter;
	static MeltevelDatabaseHandler database;
	TextView title_txtView;
	static Typeface tface;
	String encoded_ussd;
	int sel_position=0;
	Button add_ussd_code;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		database = new MeltevelDatabaseHandler(getActivity());
		tface = Typeface.createFromAsset(getActivity().getAssets(), MeltevelConstant.APP_FONT_NORMAL);
		MeltevelConstant.appSharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Started before the view is inflated, yet onPostExecute runs on the main thread, which is
		// still busy finishing this method, so aircel_list is assigned before the adapter is set
		// on it.
		LoadUssdCodesTask task = new LoadUssdCodesTask(getActivity());
		task.execute();
		_fragmentView = inflater.inflate(R.layout.aircel_tab_layout, container,false);
		aircel_list = (ListView) _fragmentView.findViewById(R.id.list_view_allntwrs);
		title_txtView = (TextView) _fragmentView.findViewById(R.id.title_txtView);
		title_txtView.setText(R.string.aircel);
		title_txtView.setTypeface(tface);
		add_ussd_code = (Button) _fragmentView.findViewById(R.id.add_btn);
		add_ussd_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MeltevelAlertDialog.addNewUssdDialog(getActivity(), 2);
			}
		});
		aircel_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View view, int position,
					long id) {
				// Passes the row's database id, its name and network id 2 to the shared
				// edit/delete dialog.
				MeltevelAlertDialog.editDeleteDialog(getActivity(),
						list_of_aircel_ussd_codes.get(position).getUssd_id(),
						list_of_aircel_ussd_codes.get(position).getUssd_name(),2);
				return true;
			}
			});
		aircel_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					ussd = list_of_aircel_ussd_codes.get(position).getUssd_code();
					getBalance(ussd);
				}
			});
		return _fragmentView;
	}

	public void getBalance(String ussd_code) {
		// A raw '#' in a tel: URI would begin a URI fragment and drop the rest of the code, so
		// each '#' is replaced with MeltevelConstant.ENCODE_HASH; a code ending in '#' ends in
		// that encoded text instead.
		encoded_ussd = ussd_code.replaceAll("#", MeltevelConstant.ENCODE_HASH);
		// The default-network preference has its own numbering: value 1 selects this tab's
		// network, while its database id is 2. A match dials at once with ACTION_CALL, which needs
		// the CALL_PHONE permission; otherwise the user is asked to confirm first.
		if (MeltevelConstant.appSharedPref.getInt(MeltevelConstant.DEFAULT_NETWORK,0) == 1) {
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + encoded_ussd)));
		} else {
			MeltevelAlertDialog.chkBeforeDialog(
					"Aircel is not your network","Do u want to continue? ", getActivity(),encoded_ussd);
		}
	}

	public static class LoadUssdCodesTask extends AsyncTask<Void, Void, Void> {
		Context c;

		public LoadUssdCodesTask(Context c) {
			this.c = c;
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// The flag limits seeding to once per install: after the insert it is set to 1, so
			// later runs go straight to loading. commit() writes synchronously, which is
			// acceptable here because this runs off the main thread.
			if (MeltevelConstant.appSharedPref.getInt(MeltevelConstant.AIRCEL_USSD_DUMP,0) == 0) {
				database.insertUssdCodes(MeltevelConstant.AIRCEL_USSD_CODES,
						MeltevelConstant.AIRCEL_SERVICES, 2,
						MeltevelConstant.currentDateandTime);

				MeltevelConstant.appSharedPrefEditor = MeltevelConstant.appSharedPref.edit();
				MeltevelConstant.appSharedPrefEditor.putInt(MeltevelConstant.AIRCEL_USSD_DUMP, 1);
				MeltevelConstant.appSharedPrefEditor.commit();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread only after doInBackground returns, so on a first run the
			// freshly seeded defaults are already in the table.
			list_of_aircel_ussd_codes = database.getAllUSSDCodes(2);
			adapter = new TabContentDisplayAdapter(c, list_of_aircel_ussd_codes,tface);
			aircel_list.setAdapter(adapter);
		}
	}

}
