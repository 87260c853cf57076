/*
 * Lists the USSD codes stored for network id 1, seeds that network's default codes into the
 * database on first use, and dials a code when its row is tapped. onCreateView builds the database
 * handler, font and shared preferences, launches LoadUssdCodesTask, inflates the tab, and hooks up
 * the add button, tap and long-press handlers. The task's background step writes the defaults only
 * while the preference flag is 0, and its UI-thread step reads the rows and sets the adapter.
 * Static fields let the static task reach the list view, list, adapter, handler and font, so each
 * new fragment overwrites what an earlier one stored.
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

/**
 * AirtelFragment.java
 * Airtel fragment class which displays the contents
 */
public class AirtelFragment extends SherlockFragment {
	private View _fragmentView;
	static ListView airtel_list;
	String ussd = "";
	/**
	 * Assigned in onPostExecute and used as the adapter's data, so the position from a tap or long
	 * press picks the matching bean.
	 */
	public static ArrayList<Ussd_Codes_Bean> list_of_airtel_ussd_codes;
	Button add_ussd_code;
	static TabContentDisplayAdapter adapter;
	static MeltevelDatabaseHandler database;
	TextView title_txtView;
	static Typeface tface;
	String encoded_ussd;
	int sel_position = 0;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setting menu
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		database = new MeltevelDatabaseHandler(getActivity());
		tface = Typeface.createFromAsset(getActivity().getAssets(),MeltevelConstant.APP_FONT_NORMAL);
		// Getting shared preferences instance
		MeltevelConstant.appSharedPref = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		// Executed before inflation, but onPostExecute is queued to the main thread, which first
		// finishes this method, so airtel_list already refers to the inflated ListView when the
		// adapter is attached.
		LoadUssdCodesTask task = new LoadUssdCodesTask(
				getActivity());
		task.execute();
		// Inflating a View for the fragment
		_fragmentView = inflater.inflate(R.layout.airtel_tab_layout, container,
				false);

		// Finding the view
		airtel_list = (ListView) _fragmentView
				.findViewById(R.id.list_view_allntwrs);

		title_txtView = (TextView) _fragmentView
				.findViewById(R.id.title_txtView);
		title_txtView.setText(R.string.airtel);
		title_txtView.setTypeface(tface);

		add_ussd_code = (Button) _fragmentView.findViewById(R.id.add_btn);
		add_ussd_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MeltevelAlertDialog.addNewUssdDialog(getActivity(), 1);
			}
		});

		airtel_list
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> arg0,
							View view, int position, long id) {
						// Hands the tapped row's database id, name and network id 1 to the shared
						// edit/delete dialog.
						MeltevelAlertDialog
								.editDeleteDialog(
										getActivity(),
										list_of_airtel_ussd_codes
												.get(position).getUssd_id(),
										list_of_airtel_ussd_codes
												.get(position).getUssd_name(),
										1);
						return true;
					}
				});

		airtel_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						ussd = list_of_airtel_ussd_codes.get(position).getUssd_code();
						getBalance(ussd);
					}
				});

		return _fragmentView;
	}

	public void getBalance(String ussd_code) {
		// '#' would start a fragment in a tel: URI and cut off what follows, so every '#' is
		// swapped for MeltevelConstant.ENCODE_HASH before the URI is built; "#" has no special
		// meaning as a regex, so replaceAll treats it literally.
		encoded_ussd = ussd_code.replaceAll("#",MeltevelConstant.ENCODE_HASH);
		// Preference value 0 marks this network as the default, and 0 is also what getInt returns
		// when the key was never saved, so without a stored choice the code is dialled straight
		// away with ACTION_CALL; any other value asks the user to confirm first.
		if (MeltevelConstant.appSharedPref.getInt(MeltevelConstant.DEFAULT_NETWORK,0) == 0) {
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+encoded_ussd)));
		} else {
			MeltevelAlertDialog.chkBeforeDialog(
					"Airtel is not your network","Do u want to continue? ", getActivity(),encoded_ussd);
		}
	}

	/**
	 * LoadUssdCodesTask Class: Stores the default Airtel USSD codes in the
	 * database on first run and loads them into the tab content
	 */
	public static class LoadUssdCodesTask extends AsyncTask<Void, Void, Void> {
		Context c;

		public LoadUssdCodesTask(Context c) {
			this.c = c;
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Seeding runs only while the flag reads 0; setting it to 1 afterwards means reopening
			// the tab does not insert a second copy of the defaults. commit() blocks, which is
			// acceptable on this background thread.
			if (MeltevelConstant.appSharedPref.getInt(MeltevelConstant.AIRTEL_USSD_DUMP, 0) == 0) {
				database.insertUssdCodes(MeltevelConstant.AIRTEL_USSD_CODES,
						MeltevelConstant.AIRTEL_SERVICES, 1,
						MeltevelConstant.currentDateandTime);
				MeltevelConstant.appSharedPrefEditor = MeltevelConstant.appSharedPref.edit();
				MeltevelConstant.appSharedPrefEditor.putInt(MeltevelConstant.AIRTEL_USSD_DUMP, 1);
				MeltevelConstant.appSharedPrefEditor.commit();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread after the background insert has finished, so a first run
			// already includes the seeded rows.
			list_of_airtel_ussd_codes = database.getAllUSSDCodes(1);
			adapter = new TabContentDisplayAdapter(c,list_of_airtel_ussd_codes, tface);
			airtel_list.setAdapter(adapter);
		}
	}

}
