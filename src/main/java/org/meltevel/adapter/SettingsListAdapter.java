package org.meltevel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.meltevel.constants.MeltevelConstant;
import org.meltevel.prepaidmanage.R;

/**
 * Adapter for a fixed list of labels, one text row each, in the app font.
 */
public class SettingsListAdapter extends ArrayAdapter<String> {

	Typeface tface;

	public SettingsListAdapter(Context context, String[] sList) {
		super(context, R.layout.settings_list_item_layout, sList);
		// Loaded once per adapter, not once per row
		this.tface = Typeface.createFromAsset(context.getAssets(), MeltevelConstant.APP_FONT_NORMAL);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setTypeface(tface);
		return row;
	}
}
