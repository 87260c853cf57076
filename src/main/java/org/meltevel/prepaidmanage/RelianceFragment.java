/*
 * Shows one network's USSD codes as a list, seeded from MeltevelConstant into the database under
 * network id 6 the first time a shared preference flag is missing. onCreateView starts a
 * background seeding task and then wires the list. Tapping a row dials the code, and long-pressing
 * opens edit or delete. The list, adapter, database and typeface are static, so the static nested
 * task can fill the list view after it finishes.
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

public class RelianceFragment extends SherlockFragment{
	private View _fragmentView;
	static Typeface tface;
	/**
	 * Static and reassigned by every onCreateView, so the task always fills the most recently
	 * inflated list.
	 */
	static ListView reliance_list;
	int sel_position = 0;
	/**
	 * Replaced by the task with a fresh database read, and indexed by row position in both click
	 * listeners.
	 */
	static ArrayList<Ussd_Codes_Bean> list_of_reliance_ussd_codes;
	static MeltevelDatabaseHandler database;
	static TabContentDisplayAdapter adapter;
	TextView title_txtView;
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
		
		// Assigned before the task starts, because the task's doInBackground and onPostExecute
		// both use this static handler.
		database = new MeltevelDatabaseHandler(getActivity());
    	tface = Typeface.createFromAsset(getActivity().getAssets(),MeltevelConstant.APP_FONT_NORMAL);
		MeltevelConstant.appSharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
		
		//storing the default ussd codes in the db in the background
		LoadUssdCodesTask task = new LoadUssdCodesTask(getActivity());
		// Started before the layout is inflated. This is fine because onPostExecute is posted to
		// the UI thread and cannot run until this method has returned and reliance_list has been
		// set.
		task.execute();
		
		
		
		_fragmentView = inflater.inflate(R.layout.reliance_tab_layout, container, false);
		reliance_list = (ListView)_fragmentView.findViewById(R.id.list_view_allntwrs);
		
		title_txtView = (TextView)_fragmentView.findViewById(R.id.title_txtView);
		title_txtView.setText(R.string.reliance);
		title_txtView.setTypeface(tface);
		
		add_ussd_code = (Button)_fragmentView.findViewById(R.id.add_btn);
		add_ussd_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//to show add ussd dialog box
				MeltevelAlertDialog.addNewUssdDialog(getActivity(),6);
			}
		});
		
		reliance_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// custom dialog
				MeltevelAlertDialog.editDeleteDialog(RelianceFragment.this.getActivity(),
						list_of_reliance_ussd_codes.get(position).getUssd_id(),
						list_of_reliance_ussd_codes.get(position).getUssd_name(),
						6);

				// Returning true consumes the long press, so the normal click listener does not
				// also fire.
				return true;
			}
		});

		reliance_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ussd = list_of_reliance_ussd_codes.get(position).getUssd_code();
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
			// The missing key defaults to 0, so the codes are inserted only once per install, and
			// only the first time this fragment is created.
			if(MeltevelConstant.appSharedPref.getInt(MeltevelConstant.RELIANCE_USSD_DUMP, 0) == 0){
				database.insertUssdCodes(MeltevelConstant.RELIANCE_USSD_CODES,MeltevelConstant.RELIANCE_SERVICES,6,MeltevelConstant.currentDateandTime);

				MeltevelConstant.appSharedPrefEditor = MeltevelConstant
						.appSharedPref.edit();
				MeltevelConstant.appSharedPrefEditor.putInt(
						MeltevelConstant.RELIANCE_USSD_DUMP, 1);
				MeltevelConstant.appSharedPrefEditor.commit();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);			
			// Reads back every code for network 6, including any rows added or edited through the
			// dialogs.
			list_of_reliance_ussd_codes = database.getAllUSSDCodes(6);
			adapter = new TabContentDisplayAdapter(context, list_of_reliance_ussd_codes,tface);
			reliance_list.setAdapter(adapter);

		}
		
	}
	
	public void getBalance(String ussd_code){
		// A raw '#' in a tel: URI would start the fragment part and cut the code off. For example,
		// "*123#" becomes "*123" followed by ENCODE_HASH.
		encoded_ussd = ussd_code.replaceAll("#", MeltevelConstant.ENCODE_HASH);
		// default_network holds the tab index of the user's network
		if(MeltevelConstant.appSharedPref.getInt(MeltevelConstant.DEFAULT_NETWORK, 0) == 5){
			// If no default_network is stored, it reads as 0, so the call is made directly only
			// when the user chose pager position 5. ACTION_CALL dials without showing the dialer.
			startActivity(new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + encoded_ussd)));					
		} else {
			//to show whether user wants to proceed or not
			MeltevelAlertDialog.chkBeforeDialog("Reliance is not your network", "Do u want to continue? ", getActivity(), encoded_ussd);
		}
	}

}
