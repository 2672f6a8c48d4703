/*
 * Reads and writes ads, saved searches and search-run records in the database that
 * AdDatabaseHelper creates, all through one writable connection opened in the constructor. Each
 * write turns a model object into ContentValues with a to...Values method. Each read walks a
 * cursor row by row, fills a fresh model with a populate... method, and then closes the cursor.
 * The two directions of each mapping must pair the same columns with the same fields. Ads belong
 * to a search through scId, which holds the searchCriteria id, and several ad queries filter or
 * cap by that id.
 */
package app.storage.ads;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.search.model.SearchResultInfo;
import app.search.model.Listing;
import app.search.model.SearchParams;
import app.search.model.SearchQuery;

import java.util.ArrayList;
import java.util.List;

public class AdRepository {

	/**
	 * populateAd looks columns up by name, so the order here does not matter. Every column it
	 * reads must be listed, though, or getColumnIndex returns -1 for it.
	 */
	public static final String[] AD_COLUMNS = { "id", "scId", "adUrl",
			"highestBid", "imageUrl", "content", "distance", "hasRead",
			"isFavorite", "isTracking", "notification", "place", "price",
			"rawPrice", "since", "status", "title", "updateFrequency" };

	/**
	 * Queries that feed populateSearchCriteria and populateSearchItem use this projection, so it
	 * must contain every column either of them reads.
	 */
	public static final String[] SEARCH_CRITERIA_COLUMNS = { "id",
			"categoryId", "contains", "minPrice", "maxPrice", "notification",
			"name", "place", "updateFrequency" };

	public static final String[] SEARCH_RESULT_COLUMNS = { "id", "scName",
			"numberOfResults", "time" };

	/**
	 * Opened in the constructor and used directly by every query and write below.
	 */
	public SQLiteDatabase database = null;

	public SQLiteOpenHelper dbHelper = null;

	public static AdRepository instance = null;

	/**
	 * The first call creates the repository with the given context. Later calls return that same
	 * object and ignore their context argument.
	 */
	public static AdRepository getInstance(Context context) {
		if (instance == null) {
			instance = new AdRepository(context);
		}

		return instance;
	}

	public AdRepository(Context context) {
		dbHelper = new AdDatabaseHelper(context);

		// If opening throws SQLException, the exception is caught here and database keeps its null
		// value.
		try {
			database = dbHelper.getWritableDatabase();
		} catch (SQLException sqle) {
		}
	}

	/**
	 * toAdValues includes id, so the matched row gets its own id written back. A Listing with no
	 * stored row changes nothing.
	 */
	public void updateAd(Listing ad) {
		ContentValues adValues = toAdValues(ad);
		this.database.update("ads", adValues, "id = " + ad.getId(), null);
	}

	public void updateSearchCriteria(SearchParams sp) {
		ContentValues cv = toSearchCriteriaValues(sp);
		// The row is selected by the value of getId, and toSearchCriteriaValues never
		// writes the id column itself.
		this.database.update("searchCriteria", cv,
				"id = " + sp.getId(), null);
	}

