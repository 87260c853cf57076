/*
 * Shows one row per string in the given array, pairing the label at index i with the drawable at
 * the same index of MeltevelConstant.SHARE_NETWORKS_IMAGES. The text is drawn in the app's normal
 * asset font. Each row is inflated once, and its child views are kept in a ViewHolder stored as
 * the row's tag for reuse.
 */
package org.meltevel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.meltevel.constants.MeltevelConstant;
import org.meltevel.prepaidmanage.R;

/**
 * Adapter for a fixed list of labels, each shown with an icon taken by the same index from
 * MeltevelConstant.SHARE_NETWORKS_IMAGES.
 */
public class ListWithImageAdapter extends BaseAdapter {

	Context context;
	String[] shareNetworksList;
	Typeface tface;
	
	public ListWithImageAdapter(Context context, String[] sNetworksList) {
		this.context = context;
		this.shareNetworksList = sNetworksList;
		// The font is loaded from assets once per adapter, not once per row, and every getView
		// call reuses this instance.
		this.tface =  Typeface.createFromAsset(context.getAssets(), MeltevelConstant.APP_FONT_NORMAL);
	}

	@Override
	public int getCount() {
		return shareNetworksList.length;
	}

	@Override
	public Object getItem(int position) {
		return shareNetworksList[position];
	}

	@Override
	public long getItemId(int position) {
		// The id is the array index, since the labels carry no id of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// A null convertView means no row is available for reuse, so one is inflated and its views
		// are looked up once. Later calls read them back from the tag.
		if (convertView == null) {
			
			holder = new ViewHolder();

			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = layoutInflater.inflate(R.layout.about_list_item_layout, null);
			
			holder.about_list_txt = (TextView) convertView
					.findViewById(R.id.about_list_item_txt);
			
			holder.about_list_img = (ImageView) convertView.findViewById(R.id.about_list_img);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		holder.about_list_txt.setText(shareNetworksList[position]);
		holder.about_list_txt.setTypeface(tface);
		// The label array must be no longer than SHARE_NETWORKS_IMAGES, which has three entries. A
		// fourth label would reach index 3 here and throw ArrayIndexOutOfBoundsException.
		holder.about_list_img.setImageResource(MeltevelConstant.SHARE_NETWORKS_IMAGES[position]);
		return convertView;
	}

	public static class ViewHolder {
		TextView about_list_txt;
		ImageView about_list_img;
	}
}
