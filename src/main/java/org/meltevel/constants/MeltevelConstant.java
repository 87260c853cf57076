/*
 * Holds the app-wide constants: asset font file names, SharedPreferences keys, per-network service
 * labels paired by index with USSD code strings, SQLite table and column names with their CREATE
 * statements, and labels and drawables for small option lists. It also holds two mutable static
 * fields, appSharedPref and appSharedPrefEditor. Dialog code assigns and reads these, so whichever
 * caller last set them decides which preferences object later reads use.
 */
package org.meltevel.constants;

import android.content.SharedPreferences;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.meltevel.prepaidmanage.R;

public class MeltevelConstant {

	/**
	 * These are file names inside the app's assets folder, opened with Typeface.createFromAsset.
	 */
	public static final String APP_FONT_NORMAL = "DroidSans.ttf";
	public static final String APP_FONT_BOLD = "DroidSans-Bold.ttf";
	/**
	 * Neither field is final, and each starts as null until some caller assigns it.
	 */
	public static SharedPreferences appSharedPref;
	public static SharedPreferences.Editor appSharedPrefEditor;

	// Encoded Hash

	public static final String ENCODE_HASH = Uri.encode("#");

	// Dumps

	public static final String AIRTEL_USSD_DUMP = "airtel_ussd_dump";
	public static final String AIRCEL_USSD_DUMP = "aircel_ussd_dump";
	public static final String IDEA_USSD_DUMP = "idea_ussd_dump";
	public static final String VODAFONE_USSD_DUMP = "vodafone_ussd_dump";
	public static final String DOCOMO_USSD_DUMP = "docomo_ussd_dump";
	public static final String RELIANCE_USSD_DUMP = "reliance_ussd_dump";
	public static final String BSNL_USSD_DUMP = "bsnl_ussd_dump";
	public static final String VIDEOCON_USSD_DUMP = "videocon_ussd_dump";
	public static final String MTS_USSD_DUMP = "mts_ussd_dump";
	public static final String VIRGIN_MOBILE_USSD_DUMP = "virgin_mobile_ussd_dump";

	// Shared Preference keys
	public static final String DEFAULT_NETWORK = "default_network";
	public static final String INSERT_FIRST_TIME = "insert_first_time";
	public static final String POPUP_FLAG = "popup_flag";

	// AIRTEL

	public static final String[] AIRTEL_SERVICES = { "Balance",
			"2G Balance", "3G Balance", "Booster Pack Validity",
			"Daily SMS Count" };

	/**
	 * Each *_USSD_CODES array is matched by index with the *_SERVICES array above it, so the two
	 * must keep the same length and order. For example, AIRTEL_SERVICES[1] "2G Balance" goes with
	 * "*123*10#".
	 */
	public static final String[] AIRTEL_USSD_CODES = { "*123#", "*123*10#",
			"*123*11#", "*124#", "*125*5#" };

	// AIRCEL

	public static final String[] AIRCEL_SERVICES = { "Balance","GPRS Balance",
			"Minutes and SMS Count" };

	public static final String[] AIRCEL_USSD_CODES = { "*125#", "*126*1#",
			"*123#" };

	// IDEA

	public static final String[] IDEA_SERVICES = { "Balance",
			"SMS Balance", "STD Voucher Balance" };

	public static final String[] IDEA_USSD_CODES = { "*121#", "*213*5#",
			"*212*23#" };

	// VODAFONE

	public static final String[] VODAFONE_SERVICES = { "Balance",
			"SMS Balance", "Call Balance", "3G Data Plan and Data Balance" };

	public static final String[] VODAFONE_USSD_CODES = { "*141#", "*142#",
			"*145#", "*111*5*2#" };
	
	// DOCOMO

	public static final String[] DOCOMO_SERVICES = { "Balance",
			"3G Balance", "More Info" };

	public static final String[] DOCOMO_USSD_CODES = { "*111#", "*111*1#",
			"*191#" };
	
	// Reliance

