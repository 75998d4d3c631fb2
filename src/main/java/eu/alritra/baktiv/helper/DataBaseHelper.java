package eu.alritra.baktiv.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import eu.alritra.baktiv.models.Forecast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Responsible for communication with local database.
 * 
 */
public final class DataBaseHelper extends SQLiteOpenHelper {

	/**
	 * When true, checkDataBase always reports false, so every createDataBase call copies the asset
	 * database again.
	 */
	public static boolean DEV_MODE = false;

	private static String DB_NAME = "bAktiv";
	private static String DB_ASSET_PATH = "database/DBv105.rsd";

	private SQLiteDatabase myDataBase;

	private final String DB_SYSTEM_PATH;
	private final Context myContext;

	/**
	 * Tables enum holds string tables names for easy reference.
	 */
	private static enum BaktivTables {

		GRADOVI("gradovi"), IKONE("ikon_mapiranja"), SAVJETI("savjeti");

		private String tableName;

		BaktivTables(String name) {
			this.tableName = name;
		}

		public String toString() {
			return this.tableName;
		}

	}

	/**
	 * Queries enum holds string queries used in this database helper class.
	 */
	private static enum Queries {
		// @formatter:off
		GET_FORECAST_EXTENSION_FOR_TOWN("select xml7dana from " + BaktivTables.GRADOVI.toString() + " where naziv = ?"), FIND_ICON_FOR_SYMBOL("select u from " + BaktivTables.IKONE.toString()
				+ " where iz = ?"), GET_FORECAST_MESSAGE("select tekst from " + BaktivTables.SAVJETI.toString()
				+ " where icon_id = ? and ? >= min_temp and ? < max_temp"), GET_TOWN_ID_FOR_NAME("select _id from " + BaktivTables.GRADOVI.toString() + " where naziv = ?"), GET_TOWN_NAME_FOR_ID("select naziv from "
				+ BaktivTables.GRADOVI.toString() + " where _id = ?");
		// @formatter:on

		private String query;

		Queries(String query) {
			this.query = query;
		}

