package org.meltevel.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import org.meltevel.constants.MeltevelConstant;
import org.meltevel.object.Ussd_Codes_Bean;

/**
 * MeltevelDatabaseHandler.java
 * 
 * This Class handles the communication with the local SQL Lite Database
 * 
 */

public class MeltevelDatabaseHandler extends SQLiteOpenHelper {

	// Database Version
	private static final int DATABASE_VERSION = 1;
	// Database Name
	private static final String DATABASE_NAME = "PrepaidManage.db";

	// Table Network
	private static final String KEY_NETWORKS_ID = "id";
	private static final String KEY_NETWORKS_NAME = "name";

	// Table Ussd Code
	private static final String KEY_USSD_CODES_ID = "id";
	private static final String KEY_USSD_NAME = "name";
	private static final String KEY_USSD_CODE = "code";
	private static final String KEY_USSD_NETWORK_ID = "network_id";

	// ArrayList to hold the network list
	ArrayList<String> list_of_networks;

	private static final String KEY_CREATEDAT = "created_at";

	// Context declared
	Context context;

	/**
	 * public MeltevelDatabaseHandler Constructor
	 * @param context
	 */
	public MeltevelDatabaseHandler(Context context) {
		// No cursor factory is passed. At version 1, onCreate runs only when PrepaidManage.db does
		// not exist yet.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	
	/**
	 * onCreate():
	 * Create tables in the Database 
	 */
	@Override
	public void onCreate(SQLiteDatabase dbase) {
		// Create Network table
		dbase.execSQL("CREATE TABLE networks("
				// column 1: id
				+ KEY_NETWORKS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				// column 2: network name
				+ KEY_NETWORKS_NAME + " TEXT NOT NULL, "
				// column 3: created_at
				+ KEY_CREATEDAT + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP "
				// end of statement
				+ ")");

		// Create USSD Code table
		dbase.execSQL("CREATE TABLE ussd_codes("
				// column 1: id
				+ KEY_USSD_CODES_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				// column 2: name
				+ KEY_USSD_NAME + " TEXT NOT NULL, "
				// column 3: code
				+ KEY_USSD_CODE + " TEXT NOT NULL,"
				// column 4: network_id
				+ KEY_USSD_NETWORK_ID + " INTEGER NOT NULL,"
				// column 5: created_at
				+ KEY_CREATEDAT + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP, "
				// Setting network_id as foreign key
				+ " FOREIGN KEY ("
				+ KEY_USSD_NETWORK_ID
				+ ") REFERENCES "
				+ MeltevelConstant.NETWORKS_TABLE
				+ "("
				+ KEY_NETWORKS_ID
				// end of statement
				+ "))");
	}

	/**
	 * onUpgrade(): Drop the existing table and recreate it with same schema
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + MeltevelConstant.NETWORKS_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + MeltevelConstant.USSD_CODES_TABLE);
		// Create tables again
		onCreate(db);
	}

	/**
	 * insertNetworks():
	 * Insert data into Networks Table
	 * @param arr_network
	 * @param currentDateandTime
	 */
	public void insertNetworks(List<String> arr_network, String currentDateandTime) {
		// Every failure is caught and printed, so the caller gets no signal. There is no
		// transaction, so rows inserted before a failure stay in the table.
		try {
			// Get instance of database object
			SQLiteDatabase db = this.getWritableDatabase();
			// Array holding values to be inserted
			ContentValues values = new ContentValues();
			// One ContentValues is reused for every row. Each put overwrites the same keys, so
			// each insert carries only the current name. An empty list opens and closes the
			// database without inserting anything.
			for (int i = 0; i < arr_network.size(); i++) {
				// Store the network's name in column 1
				values.put(KEY_NETWORKS_NAME, arr_network.get(i));
				// Store the current date and time
				values.put(KEY_CREATEDAT, currentDateandTime);
				// Insert row values into the Networks table
				db.insert(MeltevelConstant.NETWORKS_TABLE, null, values);
			}
			// Close the database
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * getAllNetworks():
	 * @return list of all networks
	 */
	public ArrayList<String> getAllNetworks() {
		try {
			// The field is replaced on every call, so a list returned earlier is not changed by
			// later calls.
			list_of_networks = new ArrayList<String>();

			// Select All Query
			String selectQuery = "SELECT  * FROM networks";

			// Get instance of database object
			SQLiteDatabase db = this.getWritableDatabase();

			Cursor cursor = db.rawQuery(selectQuery, null);

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					list_of_networks.add(cursor.getString(cursor
							.getColumnIndex(KEY_NETWORKS_NAME)));
				} while (cursor.moveToNext());
			}
			// Close database
			db.close();
			cursor.close();
			return list_of_networks;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null on any failure and an empty list when the table has no rows. Callers must
		// handle both cases.
		return null;
	}

	/**
	 * insertUssdCodes():
	 * Insert USSD Codes into Database
	 * @param Ussd_codes_array
	 * @param Ussd_codes_desc_array
	 * @param ussd_network_id
	 * @param currentDateandTime
	 */
	public void insertUssdCodes(String[] Ussd_codes_array,
			String[] Ussd_codes_desc_array, int ussd_network_id,
			String currentDateandTime) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			// The loop length comes from the description array. The code array must be at least as
			// long, or the index exception is caught after the earlier rows are already inserted.
			for (int i = 0; i < Ussd_codes_desc_array.length; i++) {
				// Store ussd code name in column 1
				values.put(KEY_USSD_NAME, Ussd_codes_desc_array[i]);
				// Store ussd code in column 2
				values.put(KEY_USSD_CODE, Ussd_codes_array[i]);
				// Store network id in column 3
				values.put(KEY_USSD_NETWORK_ID, ussd_network_id);
				// Store created at date in column 4
				values.put(KEY_CREATEDAT, currentDateandTime);
				// insert reports a constraint failure, such as a null name or code, by returning
				// -1 rather than throwing. Such a row is skipped without notice.
				db.insert(MeltevelConstant.USSD_CODES_TABLE, null, values);
			}
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * getAllUSSDCodes():
	 * Get all Ussd codes
	 * @param network_id
	 * @return ussd codes
	 */
	public ArrayList<Ussd_Codes_Bean> getAllUSSDCodes(int network_id) {
		ArrayList<Ussd_Codes_Bean> ussd_codes_list;

		try {
			// Get instance of db object
			SQLiteDatabase db = this.getWritableDatabase();

			ussd_codes_list = new ArrayList<Ussd_Codes_Bean>();

			// Select All Query
			String selectQuery = "SELECT  * FROM " + MeltevelConstant.USSD_CODES_TABLE
					+ " WHERE " + KEY_USSD_NETWORK_ID + "=" + network_id;

			Cursor cursor = db.rawQuery(selectQuery, null);

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					Ussd_Codes_Bean obj_ussd_beans = new Ussd_Codes_Bean();
					obj_ussd_beans.setUssd_code(cursor.getString(cursor
							.getColumnIndex(KEY_USSD_CODE)));
					obj_ussd_beans.setUssd_name(cursor.getString(cursor
							.getColumnIndex(KEY_USSD_NAME)));
					// The id column is an INTEGER primary key, so its string form always parses as
					// an int.
					obj_ussd_beans.setUssd_id(Integer.parseInt(cursor
							.getString(cursor.getColumnIndex(KEY_USSD_CODES_ID))));
					ussd_codes_list.add(obj_ussd_beans);
				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
			return ussd_codes_list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null means the query failed; an empty list means the network has no codes.
		return null;
	}

	/**
	 * addUserUssdCode():
	 * Add user ussd code
	 * @param ussd_code
	 * @param ussd_name
	 * @param network_id
	 * @param currentDateandTime
	 * @return integer value
	 */
	public int addUserUssdCode(String ussd_code, String ussd_name,
			int network_id, String currentDateandTime) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			// Store ussd name in column 1
			values.put(KEY_USSD_NAME, ussd_name);
			// Store ussd code in column 2
			values.put(KEY_USSD_CODE, ussd_code);
			// Store network id in column 3
			values.put(KEY_USSD_NETWORK_ID, network_id);
			// Store created at date in column 4
			values.put(KEY_CREATEDAT, currentDateandTime);
			// Insert row
			long row = db.insert(MeltevelConstant.USSD_CODES_TABLE, null, values);

			db.close(); // Closing database connection
			return row == -1 ? 0 : 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * deleteUssdCode():
	 * Delete Ussd codes
	 * @param ussd_id
	 * @return integer value
	 */
	public int deleteUssdCode(int ussd_id) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			// Returns 1 even when no row has this id, because the count of deleted rows is not
			// checked.
			db.delete(MeltevelConstant.USSD_CODES_TABLE, KEY_USSD_CODES_ID + "=" + ussd_id, null);
			db.close(); // Closing database connection
			return 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * getUssdCode():
	 * Get the ussd code with this id, for the edit dialog
	 * @param ussd_id
	 * @return ussd code
	 */
	public ArrayList<Ussd_Codes_Bean> getUssdCode(int ussd_id) {
		// Only reads rows. Because the id is the primary key, the list holds at most one element.
		ArrayList<Ussd_Codes_Bean> ussd_codes_list;

		try {
			// Get instance of db object
			SQLiteDatabase db = this.getWritableDatabase();

			ussd_codes_list = new ArrayList<Ussd_Codes_Bean>();

			// Select All Query
			String selectQuery = "SELECT  * FROM " + MeltevelConstant.USSD_CODES_TABLE
					+ " WHERE " + KEY_USSD_CODES_ID + "=" + ussd_id;

			Cursor cursor = db.rawQuery(selectQuery, null);

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					Ussd_Codes_Bean obj_ussd_beans = new Ussd_Codes_Bean();
					obj_ussd_beans.setUssd_code(cursor.getString(cursor
							.getColumnIndex(KEY_USSD_CODE)));
					obj_ussd_beans.setUssd_name(cursor.getString(cursor
							.getColumnIndex(KEY_USSD_NAME)));
					obj_ussd_beans.setUssd_id(Integer.parseInt(cursor
							.getString(cursor.getColumnIndex(KEY_USSD_CODES_ID))));
					ussd_codes_list.add(obj_ussd_beans);
				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
			return ussd_codes_list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * updateUssdCode():
	 * Update ussd code 
	 * @param ussd_id
	 * @param ussd_code
	 * @param ussd_name
	 * @return 1 on success, 0 on failure
	 */
	public int updateUssdCode(int ussd_id, String ussd_code, String ussd_name) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(KEY_USSD_CODE, ussd_code);
			values.put(KEY_USSD_NAME, ussd_name);
			// Only code and name change; network_id and created_at keep their stored values.
			db.update(MeltevelConstant.USSD_CODES_TABLE, values, KEY_USSD_CODES_ID + "=" + ussd_id,
					null);
			db.close(); // Closing database connection
			return 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
}
