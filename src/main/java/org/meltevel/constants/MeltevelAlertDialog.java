/*
 * Static helpers that build AlertDialogs for choosing the default network, confirming a USSD dial,
 * and adding, editing or deleting stored USSD codes. The network chooser writes to the default
 * SharedPreferences through the static MeltevelConstant.appSharedPref and appSharedPrefEditor
 * fields, then moves PrepaidManage._viewPager to the saved page. Dialogs that change the database
 * go through a new MeltevelDatabaseHandler and then call reloadBasedOnNetwork, which starts the
 * matching fragment's LoadUssdCodesTask for network ids 1 to 10. editDeleteDialog leads on to
 * updateDialog or chkBeforeDelete.
 */
package org.meltevel.constants;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import org.meltevel.adapter.NetworksListAdapterDialog;
import org.meltevel.adapter.SettingsListAdapter;
import org.meltevel.database.MeltevelDatabaseHandler;
import org.meltevel.object.Ussd_Codes_Bean;
import org.meltevel.prepaidmanage.AircelFragment;
import org.meltevel.prepaidmanage.AirtelFragment;
import org.meltevel.prepaidmanage.BsnlFragment;
import org.meltevel.prepaidmanage.DocomoFragment;
import org.meltevel.prepaidmanage.IdeaFragment;
import org.meltevel.prepaidmanage.MTSFragment;
import org.meltevel.prepaidmanage.PrepaidManage;
import org.meltevel.prepaidmanage.R;
import org.meltevel.prepaidmanage.RelianceFragment;
import org.meltevel.prepaidmanage.VideoconFragment;
import org.meltevel.prepaidmanage.VirginMobileFragment;
import org.meltevel.prepaidmanage.VodafoneFragment;

public class MeltevelAlertDialog extends Activity {
	