	public static final String[] RELIANCE_SERVICES = { "Balance","GPRS Balance" };

	public static final String[] RELIANCE_USSD_CODES = { "*367#","*367*3#" };
	
	// BSNL

	public static final String[] BSNL_SERVICES = { "Balance",
			"Data Balance", "Local SMS", "National SMS", "Night GPRS Pack",
			"Video Call Balance"};

	public static final String[] BSNL_USSD_CODES = { "*123#", "*124*1#",
			"*123*1#", "*123*2#", "*123*8#", "*123*#"};
	
	// Videocon

	public static final String[] VIDEOCON_SERVICES = { "Balance"};

	public static final String[] VIDEOCON_USSD_CODES = { "*123#"};
	
	// MTS

	public static final String[] MTS_SERVICES = { "Balance"};

	public static final String[] MTS_USSD_CODES = { "*123#"};
	
	// Virgin Mobile

	public static final String[] VIRGIN_MOBILE_SERVICES = { "Balance"};

	public static final String[] VIRGIN_MOBILE_USSD_CODES = { "*111#"};

	// Database

	public static final String DATABASE_NAME = "PrepaidManage.db";
	public static final int DATABASE_VERSION = 1;

	// Networks Table - column names

	public static final String KEY_NETWORK_ID = "id";
	public static final String KEY_NETWORK_NAME = "name";
	public static final String KEY_CREATED_AT = "created_at";

	// USSD Codes Table - column names

	public static final String KEY_USSD_CODE = "code";
	public static final String KEY_USSD_NAME = "name";
	public static final String KEY_USSD_NETWORK_ID = "network_id";
	/**
	 * The id and name column names are the same strings as the networks columns. They live in
	 * different tables, but a query joining the tables would need them qualified by table.
	 */
	public static final String KEY_USSD_ID = "id";

	// Table names

	public static final String NETWORKS_TABLE = "networks";
	public static final String USSD_CODES_TABLE = "ussd_codes";

	// Create statements

	// Networks

	public static final String CREATE_NETWORKS_TABLE = "CREATE TABLE "
			+ NETWORKS_TABLE + "(" + KEY_NETWORK_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_NETWORK_NAME
			+ " TEXT NOT NULL, " + KEY_CREATED_AT
			+ " TIMESTAMP DEFAULT CURRENT_TIMESTAMP )";

	// USSD Codes

	public static final String CREATE_USSD_TABLE = "CREATE TABLE "
			+ USSD_CODES_TABLE + "(" + KEY_USSD_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_USSD_NAME
			+ " TEXT NOT NULL, " + KEY_USSD_CODE + " TEXT NOT NULL,"
			+ KEY_USSD_NETWORK_ID + " INTEGER NOT NULL," + KEY_CREATED_AT
			+ " TIMESTAMP DEFAULT CURRENT_TIMESTAMP, " + " FOREIGN KEY ("
			+ KEY_USSD_NETWORK_ID + ") REFERENCES " + NETWORKS_TABLE + "("
			+ KEY_NETWORK_ID + "))";

	// Date and Time format
	public static final SimpleDateFormat sdf = new SimpleDateFormat(
			"dd/MM/yyyy HH:mm:ss", Locale.getDefault());
	/**
	 * This is formatted once, when the class is initialised, so every later read returns that same
	 * moment rather than the current time.
	 */
	public static final String currentDateandTime = sdf.format(new Date());

	// Edit Delete Options

	public static final String[] EDIT_DELETE_OPTIONS = { "Edit",
			"Delete"};
	
	// Share Networks
	
	public static final String[] SHARE_NETWORKS_LIST = { "Like us",
			"Follow us", "Email us" };
	
	/**
	 * The entries line up by index with SHARE_NETWORKS_LIST: Like, Follow and Email.
	 * ListWithImageAdapter reads this array by row position, so it needs at least as many entries
	 * as there are labels.
	 */
	public static final int[] SHARE_NETWORKS_IMAGES = { R.drawable.facebook,
		R.drawable.twitter, R.drawable.email };
}
