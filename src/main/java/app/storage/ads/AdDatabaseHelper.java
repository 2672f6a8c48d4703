/*
 * Creates the SQLite schema for the ads database: a table of ads, a table of saved searches that
 * ads point to through scId, and a log of search runs. SQLiteOpenHelper calls onCreate only when
 * the database file does not exist yet. It compares DATABASE_VERSION with the version stored in
 * the file to decide whether onUpgrade runs.
 */
package app.storage.ads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AdDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * SQLiteOpenHelper compares this value with the version stored in the file. Raising it makes
	 * onUpgrade run on existing installs, and onCreate does not run again there.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "adDB";

	public AdDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) { 
		// Several ads columns hold Listing fields other than their names suggest; for example,
		// highestBid keeps the thumbnail. The mapping lives in the repository's toAdValues and
		// populateAd.
		db.execSQL("CREATE TABLE ads (" +
				"id INTEGER PRIMARY KEY, " +
				"scId INTEGER, " + // Identifikation der Suche
				"adUrl TEXT, " + // Url der Anzeige
				"distance TEXT, " +
				"hasRead INTEGER, " +
				"highestBid TEXT, " +
				"isFavorite INTEGER, " + // Markiert die Anzeige als Favorit
				"isTracking INTEGER, " +
				"imageUrl TEXT, " +
				"notification INTEGER, " +
				"content TEXT, " +
				"place TEXT, " + // Ort
				"price TEXT, " + // Preisangabe
				"rawPrice DOUBLE, " + // Preis (numerisch)
				"since TEXT, " + // Eingestellt seit
				"status TEXT, " +
				"title TEXT, " +
				"updateFrequency INTEGER, " +
				"FOREIGN KEY (scId) REFERENCES searchCriteria (id) " +
				");");

		db.execSQL("CREATE TABLE searchCriteria (" +
				"id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"name TEXT, " + // Eigener Name der Suche
				"categoryId INTEGER, " + // SuchkategorieId
				"contains TEXT, " + // Enthaelt/SuchWort(e)
				"minPrice INTEGER, " + // Min Preisgrenze
				"maxPrice INTEGER, " + // Max Preisgrenze
				"notification INTEGER, " +
				"place TEXT, " + // Ort
				"updateFrequency INTEGER" +
				");");

		// Rows here store the search's name as text, not its id, so they are not tied to
		// searchCriteria rows.
		db.execSQL("CREATE TABLE searchResults (" +
				"id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"numberOfResults INTEGER, " + // Anzahl der gefundenen Ergebnisse
				"scName TEXT, " +
				"time TEXT" +
				");");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
