/*
 * Lists the stored USSD codes for network id 4 under a Vodafone title and dials the one the user
 * taps. onCreateView fills the static database handler, typeface and preferences, starts
 * LoadUssdCodesTask, sets the title text and font, and wires the add button and list handlers. The
 * background task seeds the default codes once, then on the UI thread loads the codes for id 4 and
 * attaches the adapter. A tap passes the chosen code to getBalance, which either calls it directly
 * or shows a confirmation dialog.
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

public class VodafoneFragment extends SherlockFragment {
	
	private View _fragmentView;
	/**
	 * These fields are static so the static LoadUssdCodesTask can use them. Every onCreateView
	 * call overwrites them for the current activity.
	 */
	static MeltevelDatabaseHandler database;
	static Typeface tface;
	static ListView vodafone_list;
	static TabContentDisplayAdapter adapter;
	/**
	 * Assigned only in onPostExecute. The position-based lookups in the click handlers depend on
	 * the adapter being built from this same list.
	 */
	static ArrayList<Ussd_Codes_Bean> list_of_vodafone_ussd_codes;
	
	String ussd = "";
	int sel_position = 0;
	String encoded_ussd;
	
	Button add_ussd_code;
	
	TextView title_txtView;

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
		tface = Typeface.createFromAsset(getActivity().getAssets(),
				MeltevelConstant.APP_FONT_NORMAL);
		MeltevelConstant.appSharedPref = PreferenceManager
				.getDefaultSharedPreferences(getActivity());

		// The task is started before inflation. Its onPostExecute runs after onCreateView returns,
		// by which point vodafone_list is set.
		LoadUssdCodesTask task = new LoadUssdCodesTask(getActivity());
		task.execute();

		_fragmentView = inflater.inflate(R.layout.vodaphone_tab_layout,
				container, false);

		vodafone_list = (ListView) _fragmentView
				.findViewById(R.id.list_view_allntwrs);
		
		title_txtView = (TextView) _fragmentView.findViewById(R.id.title_txtView);
		// The title is set in code rather than in the layout and is drawn with tface. This means
		// the typeface must already be loaded above.
		title_txtView.setText(R.string.vodafone);
		
		title_txtView.setTypeface(tface);

		add_ussd_code = (Button) _fragmentView.findViewById(R.id.add_btn);

		add_ussd_code.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The value 4 is this tab's network id, matching the id used when seeding and
				// reading its codes.
				MeltevelAlertDialog.addNewUssdDialog(getActivity(), 4);

			}
		});

		vodafone_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {

				MeltevelAlertDialog.editDeleteDialog(getActivity(),list_of_vodafone_ussd_codes.get(position).getUssd_id(),list_of_vodafone_ussd_codes.get(position).getUssd_name(),4);

				// Consuming the long press keeps the regular click handler from also dialing the
				// code.
				return true;
			}
		});

		vodafone_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						ussd = list_of_vodafone_ussd_codes.get(position).getUssd_code();
						getBalance(ussd);
					}
				});

		return _fragmentView;
	}

	public void getBalance(String ussd_code) {
		// Every '#' is swapped for ENCODE_HASH because a raw '#' would start the tel: URI
		// fragment. For example, *100# becomes *100 plus ENCODE_HASH.
		encoded_ussd = ussd_code.replaceAll("#",
				MeltevelConstant.ENCODE_HASH);
		
		
		// Only a saved default-network value of 3 skips the prompt. Any other value, including the
		// 0 returned when the preference is unset, shows the confirmation dialog with the encoded
		// code.
		if(MeltevelConstant.appSharedPref.getInt(MeltevelConstant.DEFAULT_NETWORK, 0)==3){
			
			// ACTION_CALL places the call at once instead of opening the dialer for the user to
			// confirm.
			startActivity(new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+encoded_ussd)));
			
		}else{
			
			MeltevelAlertDialog.chkBeforeDialog("Vodafone is not your network", "Do u want to continue? ", getActivity(), encoded_ussd);
		}
			

	}

	public static class LoadUssdCodesTask extends
			AsyncTask<Void, Void, Void> {

		Context c;

		public LoadUssdCodesTask(Context ctxt) {

			c = ctxt;
		}

		@Override
		protected Void doInBackground(Void... params) {

			// This per-tab key is separate from the other tabs' flags, so the Vodafone defaults
			// are inserted exactly once.
			// Seed the default codes only once
			if (MeltevelConstant.appSharedPref.getInt(MeltevelConstant.VODAFONE_USSD_DUMP, 0) == 0) {

				// Inserts the default Vodafone codes and service names under id 4, stamped with
				// MeltevelConstant.currentDateandTime.
				database.insertUssdCodes(MeltevelConstant.VODAFONE_USSD_CODES,
						MeltevelConstant.VODAFONE_SERVICES,
						4,
						MeltevelConstant.currentDateandTime);

				MeltevelConstant.appSharedPrefEditor = MeltevelConstant.appSharedPref
						.edit();

				MeltevelConstant.appSharedPrefEditor.putInt(
						MeltevelConstant.VODAFONE_USSD_DUMP, 1);

				// The flag is committed only after the insert, and commit blocks, which is
				// acceptable on this worker thread.
				MeltevelConstant.appSharedPrefEditor.commit();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Queried on the UI thread once seeding is complete, so a first launch already shows
			// the defaults.
			list_of_vodafone_ussd_codes = database
					.getAllUSSDCodes(4);

			adapter = new TabContentDisplayAdapter(c, list_of_vodafone_ussd_codes,tface);
			// vodafone_list is the static view from the latest onCreateView, so the adapter
			// attaches to the most recently inflated list.
			vodafone_list.setAdapter(adapter);

		}

	}

}
