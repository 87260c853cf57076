/*
 * Presents the USSD codes stored for network id 3 and dials whichever one is tapped. onCreateView
 * first loads the default shared preferences, then the database and font, into static fields and
 * starts LoadUssdCodesTask, which inserts the built-in codes once and then binds the stored rows
 * to idea_list. A tap hands the code to getBalance, which escapes hashes and calls at once or
 * after confirmation. A long press leads to the edit/delete dialog and the add button to the add
 * dialog, both with id 3.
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

public class IdeaFragment extends SherlockFragment {
	
	Button add_ussd_code;
	String encoded_ussd;      //to store encoded ussd
	/**
	 * Static together with database, adapter, the code list and tface so that the static nested
	 * task can use them; every new view overwrites them.
	 */
	static ListView idea_list;
	String ussd="";
	int sel_position=0;
	static Typeface tface;
	private View _fragmentView;
	static MeltevelDatabaseHandler database;
	static TabContentDisplayAdapter adapter;
	static ArrayList<Ussd_Codes_Bean> list_of_idea_ussd_codes;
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
		/**FOR GETTING DEFAULT NETWORK*/
		MeltevelConstant.appSharedPref=PreferenceManager.getDefaultSharedPreferences(getActivity());
					
		// The preference assignment just above must come before the task starts, since
		// doInBackground reads appSharedPref.
		database= new MeltevelDatabaseHandler(getActivity());
        tface=Typeface.createFromAsset(getActivity().getAssets(), MeltevelConstant.APP_FONT_NORMAL);
        // Although started before inflation, the task posts onPostExecute to the main thread,
        // which stays busy until this method returns, so idea_list is assigned in time.
        LoadUssdCodesTask task=new LoadUssdCodesTask(getActivity());
        task.execute();
        
		_fragmentView = inflater.inflate(R.layout.idea_tab_layout, container, false);
		idea_list=(ListView)_fragmentView.findViewById(R.id.list_view_allntwrs);
		
		title_txtView=(TextView)_fragmentView.findViewById(R.id.title_txtView);
		title_txtView.setText(R.string.idea);
		title_txtView.setTypeface(tface);
		
		add_ussd_code = (Button) _fragmentView.findViewById(R.id.add_btn);
		add_ussd_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MeltevelAlertDialog.addNewUssdDialog(getActivity(),3);
			}
		});
		
		idea_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				MeltevelAlertDialog.editDeleteDialog(getActivity(),
						list_of_idea_ussd_codes.get(position).getUssd_id(),
						list_of_idea_ussd_codes.get(position).getUssd_name(),
						3);
				// True marks the long press as handled, so the row's click handler does not run
				// too.
				return true;
			}
		});
		idea_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter was built from this same list, so the position picks the code of the
				// tapped row.
				ussd=list_of_idea_ussd_codes.get(position).getUssd_code();
				getBalance(ussd);
			}
		});
		return _fragmentView;
	}
	
	public void getBalance(String ussd_code){
        // Replacing each '#' keeps the tel: URI from treating the rest of the code as a fragment.
        encoded_ussd=ussd_code.replaceAll("#",MeltevelConstant. ENCODE_HASH);
        // Here the default network must equal 2, whereas the database uses 3; with no saved
        // preference the value is 0 and the dialog is shown.
        if(MeltevelConstant.appSharedPref.getInt(MeltevelConstant.DEFAULT_NETWORK, 0)==2){
        	startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+encoded_ussd)));
        }
		else{
			MeltevelAlertDialog.chkBeforeDialog("Idea is not your network", "Do u want to continue? ", getActivity(),encoded_ussd);
		}
	}
	
	public static class LoadUssdCodesTask extends AsyncTask<Void, Void, Void>{
		Context c;
		public LoadUssdCodesTask(Context ctx){
			c=ctx;
		}
		@Override
		protected Void doInBackground(Void... params) {
			if(MeltevelConstant.appSharedPref.getInt(MeltevelConstant.IDEA_USSD_DUMP,0)==0){
				// The dump flag defaults to 0, so the built-in codes go in only once; writing 1
				// afterwards prevents duplicate rows on later views.
				database.insertUssdCodes(MeltevelConstant.IDEA_USSD_CODES, MeltevelConstant.IDEA_SERVICES,3, MeltevelConstant.currentDateandTime);
				MeltevelConstant.appSharedPrefEditor=MeltevelConstant.appSharedPref.edit();
				MeltevelConstant.appSharedPrefEditor.putInt(MeltevelConstant.IDEA_USSD_DUMP, 1);
				MeltevelConstant.appSharedPrefEditor.commit();
			}
			return null;
		}
		
		@Override
	    protected void onPostExecute(Void result) {
	        super.onPostExecute(result);

	        // Fetches every code with id 3 and replaces the adapter, built on the activity context
	        // in c.
	        list_of_idea_ussd_codes = database.getAllUSSDCodes(3);
	        adapter=new TabContentDisplayAdapter(c, list_of_idea_ussd_codes,tface);
	        idea_list.setAdapter(adapter);
	    }
		
	}
    
}