		public String getQuery() {
			return this.query;
		}

	}

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.DB_SYSTEM_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
		this.myContext = context;
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own database.
	 * */
	public void createDataBase(boolean forceRecreation) throws IOException {

		// With forceRecreation set, the existence check is ignored and the asset copy always
		// overwrites the file.
		boolean dbExist = checkDataBase() && !forceRecreation;

		if (!dbExist) {
			// Opening through the helper creates the databases folder and a file, so the output
			// stream below has a place to write.
			this.getReadableDatabase();
			try {
				copyDataBase();
			} catch (IOException e) {
				// A failed copy reaches callers as an Error, not as the declared IOException.
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Check if the database already exist to avoid re-copping the file each time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		try {
			String myPath = DB_SYSTEM_PATH + DB_NAME;
			// The file is opened read-only just to probe for it. Any SQLiteException is treated as
			// "no database".
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			// database doesn't exist yet.
		}

		if (checkDB != null) {
			checkDB.close();
		}

		return checkDB != null && !DEV_MODE;
	}

	/**
	 * Copies your database from your local assets-folder to the just created empty database in the system folder, from where it can be accessed and handled. This is done by transfering byte stream.
	 * */
	private void copyDataBase() throws IOException {
		Log.v(DataBaseHelper.class.getName(), "Transfering new database from package...");
		InputStream myInput = this.myContext.getAssets().open(DB_ASSET_PATH);

		String outFileName = DB_SYSTEM_PATH + DB_NAME;
		OutputStream myOutput = new FileOutputStream(outFileName);
		byte[] buffer = new byte[1024];
		int length;

		// read returns -1 at end of stream, which ends the loop.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		myOutput.flush();
		myOutput.close();
		myInput.close();
		Log.v(DataBaseHelper.class.getName(), "Transfering new database from package...done!");
	}

	public void openDataBase(boolean keepOpened) throws SQLException {
		synchronized (this) {
			String myPath = DB_SYSTEM_PATH + DB_NAME;
			// With keepOpened false, any open handle is closed and a new one is always opened.
			// With true, the current handle is reused and reopened only if it exists and was
			// closed.
			if (myDataBase != null && myDataBase.isOpen() && !keepOpened) {
				myDataBase.close();
			}
			if (keepOpened) {
				// A true call never creates the first handle. At least one false call must come
				// before the select and update methods.
				if (myDataBase != null && !myDataBase.isOpen()) {
					myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
				}
			} else {
				myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
			}
		}
	}

	@Override
	public synchronized void close() {

		if (myDataBase != null) {
			myDataBase.close();
		}

		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public List<String> selectTowns() {
		// open database
		openDataBase(true);
		
		// Rows are ordered by the naziv_sort column, not by naziv itself.
		Cursor towns = myDataBase.query(BaktivTables.GRADOVI.toString(), new String[] { "naziv" }, null, null, null, null, "naziv_sort");

		List<String> townsList = new ArrayList<String>(towns.getCount());

		// move cursor to the first row, if there is one
		if (towns.moveToFirst()) {
			do {
				townsList.add(towns.getString(0));
			} while (towns.moveToNext());
		}

		closeCursor(towns);
		// reutrn towns list
		return townsList;
	}

	/**
	 * Gets xml7dana field value for selected town
	 */
	public String selectForecastExtensionForTown(String townName) {
		// open database
		openDataBase(true);

		Cursor forecastExt = myDataBase.rawQuery(Queries.GET_FORECAST_EXTENSION_FOR_TOWN.getQuery(), new String[] { townName });

		// An unknown town yields an empty string, not null.
		String result = "";

		if (forecastExt.moveToFirst()) {
			
			result = forecastExt.getString(0);  
		}
		closeCursor(forecastExt);

		return result;
	}

	public Integer findIconForSymbol(int symbol) {
		
		// open database
		openDataBase(true);
		
		Cursor icons = myDataBase.rawQuery(Queries.FIND_ICON_FOR_SYMBOL.getQuery(), new String[] { String.valueOf(symbol) });

		// Stays null when the symbol has no mapping, so callers must check before unboxing.
		Integer icon = null;

		if (icons.moveToFirst()) {
			icon = icons.getInt(0);
		}
		closeCursor(icons);

		return icon;
	}

	public List<String> findMessagesForForecast(Forecast forecast) {

		// open database
		openDataBase(true);
		
		List<String> resultList = new ArrayList<String>(10);
		// calculate average temperature
		int temperature = (forecast.getTemperatureMinimum() + forecast.getTemperatureMaximum()) / 2;

		// The temperature fills both range placeholders. The range includes min_temp and excludes
		// max_temp, so 10 matches 10..15 but not 5..10.
		Cursor forecastMessage = myDataBase.rawQuery(Queries.GET_FORECAST_MESSAGE.getQuery(), new String[] { String.valueOf(forecast.getIcon()), String.valueOf(temperature), String.valueOf(temperature) });

		Log.v("Temp.min.", String.valueOf(forecast.getTemperatureMinimum()));
		Log.v("Temp.max.", String.valueOf(forecast.getTemperatureMaximum()));
		Log.v("SQL Query:", Queries.GET_FORECAST_MESSAGE.getQuery());
		Log.v("Params:", "icon=" + forecast.getIcon() + ", temp=" + temperature);

		if (forecastMessage.moveToFirst()) {
			do {
				resultList.add(forecastMessage.getString(0));
			} while (forecastMessage.moveToNext());
		}
		
		//close cursor
		closeCursor(forecastMessage);
		Log.v(DataBaseHelper.class.getName(), "Text:" + resultList.toString());
		return resultList;
	}

	public int getLastCityId() {

		// open database
		openDataBase(true);
		
		// Stays -1 when no cityId row exists. A non-numeric stored value throws
		// NumberFormatException.
		int lastCityId = -1;

		Log.v(DataBaseHelper.class.getName(), "#getLastCityId, query=select param_value from params where param_name=? |params=[cityId]");
		Cursor cityIdCursor = myDataBase.rawQuery("select param_value from params where param_name=?", new String[] { "cityId" });

		if (cityIdCursor.moveToFirst()) {
			lastCityId = Integer.parseInt(cityIdCursor.getString(0));
		}
		//close cursor
		closeCursor(cityIdCursor);

		// return id of last selected city
		return lastCityId;
	}

	public String getLastCityName() {

		// open database
		openDataBase(true);
		
		String lastTownName = null;
		// If no id is saved, -1 is looked up and the name stays null.
		int lastCityId = getLastCityId();

		Log.v(DataBaseHelper.class.getName(), "#getLastCityName, query=" + Queries.GET_TOWN_NAME_FOR_ID.getQuery() + " |params=[" + lastCityId + "]");
		Cursor townNameCursor = myDataBase.rawQuery(Queries.GET_TOWN_NAME_FOR_ID.getQuery(), new String[] { String.valueOf(lastCityId) });

		if (townNameCursor.moveToFirst()) {
			lastTownName = townNameCursor.getString(0);
		}
		
		//close cursor
		closeCursor(townNameCursor);
		// return last selected city name
		return lastTownName;
	}

	public void saveLastCityId(String selectedTown) {
		
		// open database
		openDataBase(true);
		
		// find city id for name
		Log.v(DataBaseHelper.class.getName(), "#saveLastCityId," + Queries.GET_TOWN_ID_FOR_NAME.getQuery() + "|params=[" + selectedTown + "]");
		Cursor townIdCursor = myDataBase.rawQuery(Queries.GET_TOWN_ID_FOR_NAME.getQuery(), new String[] { selectedTown });
		// An unknown town name is saved as -1.
		int city_id = -1;

		if (townIdCursor.moveToFirst()) {
			city_id = townIdCursor.getInt(0);
		}
		closeCursor(townIdCursor);
		
		// save city id to column in params table
		ContentValues cv = new ContentValues();
		cv.put("param_value", city_id);

		Log.v(DataBaseHelper.class.getName(), "#saveLastCityId, update params...|params=[" + city_id + "]");
		// update only changes an existing cityId row. If that row is missing, nothing is written.
		myDataBase.update("params", cv, "param_name = 'cityId'", null);
	}


	/**
	 * Closes given cursor if it is not already closed
	 */
	private static void closeCursor(Cursor cursor) {
		// Accepts null and already closed cursors, so calling it twice is harmless.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}
}