	/**
	 * An ad counts as present only if a row with its id exists and its since text compares greater
	 * than the string from date('now','-45 day'), which has YYYY-MM-DD form. An older row with the
	 * same id gives false.
	 */
	public boolean hasAd(Listing ad) {
		Cursor cursor = null;
		boolean hasAd = false;

		cursor = this.database.query("ads", new String[] { "id" }, "id = "
				+ ad.getId() + " AND since > date('now','-45 day')", null,
				null, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			hasAd = true;
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return hasAd;
	}

	/**
	 * The title is passed as a bound argument, so quotes in it need no escaping. The limit of 100
	 * has no effect on the result, because only the first row is checked.
	 */
	public boolean hasAdWithTitle(Listing ad) {
		Cursor cursor = null;
		boolean hasAd = false;

		cursor = this.database.query("ads", new String[] { "title" },
				"title = ?", new String[] { ad.getTitle() }, null, null, null,
				"100");

		if (cursor != null && cursor.moveToFirst()) {
			hasAd = true;
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return hasAd;
	}

	/**
	 * @return Anzahl der noch nicht gelesenen Anzeigen
	 */
	public long countUnreadAds(Integer scId) {
		Cursor cursor = null;
		long count = 0;

		// LIMIT 500 caps the count: with 620 unread ads for the search, the method returns 500. An
		// empty result fails moveToFirst and leaves count at 0.
		cursor = this.database.rawQuery(
				"SELECT id FROM ads WHERE scId=" + scId
						+ " AND hasRead=0 LIMIT 500", null);

		if (cursor != null && cursor.moveToFirst()) {
			count = cursor.getCount();
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return count;
	}

	/**
	 * Loescht alle Anzeigen zu einer Suche
	 */
	public void deleteAdsForSearch(SearchParams sp) {
		// Removes every ad whose scId equals the search's id. The criteria row itself
		// stays.
		this.database.delete("ads", "scId = " + sp.getId(), null);
	}

	/**
	 * Only the criteria row is removed. Its ads keep their scId and are removed separately with
	 * deleteAdsForSearch.
	 */
	public void deleteSearchCriteria(SearchParams sp) {
		this.database.delete("searchCriteria", "id = " + sp.getId(),
				null);
	}

	/**
	 * This mapping must mirror toAdValues column for column, otherwise a stored ad reads back into
	 * different fields. For example, content goes to the display price and price to the price
	 * text. Booleans come back true only for the value 1.
	 */
	public final void populateAd(Listing ad, Cursor cursor) {
		ad.setId(cursor.getInt(cursor.getColumnIndex("id")));
		ad.setAdUrl(cursor.getString(cursor.getColumnIndex("adUrl")));
		// The page address is stored as adUrl.
		ad.setPageUrl(cursor.getString(cursor.getColumnIndex("adUrl")));
		ad.setDisplayPrice(cursor.getString(cursor.getColumnIndex("content")));
		ad.setFeatured(cursor.getInt(cursor.getColumnIndex("notification")) == 1);
		ad.setRead(cursor.getInt(cursor.getColumnIndex("hasRead")) == 1);
		ad.setThumbnail(cursor.getString(cursor.getColumnIndex("highestBid")));
		ad.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
		ad.setFavorite(cursor.getInt(cursor.getColumnIndex("isFavorite")) == 1);
		ad.setUrgent(cursor.getInt(cursor.getColumnIndex("isTracking")) == 1);
		ad.setPlace(cursor.getString(cursor.getColumnIndex("place")));
		ad.setPriceText(cursor.getString(cursor.getColumnIndex("price")));
		ad.setPrice(cursor.getDouble(cursor.getColumnIndex("rawPrice")));
		ad.setSearchCriteriaId(cursor.getInt(cursor.getColumnIndex("scId")));
		ad.setPostedAt(cursor.getString(cursor.getColumnIndex("since")));
		ad.setImageIds(cursor.getString(cursor.getColumnIndex("status")));
		ad.setTitle(cursor.getString(cursor.getColumnIndex("title")));
		ad.setRank(cursor.getInt(cursor.getColumnIndex("updateFrequency")));
	}

	public final ContentValues toAdValues(Listing ad) {
		ContentValues cv = new ContentValues();

		// The ad's own id becomes the primary key, so ad ids come from the Listing, not from
		// SQLite.
		cv.put("id", ad.getId());
		cv.put("scId", ad.getSearchCriteriaId());
		cv.put("adUrl", ad.getAdUrl());
		cv.put("content", ad.getDisplayPrice());
		cv.put("notification", ad.getFeatured() ? 1 : 0);
		cv.put("hasRead", ad.getRead() ? 1 : 0);
		cv.put("highestBid", ad.getThumbnail());
		cv.put("imageUrl", ad.getImageUrl());
		cv.put("isFavorite", ad.getFavorite() ? 1 : 0);
		cv.put("isTracking", ad.getUrgent() ? 1 : 0);
		cv.put("place", ad.getPlace());
		cv.put("price", ad.getPriceText());
		cv.put("rawPrice", ad.getPrice());
		cv.put("since", ad.getPostedAt());
		cv.put("status", ad.getImageIds());
		cv.put("title", ad.getTitle());
		cv.put("updateFrequency", ad.getRank());

		return cv;
	}

	/**
	 * No id is put here, so insertSearchCriteria gets a fresh id from AUTOINCREMENT.
	 */
	public final ContentValues toSearchCriteriaValues(SearchParams sp) {
		ContentValues cv = new ContentValues();
		// The category is stored in the INTEGER categoryId column and read back with getString in
		// populateSearchCriteria.
		cv.put("categoryId", sp.getCategory());
		cv.put("contains", sp.getQuery());
		cv.put("maxPrice", sp.getMaxPrice());
		cv.put("minPrice", sp.getMinPrice());
		cv.put("name", sp.getName());
		cv.put("notification", sp.getAlertEnabled() ? 1 : 0);
		cv.put("place", sp.getLocation());
		cv.put("updateFrequency", sp.getIntervalMinutes());

		return cv;
	}

	public final ContentValues toSearchResultValues(SearchResultInfo resultItem) {
		ContentValues cv = new ContentValues();
		// populateSearchResult reads the columns back the same way.
		cv.put("scName", resultItem.getSearchName());
		cv.put("numberOfResults", resultItem.getNumberOfResults());
		cv.put("time", resultItem.getTime());

		return cv;
	}

	/**
	 * Fills only id and name, and tags the item as a search-criteria entry. Other columns in the
	 * cursor are ignored.
	 */
	public final void populateSearchItem(SearchQuery item, Cursor cursor) {
		item.setName(cursor.getString(cursor.getColumnIndex("name")));
		item.setId(cursor.getInt(cursor.getColumnIndex("id")));
		item.setType(SearchQuery.ItemKind.SEARCHCRITERIA);
	}

	public final void populateSearchCriteria(SearchParams criteria, Cursor cursor) {
		criteria.setId(cursor.getInt(cursor.getColumnIndex("id")));
		criteria.setCategory(cursor.getString(cursor
				.getColumnIndex("categoryId")));
		criteria.setQuery(cursor.getString(cursor.getColumnIndex("contains")));
		criteria.setMaxPrice(cursor.getInt(cursor.getColumnIndex("maxPrice")));
		criteria.setMinPrice(cursor.getInt(cursor.getColumnIndex("minPrice")));
		criteria.setName(cursor.getString(cursor.getColumnIndex("name")));
		criteria.setAlertEnabled(cursor.getInt(cursor
				.getColumnIndex("notification")) == 1);
		criteria.setLocation(cursor.getString(cursor.getColumnIndex("place")));
		criteria.setIntervalMinutes(cursor.getInt(cursor
				.getColumnIndex("updateFrequency")));
	}

	public final void populateSearchResult(SearchResultInfo resultItem, Cursor cursor) {
		resultItem.setId(cursor.getInt(cursor.getColumnIndex("id")));
		resultItem.setSearchName(cursor.getString(cursor.getColumnIndex("scName")));
		resultItem.setNumberOfResults(cursor.getInt(cursor
				.getColumnIndex("numberOfResults")));
		resultItem.setTime(cursor.getString(cursor.getColumnIndex("time")));
	}

	/**
	 * Returns null when no row has this id; only the first row is read.
	 */
	public Listing getAd(Integer adId) {
		Cursor cursor = null;
		Listing ad = null;

		cursor = this.database.query("ads", AD_COLUMNS, "id = " + adId, null,
				null, null, null);

		if (cursor != null && cursor.moveToFirst()) {
			ad = new Listing();

			populateAd(ad, cursor);
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return ad;
	}

	/**
	 * Returns every favorite with no limit, highest id first, or an empty list when there are
	 * none.
	 */
	public List<Listing> getFavoriteAds() {
		List<Listing> favorites = new ArrayList<Listing>();
		Listing ad = null;
		Cursor cursor = null;

		cursor = this.database.query("ads", AD_COLUMNS, "isFavorite = 1",
				null, null, null, "id DESC");

		if (cursor != null && cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				ad = new Listing();

				populateAd(ad, cursor);

				favorites.add(ad);

				cursor.moveToNext();
			}
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return favorites;
	}

	/**
	 * Bricht die Anzahl auf 500 Anzeigen herunter
	 */
	public List<Listing> getAdsByScId(Integer scId) {
		List<Listing> ads = new ArrayList<Listing>();
		Listing ad = null;
		Cursor cursor = null;

		// Orders newest since first and keeps at most 500 rows. since is TEXT, so the order is
		// textual.
		cursor = this.database.query("ads", AD_COLUMNS, "scId = " + scId,
				null, null, null, "since DESC", "500");

		if (cursor != null && cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				ad = new Listing();

				populateAd(ad, cursor);

				ads.add(ad);

				cursor.moveToNext();
			}
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return ads;
	}

	public List<Listing> getRecentAds(int scId) {
		List<Listing> ads = new ArrayList<Listing>();
		Listing ad = null;
		Cursor cursor = null;

		// Works like getAdsByScId but keeps at most 25 rows.
		cursor = this.database.query("ads", AD_COLUMNS, "scId = "
				+ scId, null, null, null, "since DESC", "25");

		if (cursor != null && cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				ad = new Listing();

				populateAd(ad, cursor);

				ads.add(ad);

				cursor.moveToNext();
			}
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return ads;
	}

	/**
	 * Liefert eine Liste aller Suchkriterien mit aktiver Benachrichtigung
	 */
	public List<SearchQuery> getNotifiedSearchItems() {
		List<SearchQuery> notified = new ArrayList<SearchQuery>();
		SearchQuery item = null;
		Cursor c = null;

		// No ordering is given, so rows come in whatever order SQLite returns.
		c = this.database.query("searchCriteria", SEARCH_CRITERIA_COLUMNS,
				"notification = 1", null, null, null, null);

		if (c != null && c.moveToFirst()) {
			while (!c.isAfterLast()) {
				item = new SearchQuery();

				populateSearchItem(item, c);

				notified.add(item);

				c.moveToNext();
			}
		}

		if (c != null && !c.isClosed()) {
			c.close();
		}

		return notified;
	}

	/**
	 * catId is matched against the id column, not categoryId. Returns null when no row matches.
	 */
	public SearchParams getSearchCriteria(Integer catId) {
		SearchParams sc = null;
		Cursor c = null;

		c = this.database.query("searchCriteria", SEARCH_CRITERIA_COLUMNS,
				"id = " + catId, null, null, null, null);

		if (c != null && c.moveToFirst()) {
			sc = new SearchParams();
			populateSearchCriteria(sc, c);
		}

		if (c != null && !c.isClosed()) {
			c.close();
		}

		return sc;
	}

	public List<SearchParams> getAllSearchCriteria() {
		List<SearchParams> searchCriterias = new ArrayList<SearchParams>();
		SearchParams sc = null;
		Cursor c = null;

		c = this.database.query("searchCriteria", SEARCH_CRITERIA_COLUMNS,
				null, null, null, null, "id DESC");

		if (c != null && c.moveToFirst()) {
			while (!c.isAfterLast()) {
				sc = new SearchParams();

				populateSearchCriteria(sc, c);

				searchCriterias.add(sc);

				c.moveToNext();
			}
		}

		if (c != null && !c.isClosed()) {
			c.close();
		}

		return searchCriterias;
	}

	/**
	 * Unlike getNotifiedSearchItems, this fills full SearchParams objects and orders them by id,
	 * highest first.
	 */
	public List<SearchParams> getNotifiedSearchCriteria() {
		List<SearchParams> searchCriterias = new ArrayList<SearchParams>();
		SearchParams sc = null;
		Cursor c = null;

		c = this.database.query("searchCriteria", SEARCH_CRITERIA_COLUMNS,
				"notification = 1", null, null, null, "id DESC");

		if (c != null && c.moveToFirst()) {
			while (!c.isAfterLast()) {
				sc = new SearchParams();

				populateSearchCriteria(sc, c);

				searchCriterias.add(sc);

				c.moveToNext();
			}
		}

		if (c != null && !c.isClosed()) {
			c.close();
		}

		return searchCriterias;
	}

	/**
	 * Returns every run record, highest id first.
	 */
	public List<SearchResultInfo> getSearchResults() {
		List<SearchResultInfo> searchResults = new ArrayList<SearchResultInfo>();
		SearchResultInfo result = null;
		Cursor c = null;

		c = this.database.query("searchResults", SEARCH_RESULT_COLUMNS, null,
				null, null, null, "id DESC");

		if (c != null && c.moveToFirst()) {
			while (!c.isAfterLast()) {
				result = new SearchResultInfo();

				populateSearchResult(result, c);

				searchResults.add(result);

				c.moveToNext();
			}
		}

		if (c != null && !c.isClosed()) {
			c.close();
		}

		return searchResults;
	}

	/**
	 * Fuegt eine neue Anzeige ein
	 */
	public void insertAd(Listing ad) {
		// The id comes from the Listing, so inserting an ad whose id is already stored hits the
		// primary key. insert then returns -1 instead of replacing the row.
		ContentValues cv = toAdValues(ad);
		this.database.insert("ads", null, cv);
	}

	/**
	 * Fuegt ein neues Suchkriterium hinzu
	 */
	public int insertSearchCriteria(SearchParams criteria) {
		ContentValues cv = toSearchCriteriaValues(criteria);
		// Returns the new row id narrowed to int, or -1 when the insert fails.
		return (int) this.database.insert("searchCriteria", null, cv);
	}

	public int insertSearchResult(SearchResultInfo resultItem) {
		ContentValues cv = toSearchResultValues(resultItem);
		// Returns the AUTOINCREMENT id of the new record narrowed to int, or -1 when the insert
		// fails.
		return (int) this.database.insert("searchResults", null, cv);
	}

	public int markAdsRead(Integer scId) {
		ContentValues cv = new ContentValues();

		// The Boolean true is bound as 1, which matches the hasRead=0 check in countUnreadAds and
		// the == 1 test in populateAd.
		cv.put("hasRead", true);

		// Returns how many ads of the search were changed.
		return database.update("ads", cv, "scId = " + scId, null);
	}
}
