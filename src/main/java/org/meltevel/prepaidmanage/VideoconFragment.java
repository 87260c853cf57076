/*
 * Lists one network's USSD codes, seeding them once from MeltevelConstant into the database under
 * network id 8, guarded by a shared preference flag. The view is inflated while a background task
 * inserts the codes, and the task then loads them into a static list view. A tap dials the
 * selected code, a long press opens edit or delete, and the add button opens a new-code dialog.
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

public class VideoconFragment extends SherlockFragment{
	private View _fragmentView;
	static Typeface tface;
	/**
	 * Static so the static nested task can reach it; each onCreateView replaces it with the newly
	 * inflated list.
	 */
	static ListView videocon_list;
	int sel_position = 0;
	static ArrayList<Ussd_Codes_Bean> list_of_videocon_ussd_codes;
	static MeltevelDatabaseHandler database;
	static TabContentDisplayAdapter adapter;
	Button add_ussd_code;
	String ussd = "";
	String encoded_ussd;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {

    	// Created before the task starts, since both halves of the task use this static handler.
    	database = new MeltevelDatabaseHandler(getActivity());
    	tface = Typeface.createFromAsset(getActivity().getAssets(),MeltevelConstant.APP_FONT_NORMAL);
		MeltevelConstant.appSharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
		
		LoadUssdCodesTask task = new LoadUssdCodesTask(getActivity());
		// onPostExecute is posted to the UI thread, so it runs only after this method returns and
		// videocon_list has been assigned.
		task.execute();

		_fragmentView = inflater.inflate(R.layout.videocon_fragment, container, false);
		videocon_list = (ListView)_fragmentView.findViewById(R.id.list_view_allntwrs);
		add_ussd_code = (Button)_fragmentView.findViewById(R.id.add_btn);
		add_ussd_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//to show add ussd dialog and let the user input his input
				MeltevelAlertDialog.addNewUssdDialog(getActivity(),8);
			}
		});
		
		videocon_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// custom dialog
				MeltevelAlertDialog.editDeleteDialog(
						VideoconFragment.this.getActivity(),
						list_of_videocon_ussd_codes.get(position).getUssd_id(),
						list_of_videocon_ussd_codes.get(position).getUssd_name(),
						8);

				// Returning true consumes the long press, so the item click does not also run
				// getBalance.
				return true;
			}
		});

		videocon_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ussd = list_of_videocon_ussd_codes.get(position).getUssd_code();
				getBalance(ussd);

			}
		});
		return _fragmentView;
	}
	
	public static class LoadUssdCodesTask extends AsyncTask<Void, Void, Void> {
		Context context;
		
		public LoadUssdCodesTask(Context context){
			this.context = context;
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// The flag defaults to 0, so the seed insert happens once per install and then is
			// skipped.
			if(MeltevelConstant.appSharedPref.getInt(MeltevelConstant.VIDEOCON_USSD_DUMP, 0) == 0){
				database.insertUssdCodes(MeltevelConstant.VIDEOCON_USSD_CODES,MeltevelConstant.VIDEOCON_SERVICES,8,MeltevelConstant.currentDateandTime);

				MeltevelConstant.appSharedPrefEditor = MeltevelConstant
						.appSharedPref.edit();
				MeltevelConstant.appSharedPrefEditor.putInt(
						MeltevelConstant.VIDEOCON_USSD_DUMP, 1);
				MeltevelConstant.appSharedPrefEditor.commit();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);			
			// Reloads network 8's rows from the database, so codes added through the dialogs
			// appear as well.
			list_of_videocon_ussd_codes = database.getAllUSSDCodes(8);
			adapter = new TabContentDisplayAdapter(context, list_of_videocon_ussd_codes,tface);
			videocon_list.setAdapter(adapter);

		}
		
	}
	
	public void getBalance(String ussd_code) {
		// Every '#' is replaced because a raw '#' ends a tel: URI's number part. For example,
		// "*1#2#" has both hashes swapped for ENCODE_HASH.
		encoded_ussd = ussd_code.replaceAll("#", MeltevelConstant.ENCODE_HASH);
		// default_network holds the tab index of the user's network
		if (MeltevelConstant.appSharedPref.getInt(MeltevelConstant.DEFAULT_NETWORK, 0) == 7) {
			// An unset default_network reads as 0, so with no saved choice the confirmation dialog
			// is shown instead of dialing straight away.
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ encoded_ussd)));
		} else {
			//to show whether user wants to proceed or not
			MeltevelAlertDialog.chkBeforeDialog("Videocon is not your network",
					"Do u want to continue? ", getActivity(), encoded_ussd);
		}
	}

}
