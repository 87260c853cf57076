/*
 * Lists the stored USSD codes for network id 10 and dials the one the user taps. onCreateView
 * fills the static database handler, typeface and preferences, then starts LoadUssdCodesTask and
 * wires the add button, long-press and tap handlers. The task seeds the default codes once in the
 * background, then loads the codes for id 10 on the UI thread and gives the list view its adapter.
 * A tap goes through getBalance, which either places the call directly or asks for confirmation
 * first.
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

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

import org.meltevel.adapter.TabContentDisplayAdapter;
import org.meltevel.constants.MeltevelAlertDialog;
import org.meltevel.constants.MeltevelConstant;
import org.meltevel.database.MeltevelDatabaseHandler;
import org.meltevel.object.Ussd_Codes_Bean;

public class VirginMobileFragment extends SherlockFragment {
	private View _fragmentView;
	/**
	 * These fields are static so the static nested LoadUssdCodesTask can reach them without a
	 * fragment reference. Each onCreateView call replaces them with objects built for the current
	 * activity.
	 */
	static MeltevelDatabaseHandler database;
	static Typeface tface;
	static ListView virgin_mob_list;
	static TabContentDisplayAdapter adapter;
	/**
	 * Stays unset until onPostExecute runs. The click handlers index it by list position, and that
	 * position matches because the adapter is built from this same list.
	 */
	static ArrayList<Ussd_Codes_Bean> list_of_virgin_mob_ussd_codes;

	String ussd = "";
	int sel_position = 0;
	String encoded_ussd;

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
		tface = Typeface.createFromAsset(getActivity().getAssets(),
				MeltevelConstant.APP_FONT_NORMAL);
		MeltevelConstant.appSharedPref = PreferenceManager
				.getDefaultSharedPreferences(getActivity());

		// The task starts before inflation. It is safe because its onPostExecute is posted to the
		// main thread and cannot run until this method has returned.
		LoadUssdCodesTask task = new LoadUssdCodesTask(getActivity());
		task.execute();

		_fragmentView = inflater.inflate(R.layout.virgin_mobile_fragment,
				container, false);

		virgin_mob_list = (ListView) _fragmentView
				.findViewById(R.id.list_view_allntwrs);

		add_ussd_code = (Button) _fragmentView.findViewById(R.id.add_btn);

		add_ussd_code.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The value 10 is the network id this tab uses, the same id passed to
				// insertUssdCodes and getAllUSSDCodes below.
				MeltevelAlertDialog.addNewUssdDialog(getActivity(), 10);

			}
		});

		virgin_mob_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {

				MeltevelAlertDialog.editDeleteDialog(getActivity(),list_of_virgin_mob_ussd_codes.get(position).getUssd_id(),list_of_virgin_mob_ussd_codes.get(position).getUssd_name(),10);

				// Returning true consumes the long press, so the normal item click, which would
				// dial the code, does not also fire.
				return true;
			}
		});

		virgin_mob_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						ussd = list_of_virgin_mob_ussd_codes.get(position)
								.getUssd_code();
						getBalance(ussd);
					}
				});

		return _fragmentView;
	}

	public void getBalance(String ussd_code) {
		// An unencoded '#' in a tel: URI starts the fragment, so it is replaced before parsing.
		// For example, *123# becomes *123 followed by ENCODE_HASH.
		encoded_ussd = ussd_code.replaceAll("#",
				MeltevelConstant.ENCODE_HASH);
		
		
		// The call is made directly only when the saved default-network value equals 9. A missing
		// preference reads as 0 and falls through to the confirmation dialog.
		if(MeltevelConstant.appSharedPref.getInt(MeltevelConstant.DEFAULT_NETWORK, 0)==9){
			
			startActivity(new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+encoded_ussd)));
			
		}else{
			
			MeltevelAlertDialog.chkBeforeDialog("Virgin Mobile is not your network", "Do u want to continue? ", getActivity(), encoded_ussd);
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

			// The flag is kept per network key, so seeding this tab does not affect the other
			// tabs.
			// Seed the default codes only once
			if (MeltevelConstant.appSharedPref.getInt(MeltevelConstant.VIRGIN_MOBILE_USSD_DUMP, 0) == 0) {

				// Stores the default code and service-name arrays under network id 10. The flag
				// below is written only after this call returns.
				database.insertUssdCodes(
						MeltevelConstant.VIRGIN_MOBILE_USSD_CODES,
						MeltevelConstant.VIRGIN_MOBILE_SERVICES,
						10,
						MeltevelConstant.currentDateandTime);
				MeltevelConstant.appSharedPrefEditor = MeltevelConstant.appSharedPref
						.edit();

				MeltevelConstant.appSharedPrefEditor.putInt(
						MeltevelConstant.VIRGIN_MOBILE_USSD_DUMP, 1);

				// commit writes synchronously, which here happens on the background thread rather
				// than the UI thread.
				MeltevelConstant.appSharedPrefEditor.commit();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Runs on the UI thread after doInBackground has finished, so the query sees any
			// defaults seeded just before.
			list_of_virgin_mob_ussd_codes = database
					.getAllUSSDCodes(10);

			adapter = new TabContentDisplayAdapter(c,
					list_of_virgin_mob_ussd_codes, tface);
			virgin_mob_list.setAdapter(adapter);

		}

	}

}
