package org.meltevel.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Adapter for the network picker: one text row per network name, as in the settings list.
 */
public class NetworksListAdapterDialog extends SettingsListAdapter {

	public NetworksListAdapterDialog(Context context, ArrayList<String> list_of_networks) {
		super(context, list_of_networks.toArray(new String[list_of_networks.size()]));
	}
}
