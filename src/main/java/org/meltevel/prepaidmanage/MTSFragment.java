/*
 * Lists the USSD codes kept for network id 9 and calls the one the user taps; unlike the other
 * network tabs it sets no title text. onCreateView stores the database, font and default shared
 * preferences in static fields and starts LoadUssdCodesTask, which inserts built-in codes on first
 * use and then binds rows to mts_list. A tap goes through getBalance, which escapes hashes and
 * calls directly or asks first. Long press and the add button open dialogs keyed by 9.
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

public class MTSFragment extends SherlockFragment {
	
	Button add_ussd_code;
	String encoded_ussd;      //to store encoded ussd
	/**
	 * Static, like database, adapter, the code list and tface, so the static nested task can reach
	 * it; each new view overwrites them.
	 */
	static ListView mts_list;
	String ussd="";
	int sel_position=0;
	static Typeface tface;
	private View _fragmentView;
	static MeltevelDatabaseHandler database;
	static TabContentDisplayAdapter adapter;
	static ArrayList<Ussd_Codes_Bean> list_of_mts_ussd_codes;
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		database= new MeltevelDatabaseHandler(getActivity());
        tface=Typeface.createFromAsset(getActivity().getAssets(), MeltevelConstant.APP_FONT_NORMAL);
        
        /**FOR GETTING DEFAULT NETWORK*/
		MeltevelConstant.appSharedPref=PreferenceManager.getDefaultSharedPreferences(getActivity());
				
        // Safe to start before inflation: onPostExecute waits for the main thread, which finishes
        // this method first, and appSharedPref is already set for doInBackground.
        LoadUssdCodesTask task=new LoadUssdCodesTask(getActivity());
        task.execute();
        
		_fragmentView = inflater.inflate(R.layout.mtsfragment, container, false);
		mts_list=(ListView)_fragmentView.findViewById(R.id.list_view_allntwrs);
		
		add_ussd_code = (Button) _fragmentView.findViewById(R.id.add_btn);
		add_ussd_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MeltevelAlertDialog.addNewUssdDialog(getActivity(),9);
			}
		});
		
		mts_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				MeltevelAlertDialog.editDeleteDialog(getActivity(),
						list_of_mts_ussd_codes.get(position).getUssd_id(),
						list_of_mts_ussd_codes.get(position).getUssd_name(),
						9);
				// Returning true stops the long press from also triggering the dial on click.
				return true;
			}
		});
		mts_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions line up with the list the adapter wraps, so this reads the tapped
				// row's code.
				ussd=list_of_mts_ussd_codes.get(position).getUssd_code();
				getBalance(ussd);
			}
		});
		return _fragmentView;
	}
	
	public void getBalance(String ussd_code){
        // The hashes are escaped so that the tel: URI keeps the whole code rather than cutting it
        // at a fragment.
        encoded_ussd=ussd_code.replaceAll("#", MeltevelConstant.ENCODE_HASH);
        // Compared with 8 while the database id is 9; an absent preference is 0 and goes to the
        // confirmation dialog.
        if(MeltevelConstant.appSharedPref.getInt(MeltevelConstant.DEFAULT_NETWORK, 0)==8){
        	startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+encoded_ussd)));
        }
		else{
			MeltevelAlertDialog.chkBeforeDialog("MTS is not your network", "Do u want to continue? ", getActivity(),encoded_ussd);
		}
	}
	
	public static class LoadUssdCodesTask extends AsyncTask<Void, Void, Void>{
		Context c;
		public LoadUssdCodesTask(Context ctx){
			c=ctx;
		}
		@Override
		protected Void doInBackground(Void... params) {
			if(MeltevelConstant.appSharedPref.getInt(MeltevelConstant.MTS_USSD_DUMP,0)==0){
				// Executes only while the flag is still 0; committing 1 afterwards keeps the
				// built-in rows from being inserted twice.
				database.insertUssdCodes(MeltevelConstant.MTS_USSD_CODES, MeltevelConstant.MTS_SERVICES, 9, MeltevelConstant.currentDateandTime);
				MeltevelConstant.appSharedPrefEditor=MeltevelConstant.appSharedPref.edit();
				MeltevelConstant.appSharedPrefEditor.putInt(MeltevelConstant.MTS_USSD_DUMP, 1);
				MeltevelConstant.appSharedPrefEditor.commit();
			}
			return null;
		}
		
		@Override
	    protected void onPostExecute(Void result) {
	        super.onPostExecute(result);

	        // Reads all id 9 rows and builds a new adapter on the context held in c.
	        list_of_mts_ussd_codes = database.getAllUSSDCodes(9);
	        adapter=new TabContentDisplayAdapter(c, list_of_mts_ussd_codes,tface);
	        mts_list.setAdapter(adapter);
	    }
	}
	
    
}