	/**
	 * Picking row i stores i as DEFAULT_NETWORK and sets POPUP_FLAG to 1. Cancel and Back set only
	 * POPUP_FLAG and return the pager to the stored default. Exceptions while building the dialog
	 * are printed, not thrown.
	 */
	public static void onAlertDialog(final Context context, ArrayList<String> list_of_networks){
		
		try {
			
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			View view = inflater.inflate(R.layout.network_list_layout, null);
			
			ListView lv = (ListView) view.findViewById(R.id.list_of_networks);
			
			NetworksListAdapterDialog clad = new NetworksListAdapterDialog(context,
					list_of_networks);
			
			lv.setAdapter(clad);
			
			builder.setCancelable(true);
			builder.setTitle("Select Your Network");
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							// Cancel reloads appSharedPref from the context before editing, so
							// this path does not depend on the static field having been set
							// elsewhere.
							MeltevelConstant.appSharedPref = PreferenceManager
									.getDefaultSharedPreferences(context);
							MeltevelConstant.appSharedPrefEditor = MeltevelConstant.appSharedPref
									.edit();
							MeltevelConstant.appSharedPrefEditor.putInt(
									MeltevelConstant.POPUP_FLAG, 1);
							MeltevelConstant.appSharedPrefEditor.commit();
							// If DEFAULT_NETWORK was never stored, getInt returns -1 and that
							// value is passed on. ViewPager treats a negative index as page 0.
							PrepaidManage._viewPager
									.setCurrentItem(MeltevelConstant.appSharedPref
											.getInt(MeltevelConstant.DEFAULT_NETWORK, -1));

							dialog.dismiss();
						}
					});
			
			// The dialog is created before the item listener is attached, so the listener can
			// close it through this final reference.
			final AlertDialog alertDialog = builder.create();
			alertDialog.setView(view);
			alertDialog.show();
			
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					
					// Unlike the Cancel and Back paths, this path does not reload appSharedPref
					// first. It needs the static field to be set already.
					MeltevelConstant.appSharedPrefEditor = MeltevelConstant.appSharedPref
							.edit();
					MeltevelConstant.appSharedPrefEditor.putInt(
							MeltevelConstant.POPUP_FLAG, 1);
					// The tapped position is stored as the default network and used as the pager
					// index. The order of list_of_networks must therefore match the pager's page
					// order. For example, tapping the third row stores 2 and shows page 2.
					MeltevelConstant.appSharedPrefEditor.putInt(
							MeltevelConstant.DEFAULT_NETWORK, position);
					MeltevelConstant.appSharedPrefEditor.commit();
					PrepaidManage._viewPager
							.setCurrentItem(MeltevelConstant.appSharedPref
									.getInt(MeltevelConstant.DEFAULT_NETWORK, -1));
					
					alertDialog.dismiss();
				}
				
			});
			
			alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						// Acting only on a key release that was not cancelled saves once per Back
						// press, rather than on both the down and the up event.
						if (event.getAction() == KeyEvent.ACTION_UP
								&& !event.isCanceled()) {
							MeltevelConstant.appSharedPref = PreferenceManager
									.getDefaultSharedPreferences(context);
							MeltevelConstant.appSharedPrefEditor = MeltevelConstant.appSharedPref
									.edit();
							MeltevelConstant.appSharedPrefEditor.putInt(
									MeltevelConstant.POPUP_FLAG, 1);

							MeltevelConstant.appSharedPrefEditor.commit();
							PrepaidManage._viewPager
									.setCurrentItem(MeltevelConstant.appSharedPref
											.getInt(MeltevelConstant.DEFAULT_NETWORK, -1));

							dialog.dismiss();
						}
					}

					// Returning false leaves the Back key to the dialog's own handling as well.
					return false;
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Yes starts ACTION_CALL with "tel:" followed by ussd_code, which requires the CALL_PHONE
	 * permission. Uri.parse reads a raw '#' as the start of a fragment, so callers must pass '#'
	 * percent-encoded, as MeltevelConstant.ENCODE_HASH gives. No just closes the dialog.
	 */
	public static void chkBeforeDialog(String title,String msg,final Context context,final String ussd_code){
		
		try {
			
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title);
			builder.setCancelable(true); 
			builder.setMessage(msg);
			builder.setPositiveButton("Yes", new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					context.startActivity(new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:" + ussd_code)));
					dialog.dismiss();
				}
				
			});
			builder.setNegativeButton("No", new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which) {
						
					dialog.dismiss();
				}
				
			});
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void chkBeforeDelete(String msg,final Context context,final int del_pos,final int network_id,final String ussd_name){
		
		try {
			
			// The handler is created before the dialog is shown so the Yes listener can capture
			// it.
			final MeltevelDatabaseHandler database = new MeltevelDatabaseHandler(context);
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setCancelable(true);
			builder.setTitle(msg);
			builder.setPositiveButton("Yes", new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					// del_pos is passed to deleteUssdCode as the row id; editDeleteDialog supplies
					// the USSD id here. The toast appears only when status is 1, but the list
					// reloads whatever the status.
					int status = database.deleteUssdCode(del_pos);
					if(status == 1)
						
						Toast.makeText(context, "Deleted " + ussd_name, Toast.LENGTH_SHORT).show();
					reloadBasedOnNetwork(context, network_id);
					dialog.dismiss();
				}
				
			});
			builder.setNegativeButton("No", new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which) {
						
					dialog.dismiss();
				}
				
			});
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * If Save finds an empty field, it shows a toast and opens a new copy of this dialog, because
	 * AlertDialog closes after a button click. The text already typed is not carried over. For
	 * example, a name of "Balance" with an empty code gives "Please enter the USSD code" and a
	 * blank dialog.
	 */
	public static void addNewUssdDialog(final Context context,final int network_id){
		
		final MeltevelDatabaseHandler database = new MeltevelDatabaseHandler(context);
		try {
			
			AlertDialog.Builder builder = new AlertDialog.Builder(context);

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			View view = inflater.inflate(R.layout.add_ussd_dialog_layout, null);
			
			final EditText service_name = (EditText) view.findViewById(R.id.service_name);
			final EditText ussd_code = (EditText) view.findViewById(R.id.ussd_code);
			
			builder.setCancelable(true);
			builder.setTitle("Add new USSD");
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			
			builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					try{
						// The both-empty case is tested first, so its combined message takes the
						// place of the single-field messages.
						if (service_name.getText().length() == 0  && ussd_code.getText().length() == 0) {
							Toast.makeText(context, "Please enter the Service name and USSD code", Toast.LENGTH_SHORT).show(); 
							addNewUssdDialog(context,network_id);
						} 
						
						else if (service_name.getText().length() == 0) {
							Toast.makeText(context, "Please enter the Service name", Toast.LENGTH_SHORT).show(); 
							addNewUssdDialog(context,network_id);
						} 
						
						else if (ussd_code.getText().length() == 0) {
							Toast.makeText(context, "Please enter the USSD code", Toast.LENGTH_SHORT).show(); 
							addNewUssdDialog(context,network_id);
						} 
						else{
							
							// currentDateandTime is fixed when MeltevelConstant is initialised, so
							// every code added in one process gets the same stored time.
							int status = database.addUserUssdCode(ussd_code.getText().toString(), service_name.getText().toString(), network_id,MeltevelConstant.currentDateandTime);
							// The toast appears only when status is 1. The reload and dismiss run
							// either way.
							if(status == 1)
								
								Toast.makeText(context, "Added "+service_name.getText().toString(), Toast.LENGTH_SHORT).show();
							reloadBasedOnNetwork(context,network_id);
							dialog.dismiss();
						}
					}
					catch(Exception e){
						e.printStackTrace();
					}
				}
			});
			
			AlertDialog alertDialog = builder.create();
			alertDialog.setView(view);
			alertDialog.show();
			
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Ids 1 to 10 map in order to Airtel, Aircel, Idea, Vodafone, Docomo, Reliance, BSNL,
	 * Videocon, MTS and Virgin Mobile. Any other id matches no case and nothing is reloaded. Each
	 * call builds a new task instance and runs it with execute().
	 */
	public static void reloadBasedOnNetwork(Context context,int network_id){
		
		switch(network_id){
		case  1:
			
			AirtelFragment.LoadUssdCodesTask airtel = new AirtelFragment.LoadUssdCodesTask(context); 
			airtel.execute();
			break;
			
		case  2:
				
			AircelFragment.LoadUssdCodesTask aircel = new AircelFragment.LoadUssdCodesTask(context); 
			aircel.execute();
			break;
			
		case  3:
			
			IdeaFragment.LoadUssdCodesTask idea = new IdeaFragment.LoadUssdCodesTask(context); 
			idea.execute();
			break;
			
		case  4:
			
			VodafoneFragment.LoadUssdCodesTask vodafone = new VodafoneFragment.LoadUssdCodesTask(context); 
			vodafone.execute();
			break;
			
		case  5:
			
			DocomoFragment.LoadUssdCodesTask docomo = new DocomoFragment.LoadUssdCodesTask(context); 
			docomo.execute();
			break;
			
		case  6:
			
			RelianceFragment.LoadUssdCodesTask reliance = new RelianceFragment.LoadUssdCodesTask(context); 
			reliance.execute();
			break;
			
		case  7:
			
			BsnlFragment.LoadUssdCodesTask bsnl = new BsnlFragment.LoadUssdCodesTask(context); 
			bsnl.execute();
			break;
			
		case  8:
			
			VideoconFragment.LoadUssdCodesTask videocon = new VideoconFragment.LoadUssdCodesTask(context); 
			videocon.execute();
			break;
			
		case  9:
			
			MTSFragment.LoadUssdCodesTask mts = new MTSFragment.LoadUssdCodesTask(context); 
			mts.execute();
			break;
			
		case  10:
			
			VirginMobileFragment.LoadUssdCodesTask virgin_mob = new VirginMobileFragment.LoadUssdCodesTask(context); 
			virgin_mob.execute();
			break;
			
		}
	}
	
	/**
	 * Offers Edit (position 0) or Delete (position 1) for one stored code. Position order follows
	 * EDIT_DELETE_OPTIONS.
	 */
	public static void editDeleteDialog(final Context context,final int ussd_id,final String ussd_name,final int network_id){
		
		// The handler and adapter are created once, before the dialog, for the click listener to
		// capture.
		final MeltevelDatabaseHandler database = new MeltevelDatabaseHandler(context);
		final SettingsListAdapter options = new SettingsListAdapter(
				context, MeltevelConstant.EDIT_DELETE_OPTIONS);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The list click position selects the action: 0 is Edit and 1 is Delete.
		builder.setAdapter(options, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int pos) {
				
				switch (pos) {
				case 0:
				{
					// Edit reads the row again by ussd_id so the edit form shows the stored
					// values. If no row comes back, the list is empty and no edit dialog opens.
					ArrayList<Ussd_Codes_Bean> list_of_ussd_codes = database.getUssdCode(ussd_id);
					if(list_of_ussd_codes.size() > 0){
						updateDialog(context,list_of_ussd_codes.get(0).getUssd_id(), list_of_ussd_codes.get(0).getUssd_code(), list_of_ussd_codes.get(0).getUssd_name(),network_id);
						dialog.dismiss();
					}
				}
					break;
				case 1:
					// ussd_id is passed as del_pos, and the name is used both in the prompt and in
					// the "Deleted" toast.
					chkBeforeDelete("Delete "+ussd_name+"?",context,ussd_id,network_id,ussd_name);
					dialog.dismiss();
					break;
				}
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Opens the same form as addNewUssdDialog, filled with the current code and name. Unlike
	 * addNewUssdDialog, Update writes the fields as they stand, including empty text.
	 */
	public static void updateDialog(final Context context,final int ussd_code_id,String ussd_code_val,String ussd_name,final int network_id){
		
		final MeltevelDatabaseHandler database = new MeltevelDatabaseHandler(context);
		try {
			
			AlertDialog.Builder builder = new AlertDialog.Builder(context);

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			View view = inflater.inflate(R.layout.add_ussd_dialog_layout, null);
			
			final EditText service_name = (EditText) view.findViewById(R.id.service_name);
			final EditText ussd_code = (EditText) view.findViewById(R.id.ussd_code);
			ussd_code.setText(ussd_code_val);
			service_name.setText(ussd_name);
			builder.setCancelable(true);
			builder.setTitle("Edit USSD code");
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			
			builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					try{
							
						// The row is chosen by ussd_code_id, and both text fields overwrite the
						// stored code and name. The toast appears only when status is 1, and the
						// list reloads either way.
						int status = database.updateUssdCode(ussd_code_id, ussd_code.getText().toString(), service_name.getText().toString());
						if(status == 1)
							Toast.makeText(context, "Updated "+service_name.getText().toString(), Toast.LENGTH_SHORT).show();
						reloadBasedOnNetwork(context,network_id);
						dialog.dismiss();
				}
				catch(Exception e){
					e.printStackTrace();
				}
				}
			});
			
			AlertDialog alertDialog = builder.create();
			alertDialog.setView(view);
			alertDialog.show();
			
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
}
