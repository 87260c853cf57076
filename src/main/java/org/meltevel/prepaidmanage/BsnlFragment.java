/*
 * Lists the stored USSD codes for network id 7 and dials the one the user taps. onCreateView puts
 * the database, font and default shared preferences into static fields, then starts
 * LoadUssdCodesTask, which inserts the built-in codes once and then fills the list from the
 * database. A tap sends the row's code to getBalance, which escapes hashes and then either calls
 * at once or asks first. A long press opens the edit/delete dialog and the add button opens the
 * add dialog, both keyed by 7.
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

public class BsnlFragment extends SherlockFragment {
	
	Button add_ussd_code;
	String encoded_ussd;      //to store encoded ussd
	/**
	 * Static so that the static nested task can reach it, as it can the database, the adapter, the
	 * code list and tface; each newly created view overwrites all of them.
	 */
	static ListView bsnl_list;
	String ussd="";
	int sel_position=0;
	static MeltevelDatabaseHandler database;
	static TabContentDisplayAdapter adapter;
	static ArrayList<Ussd_Codes_Bean> list_of_bsnl_ussd_codes;
	TextView title_txtView;
	static Typeface tface;
	private View _fragmentView;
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
        
        /***FOR GETTING DEFAULT NETWORK**/
    	MeltevelConstant.appSharedPref=PreferenceManager.getDefaultSharedPreferences(getActivity());
        
        
        // Started before inflation, but onPostExecute runs on the main thread only after
        // onCreateView returns, so bsnl_list is set by then; appSharedPref must already be
        // assigned because doInBackground reads it.
        LoadUssdCodesTask task=new LoadUssdCodesTask(getActivity());
        task.execute();
        
		_fragmentView = inflater.inflate(R.layout.bsnl_tab_layout, container, false);
		bsnl_list=(ListView)_fragmentView.findViewById(R.id.list_view_allntwrs);
		
		title_txtView=(TextView)_fragmentView.findViewById(R.id.title_txtView);
		title_txtView.setText(R.string.bsnl);
		title_txtView.setTypeface(tface);
		
		add_ussd_code = (Button) _fragmentView.findViewById(R.id.add_btn);
		add_ussd_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MeltevelAlertDialog.addNewUssdDialog(getActivity(),7);
			}
		});
		
		bsnl_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				MeltevelAlertDialog.editDeleteDialog(getActivity(),
						list_of_bsnl_ussd_codes.get(position).getUssd_id(),
						list_of_bsnl_ussd_codes.get(position).getUssd_name(),
						7);
				// Returning true consumes the long press, so the tap handler does not also dial
				// the code.
				return true;
			}
		});
		bsnl_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ussd=list_of_bsnl_ussd_codes.get(position).getUssd_code();
				getBalance(ussd);
			}
		});
		return _fragmentView;
	}
	
	public void getBalance(String ussd_code){
        // A raw '#' would begin the fragment of the tel: URI and cut the code short, so each one
        // is replaced first.
        encoded_ussd=ussd_code.replaceAll("#", MeltevelConstant.ENCODE_HASH);
		// The preference is compared with 6, not the 7 used for the database; a missing preference
		// reads as 0 and takes the confirmation path.
		if(MeltevelConstant.appSharedPref.getInt(MeltevelConstant.DEFAULT_NETWORK, 0)==6){
        	startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+encoded_ussd)));
   		 }
		else{
			MeltevelAlertDialog.chkBeforeDialog("Bsnl is not your network", "Do u want to continue? ", getActivity(),encoded_ussd);
		}
	}
	
	public static class LoadUssdCodesTask extends AsyncTask<Void, Void, Void>{
		Context c;
		public LoadUssdCodesTask(Context ctx){
			c=ctx;
		}
		@Override
		protected Void doInBackground(Void... params) {
			if(MeltevelConstant.appSharedPref.getInt(MeltevelConstant.BSNL_USSD_DUMP,0)==0){
				// Runs only while the dump flag is 0, its default when absent; setting it to 1
				// with commit stops later views from inserting the same rows again.
				database.insertUssdCodes(MeltevelConstant.BSNL_USSD_CODES, MeltevelConstant.BSNL_SERVICES,7, MeltevelConstant.currentDateandTime);
				MeltevelConstant.appSharedPrefEditor=MeltevelConstant.appSharedPref.edit();
				MeltevelConstant.appSharedPrefEditor.putInt(MeltevelConstant.BSNL_USSD_DUMP, 1);
				MeltevelConstant.appSharedPrefEditor.commit();
			}
			return null;
		}
		
		@Override
	    protected void onPostExecute(Void result) {
	        super.onPostExecute(result);

	        // Reads every row for id 7 and builds a fresh adapter on the activity context held in
	        // c.
	        list_of_bsnl_ussd_codes = database.getAllUSSDCodes(7);
	        adapter=new TabContentDisplayAdapter(c, list_of_bsnl_ussd_codes,tface);
	        bsnl_list.setAdapter(adapter);
	    }
		
	}
    
}
