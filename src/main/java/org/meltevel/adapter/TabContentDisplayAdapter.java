/*
 * Shows a list of Ussd_Codes_Bean, one row per bean, with the bean's name and code in the typeface
 * the caller supplies. The adapter keeps a reference to the caller's list rather than a copy made
 * here, so getCount and getView read whatever that list holds at the time. Rows are recycled
 * through a ViewHolder stored as each row's tag.
 */
package org.meltevel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.meltevel.object.Ussd_Codes_Bean;
import org.meltevel.prepaidmanage.R;

public class TabContentDisplayAdapter extends BaseAdapter {

	Context context;
	ArrayList<Ussd_Codes_Bean> list_of_ussd_codes;
	Typeface tface;
	
	/**
	 * The typeface is passed in rather than loaded here, so the caller decides which font is used
	 * and can share one instance.
	 */
	public TabContentDisplayAdapter(Context context, ArrayList<Ussd_Codes_Bean> list_of_ussd_codes, Typeface tface) {
		this.context = context;
		this.list_of_ussd_codes = list_of_ussd_codes;
		this.tface = tface;
	}

	@Override
	public int getCount() {
		return list_of_ussd_codes.size();
	}

	@Override
	public Object getItem(int position) {
		return list_of_ussd_codes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the list position, not the bean's stored USSD id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// With no row to reuse, one is inflated and its two TextViews are cached in the holder. A
		// reused row skips findViewById.
		if (convertView == null) {
			
			holder = new ViewHolder();

			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.tab_content_display_layout, null);

			
			holder.ussd_name = (TextView) convertView
					.findViewById(R.id.ussd_name);
			
			holder.ussd_code = (TextView) convertView
					.findViewById(R.id.ussd_code);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		// Both the name and the code come from the same bean at this position.
		holder.ussd_name.setText(list_of_ussd_codes.get(position).getUssd_name());
		holder.ussd_code.setText(list_of_ussd_codes.get(position).getUssd_code());
		holder.ussd_code.setTypeface(tface);
		holder.ussd_name.setTypeface(tface);
		return convertView;
	}

	public static class ViewHolder {
		TextView ussd_name;
		TextView ussd_code;
	}
}
