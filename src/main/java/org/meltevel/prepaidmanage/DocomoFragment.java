/*
 * Shows the USSD codes saved under network id 5 and places a call with the one the user picks.
 * Creating the view fills static fields with the database, font and default shared preferences,
 * then launches LoadUssdCodesTask, which inserts the built-in codes the first time and then binds
 * the database rows to docomo_list. Picking a row passes its code to getBalance, which escapes
 * hashes and calls directly or through a confirmation dialog. A long press opens edit/delete and
 * the add button opens the add dialog, both with id 5.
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

public class DocomoFragment extends SherlockFragment {
	
	Button add_ussd_code;
	String encoded_ussd;      //to store encoded ussd
	/**
	 * Kept static, like database, adapter, the code list and tface, because the static nested task
	 * uses them; each new view replaces them.
	 */
	static ListView docomo_list;
	String ussd="";
	int sel_position=0;
	static Typeface tface;
	private View _fragmentView;
	static MeltevelDatabaseHandler database;
	static TabContentDisplayAdapter adapter;
	static ArrayList<Ussd_Codes_Bean> list_of_docomo_ussd_codes;
	TextView title_txtView;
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
        
    	// onPostExecute cannot run until this method returns on the main thread, so docomo_list is
    	// already found when the adapter is set; appSharedPref is assigned above because the
    	// background step reads it.
    	LoadUssdCodesTask task=new LoadUssdCodesTask(getActivity());
        task.execute();
        
		_fragmentView = inflater.inflate(R.layout.docomo_tab_layout, container, false);
		docomo_list=(ListView)_fragmentView.findViewById(R.id.list_view_allntwrs);
		
		title_txtView=(TextView)_fragmentView.findViewById(R.id.title_txtView);
		title_txtView.setText(R.string.docomo);
		title_txtView.setTypeface(tface);
		
		add_ussd_code = (Button) _fragmentView.findViewById(R.id.add_btn);
		add_ussd_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MeltevelAlertDialog.addNewUssdDialog(getActivity(),5);
			}
		});
		
		docomo_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				MeltevelAlertDialog.editDeleteDialog(getActivity(),
						list_of_docomo_ussd_codes.get(position).getUssd_id(),
						list_of_docomo_ussd_codes.get(position).getUssd_name(),5);
				// Consuming the long press keeps the item click from firing and dialing as well.
				return true;
			}
		});
		docomo_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes the same list the adapter was built from, so the code
				// matches the row that was tapped.
				ussd=list_of_docomo_ussd_codes.get(position).getUssd_code();
				getBalance(ussd);
			}
		});
		return _fragmentView;
	}
	
	public void getBalance(String ussd_code){
        // Every '#' becomes ENCODE_HASH, because an unescaped hash would start the URI fragment
        // and truncate the code.
        encoded_ussd=ussd_code.replaceAll("#", MeltevelConstant. ENCODE_HASH);
        // Checks the default network against 4, while the database and dialogs use 5; an unset
        // preference gives 0, so the user is asked before the call.
        if(MeltevelConstant.appSharedPref.getInt(MeltevelConstant.DEFAULT_NETWORK, 0)==4){
        	startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+encoded_ussd)));
        }
		else{
			MeltevelAlertDialog.chkBeforeDialog("Docomo is not your network", "Do u want to continue? ", getActivity(),encoded_ussd);
		}
	}
	
	public static class LoadUssdCodesTask extends AsyncTask<Void, Void, Void>{
		Context c;
		public LoadUssdCodesTask(Context ctx){
			c=ctx;
		}
		@Override
		protected Void doInBackground(Void... params) {
			if(MeltevelConstant.appSharedPref.getInt(MeltevelConstant.DOCOMO_USSD_DUMP,0)==0){
				// Inserts the built-in codes under id 5 only while the flag is 0, then commits 1
				// so that later views skip this insert.
				database.insertUssdCodes(MeltevelConstant.DOCOMO_USSD_CODES, MeltevelConstant.DOCOMO_SERVICES,5, MeltevelConstant.currentDateandTime);
				MeltevelConstant.appSharedPrefEditor=MeltevelConstant.appSharedPref.edit();
				MeltevelConstant.appSharedPrefEditor.putInt(MeltevelConstant.DOCOMO_USSD_DUMP, 1);
				MeltevelConstant.appSharedPrefEditor.commit();
			}
			return null;
		}
		
		@Override
	    protected void onPostExecute(Void result) {
	        super.onPostExecute(result);

	        // Loads all rows for id 5 and wraps them in a new adapter using the context kept in c.
	        list_of_docomo_ussd_codes = database.getAllUSSDCodes(5);
	        adapter=new TabContentDisplayAdapter(c, list_of_docomo_ussd_codes,tface);
	        docomo_list.setAdapter(adapter);
	    }
		
	}

    
}
