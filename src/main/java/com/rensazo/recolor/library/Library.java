/*
 * Keeps the app's shared catalogue of pictures to color and of the user's saved colorings of them.
 * The library JSON is loaded once per process, from the network first, then from the last
 * downloaded copy, then from the bundled asset. Once per noon-to-noon day key it is flattened into
 * lists keyed by tag, and during that rebuild colorings found as PNG files in the files directory
 * and scanned JPEGs in its scan folder are attached to matching items. Callers look items up by
 * tag, folder or name, add or delete colorings, and learn of changes through a local broadcast.
 * The nested Drawing fetches all layers of one item in parallel and calls its listener once, after
 * every needed layer has arrived or the first one has failed.
 */
package com.rensazo.recolor.library;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.future.ResponseFuture;
import com.rensazo.recolor.RecolorApplication;
import com.rensazo.recolor.util.PurchaseManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton whose state is mostly static, so every caller shares one tag map, one notification map
 * and one coloring list. No method here synchronizes access to that state.
 */
public class Library {
	public static final String TAG = "Library";

	/**
	 * Prefix that relative() puts in front of content paths from the JSON that carry no scheme.
	 */
	public static final String BASE_URL = "http://content.example/Books/";
	public static final String BASE_URL_LIBRARY = "http://content.example/Library/";
	/**
	 * Library description fetched by fetchLibraryFromWeb; the downloaded copy is saved as
	 * Library.json in the cache dir, while the bundled asset uses the LIBRARY_JSON name.
	 */
	public static final String LIBRARY_JSON_URL =  BASE_URL_LIBRARY + "LibraryMD5.json";
	
	/**
	 * Key of the folder under Books that holds daily pictures, whose names start with a yyyymmdd
	 * date; it is also added as a tag to dailies that are already released.
	 */
	public static final String DAILIES_TAG = "Dailies";
	/**
	 * Tag given to items built from JPEG files in the scan folder.
	 */
	public static final String SCANNED_TAG = "imported";
	/**
	 * Tag given to the daily whose name starts with today's day key.
	 */
	public static final String DAILY_NEW_TAG = "todaynew";
	/**
	 * Added to every JSON item; getTagPriorityList removes it from the tag order it returns.
	 */
	public static final String CAMPAIGN_TAG = "_campaign";
	/**
	 * Added to items that have a coloring, and to every item returned by getLibraryItemsByFolder.
	 */
	public static final String FREE_TAG = "free";
	/**
	 * updateTagCache appends the names of colored items to this URL, separated by commas.
	 */
	public static final String RECOMMENDED_URL = "http://recommendations.content.example/recommendations/";
	public static final String RECOMMENDED_TAG = "recommended";
	public static final String LIBRARY_JSON = "LibraryMD5.json";
	/**
	 * Parsed library JSON, kept for the rest of the process once a load succeeds; null until then.
	 */
	static JsonObject mMap = null;
	
	private static Library singleton = new Library();
	/**
	 * Maps each tag to the items carrying it, so an item with three tags is the same object in
	 * three lists. Each rebuild replaces the whole map.
	 */
	private static HashMap<String, ArrayList<LibraryItem>> mTagMap = new HashMap<String, ArrayList<LibraryItem>>();
	/**
	 * Daily notification texts keyed by the daily item's name, which starts with its yyyymmdd
	 * date.
	 */
	private static HashMap<String, LibraryNotification> mNotifications = new HashMap<String, LibraryNotification>();
	/**
	 * Day key for which mNotifications was last built successfully.
	 */
	private static String mTagNotification;
	/**
	 * Day key of the last completed tag rebuild; null means no rebuild yet or a flush, and the
	 * folder and name lookups then return null.
	 */
	private static String mTagCache;
	/**
	 * The layer callbacks in Drawing.download store their bytes into the object held here, so it
	 * has to point at the Drawing being downloaded before download() is called.
	 */
	public static Drawing mCurrentDrawing;
	/**
	 * Every known coloring, regular and scanned, kept newest first by sortColoredPictures; cleared
	 * and refilled on each tag rebuild.
	 */
	private ArrayList<ColoredPicture> mColoredPictures = new ArrayList<ColoredPicture>();
	
	/**
	 * Return Library singleton.
	 */
	public static Library getInstance() {
		return singleton;
	}
	
	/**
	 * Returns the loaded JSON, or tries the three sources in order, each only while the result is
	 * still null. An IOException from one source is printed and the next source is tried, so the
	 * result is null only when all three fail. The web fetch waits for its request, so the first
	 * call lasts as long as the download.
	 */
	private JsonObject getLibraryJson() {
		Log.d(TAG, "getLibraryJson");
		if (mMap != null)
			return mMap;
		
		try {
			if (mMap == null) {
				mMap = fetchLibraryFromWeb();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			if (mMap == null) {
				mMap = fetchLibraryCached();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}

		try {
			if (mMap == null) {
				mMap = fetchLibraryAsset();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		
		return mMap;
	}
	
	private JsonObject fetchLibraryAsset() throws IOException {
		Log.d(TAG, "fetchLibraryAsset");
		Log.d(TAG, "loading asset json");
    	// Last fallback: the copy shipped in the app's assets.
    	Reader rd = new InputStreamReader(RecolorApplication.getAppContext().getAssets().open(LIBRARY_JSON));
    	rd = new BufferedReader(rd);
    	Gson gson = new Gson();
        JsonElement json = gson.fromJson(rd, JsonElement.class);
        // Gson gives null for an empty document, which is passed on as null so the caller keeps
        // looking.
        return json == null ? null : json.getAsJsonObject();
	}
	
	private JsonObject fetchLibraryCached() throws IOException {
		Log.d(TAG, "fetchLibraryCached");
    	Reader rd = null;
    	JsonElement json = null;

    	Log.d(TAG, "loading cache json");

		try {
			// Before any download has been saved this throws FileNotFoundException, an
			// IOException, and getLibraryJson moves on to the asset.
			rd = new FileReader(libraryJsonFile());
			rd = new BufferedReader(rd);
			
			Gson gson = new Gson();
			json = gson.fromJson(rd, JsonElement.class);
		}
		finally {
			if (rd != null)
				rd.close();
		}

		// An empty cache file parses to null and is deleted so later runs do not read it again.
		if (json == null) {
			Log.d(TAG, "cache dint load, deleting");
			libraryJsonFile().delete();
		}
        return json == null ? null : json.getAsJsonObject();
	}
	
	private JsonObject fetchLibraryFromWeb() throws IOException {
		Log.d(TAG, "fetchLibraryFromWeb");
		
		// Ion starts the request at once; get() below waits for its result.
		ResponseFuture<JsonObject> jsonFuture = Ion
		.with(RecolorApplication.getAppContext())
		.load(LIBRARY_JSON_URL)
		.asJsonObject();

		try {
			Log.d(TAG, "write library");
			// Any failure here, from the network or from writing the file, is rethrown as an
			// IOException so getLibraryJson falls back to the cached copy.
			JsonObject obj = jsonFuture.get();
			if (obj != null) {
				// The fresh response overwrites the cached copy before it is returned, and that
				// copy is what fetchLibraryCached reads next time.
				FileWriter wr = new FileWriter(libraryJsonFile());
				try {
					Gson gson = new Gson();
					wr.write(gson.toJson(obj));
					Log.d(TAG, "wrote cached library");
				}
				finally  {
					wr.close();
				}
				return obj;
			}
		} catch (Exception e) {
			throw new IOException(e.toString());
		}
		
		return null;
	}
	
	private File libraryJsonFile() {
		return new File(RecolorApplication.getAppContext().getCacheDir(), "Library.json");
	}
	
	/**
	 * Today's free is determined by local time, but 12 hours earlier,
	 * so the day changes at noon.
	 * 
	 * @return current date as a yyyymmdd string, representing free pictures "today".
	 */
	public String todaysFreeName() {
		Calendar calendar = GregorianCalendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis() - 1000 * 60 * 60 * 12);
		
		// Calendar.MONTH counts from zero, hence the +1. Example: at 09:00 on the 5th of the third
		// month the shifted time is 21:00 on the 4th, so the key is year*10000 + 3*100 + 4,
		// printed as year followed by 0304; from 12:00 on the 5th it ends in 0305.
		int todayKey = calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH)+1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
		return todayKey + "";
	}

	/**
	 * Makes the next getLibraryItemsByTag rebuild, and until then folder and name lookups return
	 * null. The JSON in mMap is not reloaded.
	 */
	public void flushCache() {
		mTagCache = null;
	}
	
	public ArrayList<LibraryItem> getLibraryItemsByTag(String tag) {
		// Rebuilds when nothing is cached or the day key has moved on, so dailies roll over at
		// noon. Returns null for a tag that no item carries.
		if (!Library.getInstance().todaysFreeName().equals(mTagCache)) {
			updateTagCache();
		}
		return mTagMap.get(tag);
	}
	
	/**
	 * Gathers items from every tag list whose JSON folder equals the argument, keeping one per
	 * name because an item sits in one list per tag. Every match gets the free tag on the item
	 * itself, but the free list in mTagMap is not updated. Scanned items have no folder and never
	 * match. Returns null before the first rebuild.
	 */
	public ArrayList<LibraryItem> getLibraryItemsByFolder(String folder) {
		ArrayList<LibraryItem> ret=null;
		if (mTagCache == null)
			return ret;

		ret = new ArrayList<LibraryItem>();

    	for (ArrayList<LibraryItem> li : mTagMap.values()) {
    		for (LibraryItem item : li) {
    			
    			if (item.mFolder != null && item.mFolder.equals(folder)) {
    		    	if (!item.hasTag(FREE_TAG))
    		    		item.addTag(FREE_TAG);
    				
    		    	// check this is not added so far
    		    	boolean found = false;
    		    	// Checks by name, since the same item is reached once for each tag it carries.
    		    	for (LibraryItem i : ret) {
    		    		if (i.getName().equals(item.getName())) {
    		    			found = true;
    		    			break;
    		    		}
    		    	}
    		    	
    		    	if (!found)
    		    		ret.add(item);
    			}
    		}
    	}			
		return ret;
	}
	
	/**
	 * Turns a scanned JPEG into an item whose art and thumbnail are the JPEG itself and whose
	 * index is a sibling PNG, all as file URIs. When a coloring map is passed, as during a
	 * rebuild, the item takes the colorings saved under its name; when there are none, or no map
	 * is passed, it gets a scanned coloring dated by the file time.
	 */
	public void addScannedFileToTagCache(File f, HashMap<String, ArrayList<ColoredPicture>> coloredPics, boolean insertToFirst) {

		// Example: scan/cat.jpg gives name cat and index scan/catidx.png. replace removes every
		// ".jpg" in the name, not only the ending.
		String n = f.getName().replace(".jpg", "");
		LibraryItem li = new LibraryItem(n);
		li.artUrl = f.toURI().toString();
		li.thumbUrl = f.toURI().toString();
		li.indexUrl = new File(f.getParentFile(), n + "idx.png").toURI().toString();
		// created is kept in seconds, while colorings keep milliseconds.
		li.created = f.lastModified() / 1000;
		li.addTag(SCANNED_TAG);
		
		if (coloredPics != null) {
			// Colorings are keyed by the part of the PNG name before "__", which for a scan is the
			// scan's own name.
			ArrayList<ColoredPicture> colored = coloredPics.get(li.getName()); 
			
			if (colored != null) {
				// scanned files can have multiple colorings too
				addColoredPicturesToItem(colored, li);
			}
			else {
				// colored scan
				ColoredPicture pic = new ColoredPicture(f.lastModified(), n, li);
				pic.mScanned = true;
				li.mColored = pic;

				ArrayList<ColoredPicture> list = new ArrayList<ColoredPicture>();
				list.add(pic);
				
				// The new coloring is also put into the map so later lookups by this name find it;
				// updateTagCache sorts the list once at the end.
				mColoredPictures.add(pic);
				coloredPics.put(n, list);
			}
		}
		else {
			// colored scan
			ColoredPicture pic = new ColoredPicture(f.lastModified(), n, li);
			pic.mScanned = true;
			li.mColored = pic;
			
			mColoredPictures.add(pic);
			// Outside a rebuild nothing else sorts the list, so it is kept newest first here.
			sortColoredPictures();
		}
		
		// With insertToFirst the item goes to the head of each of its tag lists; the lists are not
		// sorted again here.
		addLibraryItem(li, insertToFirst);
	}

	/**
	 * The first entry becomes the item's current coloring, so the list's order decides which one
	 * that is. Colorings read from files were created without an item, and the link back is set
	 * here.
	 */
	private void addColoredPicturesToItem(ArrayList<ColoredPicture> list, LibraryItem li) {
		li.mColored = list.get(0);
		for (ColoredPicture p : list) {
			p.mItem = li;
		}
		mColoredPictures.addAll(list);
	}
	
	/**
	 * Rebuilds notifications at most once per day key and returns the one for the daily whose name
	 * is exactly the key, else null. Any exception, such as one caused by a missing library JSON,
	 * is printed and also gives null.
	 */
	public LibraryNotification getCurrentNotification() {
		LibraryNotification n = null;
		try {
			updateNotifications();
			n = mNotifications.get(todaysFreeName());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return n;
	}

	private void updateNotifications() {
		// check whether new day is coming
		if (todaysFreeName().equals(mTagNotification) && mNotifications != null)
			return;
		
		// The map is cleared before parsing, and mTagNotification is set only at the end, so a
		// call that fails is retried on the next call.
		mNotifications = new HashMap<String, LibraryNotification>();
		
		// if not, update
		JsonObject library, books, item, contents;
		library = getLibraryJson();
		books = library.getAsJsonObject("Books");
		
		Map.Entry<String, JsonElement> folder = null;
		
		// Finds the dailies folder among the Books folders.
		for (Map.Entry<String, JsonElement> f : books.getAsJsonObject().entrySet()) {
			boolean isDailies = DAILIES_TAG.equals(f.getKey()); 
        	if (isDailies) {
        		folder = f;
        		break;
        	}
		}

		// With no dailies folder the day key is not recorded, so every call searches again.
		if (folder == null)
			return;
		
		Map.Entry<String, JsonElement> element;
    	String name, art, index, notification;
    	long pubDate;
    	
		for (Map.Entry<String, JsonElement> it1 : folder.getValue().getAsJsonObject().entrySet()) {
        	element = it1;
        	name = element.getKey();
        	item = element.getValue().getAsJsonObject();
        	
			art = null;
			index = null;
			pubDate = 0;
			notification = null;
			
			contents = item.getAsJsonObject("Contents");
			if (contents.has("Art"))
				art = relative(contents.get("Art").getAsString());
			
			if (contents.has("Idx"))
				index = relative(contents.get("Idx").getAsString());
			
			if (item.has("PublishDate"))
				pubDate = item.get("PublishDate").getAsLong() ;
			
			if (item.has("Notification")) 
				notification = item.get("Notification").getAsString();
			
			// Only dailies with art, index, a positive publish date and a text get a notification;
			// the publish date is stored, but lookups go by name only.
			if (pubDate > 0 && index != null && art != null && notification != null)
				mNotifications.put(name, new LibraryNotification(pubDate, notification));
    	}
    	mTagNotification = todaysFreeName();
	}

	/**
	 * Rebuilds all state in a fixed order: index saved colorings from PNG files, add scanned
	 * pictures so they can take colorings under their names, then walk every JSON item, attach its
	 * colorings and file it under its tags. Then lists are sorted, the day key is stored,
	 * recommendations are fetched, and listeners are told. The library fetch on first use and the
	 * recommendation fetch both wait for their requests, so callers wait with them.
	 */
	private void updateTagCache() {
		Log.d(TAG, "updateTagCache start");
		
		// A new map instead of clear(), so lists handed out earlier keep their contents.
		mTagMap = new HashMap<String, ArrayList<LibraryItem>>();
		mColoredPictures.clear();
		
		JsonObject library, books, item, contents;
		LibraryItem li;
		
		Map.Entry<String, JsonElement> folder, element;

    	// first fetch all colored files from data
    	HashMap<String, ArrayList<ColoredPicture>> coloredPics = new HashMap<String, ArrayList<ColoredPicture>>();
    	
    	File[] files = RecolorApplication.getAppContext().getFilesDir().listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) {
				return filename.endsWith(".png");
			}
		});
    	
    	if (files != null) {
	    	for (File f : files) {
	    		String filename = f.getName();
	    		// Example: cat__123.png has base name cat__123 and belongs to item cat, while
	    		// cat.png belongs to cat with base name cat. A name that starts with "__" gives
	    		// idx 0 and keeps its full base name as the key.
	    		int idx = filename.indexOf("__");
	    		String baseName = f.getName().replace(".png", "");
	    		String libraryName = idx > 0 ? filename.substring(0, idx) : baseName;
	    		long ts = f.lastModified();
	    		
	    		
		    	// The item is linked later by addColoredPicturesToItem.
		    	ColoredPicture pic = new ColoredPicture(ts, baseName, null);
		    	ArrayList<ColoredPicture> list = coloredPics.get(libraryName);
		    	if (list == null) {
		    		list = new ArrayList<ColoredPicture>();
		    		list.add(pic);
		    		Collections.sort(list, new ColoredPictureComparator());
		    		
		    		coloredPics.put(libraryName, list);
		    	}
		    	else {
		    		list.add(pic);
		    	}
	    	}
    	}

    	// then scanned items
    	File scanDir = new File(RecolorApplication.getAppContext().getFilesDir(), "scan");
    	// Scans are read after the PNG index so they can pick up colorings saved under their
    	// names.
    	files = scanDir.listFiles(new FilenameFilter() {

			@Override
			public boolean accept(File dir, String filename) {
				return filename.endsWith(".jpg");
			}
		});
    	
    	if (files != null) {
	    	for (File f : files) {
	    		addScannedFileToTagCache(f, coloredPics, false);
	    	}
    	}

		// A null library JSON throws NullPointerException here; mTagCache stays unchanged, so the
		// next lookup by tag tries again.
		library = getLibraryJson();
		books = library.getAsJsonObject("Books");
    	    	
    	boolean isDailies;
    	String name;
		String freeName = todaysFreeName();
		// Gathers the names of colored items, each followed by a comma.
		String recommendedBuilder = RECOMMENDED_URL;
    	
    	long now = System.currentTimeMillis();
    	
		// Each folder under Books is a category and each key inside it an item name; name lookups
		// return the first item that matches.
		for (Map.Entry<String, JsonElement> it0 : books.getAsJsonObject().entrySet()) {
        	folder = it0;
        	String folderName = folder.getKey();
        	isDailies = DAILIES_TAG.equals(folderName); 
        	for (Map.Entry<String, JsonElement> it : folder.getValue().getAsJsonObject().entrySet()) {
            	element = it;
            	name = element.getKey();
            	item = element.getValue().getAsJsonObject();
            	
            	li = new LibraryItem(name);
            	li.setTags(mapJsonArrayToList(item.getAsJsonArray("Tags")));
            	li.addTag(CAMPAIGN_TAG);
            	li.mFolder = folderName;
            	
            	contents = item.getAsJsonObject("Contents");
            	if (contents.has("Art"))
            		li.artUrl = relative(contents.get("Art").getAsString());
            	
            	if (contents.has("Idx"))
            		li.indexUrl = relative(contents.get("Idx").getAsString());
            	
            	if (contents.has("Idx2"))
            		li.index2Url = relative(contents.get("Idx2").getAsString());
            	
            	if (contents.has("Thumb"))
            		li.thumbUrl = relative(contents.get("Thumb").getAsString());
            	
            	if (item.has("Created"))
            		li.created = item.get("Created").getAsLong();
            	
            	if (item.has("PublishDate"))
            		li.mPublishDate = item.get("PublishDate").getAsLong();
            	
            	if (item.has("Position"))
            		li.mPosition = item.get("Position").getAsLong();
            	
            	// The 3D config is created only when a Tobj path exists; the other 3D paths are
            	// optional.
            	if (contents.has("Tobj")) {
            		LibraryItem.Config3D c = li.config3D = new LibraryItem.Config3D();
            		c.tobjUrl = relative(contents.get("Tobj").getAsString());

                	if (contents.has("Normalmap"))
                		c.normalmapUrl = relative(contents.get("Normalmap").getAsString());
                	
                	if (contents.has("Controlmap"))
                		c.controlmapUrl = relative(contents.get("Controlmap").getAsString());
                	
                	if (contents.has("Envmap"))
                		c.envmapUrl = relative(contents.get("Envmap").getAsString());
                	
                	if (contents.has("Sky_Background"))
                		c.skyBackgroundUrl = relative(contents.get("Sky_Background").getAsString());

                	if (contents.has("3DConfig"))
                		c.parseConfig(contents.get("3DConfig").getAsJsonObject());
            	}
            	
            	// Drawing.isComplete needs both art and index, so items missing either are dropped
            	// before tags or colorings are attached; their colorings stay in coloredPics and
            	// are only logged.
            	if (li.indexUrl == null || li.artUrl == null) {
            		Log.d(TAG, "No art+idx, skipping " + item);
            		continue;
            	}
            	else if (isDailies) {
            		try {
	            		// A daily is released at 12:00 local time on the date its name starts
	            		// with, which matches the noon rollover of todaysFreeName. Example: a name
	            		// starting yyyy0307 becomes the 7th of month 3 at 12:00; before then the
	            		// item is skipped, and after it, it gets the dailies tag, plus the
	            		// today-new tag if its prefix equals the current key.
	            		int ymd = Integer.parseInt(name.substring(0, 8));
	            		Calendar calendar = GregorianCalendar.getInstance();
	            		// clear() resets all fields, including the current time of day, so only
	            		// the fields set below count.
	            		calendar.clear();
	            		calendar.set(Calendar.YEAR, ymd / 10000);
	            		calendar.set(Calendar.MONTH, ((ymd / 100) % 100)-1);
	            		calendar.set(Calendar.DAY_OF_MONTH, ((ymd % 100)));
	            		calendar.set(Calendar.HOUR_OF_DAY, 12);
	            		calendar.set(Calendar.MINUTE, 0);
	            		calendar.set(Calendar.SECOND, 0);
	            		
	            		long t = calendar.getTimeInMillis();
	            		if (now > t) {
	            			if (name.startsWith(freeName)) {
		                		li.dailyFree = true;
		            			li.addTag(DAILY_NEW_TAG);
		            		}
		            			            			
		            		li.addTag(DAILIES_TAG);
	            		}
	            		else {
	            			// skip
	            			continue;
	            		}
            		}
            		catch (NumberFormatException e) {
            			// A name whose first eight characters are not a number skips the item.
            			e.printStackTrace();
            			continue;
            		}
            	}
            	
            	// Colorings used here are removed from the map, so whatever remains at the end had
            	// no matching item.
            	ArrayList<ColoredPicture> colored = coloredPics.get(li.getName());
            	if (colored != null) {
            		addColoredPicturesToItem(colored, li);
            		coloredPics.remove(li.getName());
	            	// Added before addLibraryItem so the item also lands in the free list. The
	            	// recommendation URL is kept under 4000 characters: a name that would cross it
	            	// is left out, while a later, shorter one can still fit.
	            	li.addTag(FREE_TAG);
	            	// check recommended api url length goes over url length limit
	            	if (recommendedBuilder.length() + li.getName().length() + 1 < 4000) {
	            		recommendedBuilder += li.getName()+",";
	            	}
            	}

        		addLibraryItem(li, false);
        	}
		}

		if (coloredPics.size() > 0) {
			Log.d(TAG, "Some colored pictures were not found from library: " + coloredPics);
		}
        
        Log.d(TAG, "updateTagCache sort");
        
        // Colorings are kept newest first; deleteColoredPicture relies on this to choose the next
        // current coloring.
        sortColoredPictures();
        sortLibraryItems();
        
        // The day key is set before the recommendation fetch: getItemByName returns null while
        // mTagCache is null, and a failed fetch does not cause another rebuild.
        mTagCache = freeName;
        updateRecommended(recommendedBuilder);
        broadcastItemsChanged();
        Log.d(TAG, "updateTagCache done");
    }

	/**
	 * The popular list is ordered by position, every other list by the reverse of LibraryItem's
	 * natural order. A failed sort is ignored, leaving that list in whatever order it has.
	 */
	private void sortLibraryItems() {
		for (Map.Entry<String, ArrayList<LibraryItem>> e : mTagMap.entrySet()) {
			try {
				if (e.getKey().equals("popular"))
					Collections.sort(e.getValue(), new LibraryItem.LibraryItemPositionComparator());
				else
					Collections.sort(e.getValue(), Collections.reverseOrder());
			}
			catch (Exception ex) {}
		}		
	}

	/**
	 * Sends the collected names, marked free=1 when there is no subscription, and waits for a JSON
	 * array of recommended names. Each named item that is not yet recommended and has no coloring
	 * gets the tag and joins the recommended list, which is then sorted with the rest.
	 */
	private void updateRecommended(String recommendedBuilder) {
		// check recommendations
		if (recommendedBuilder.length() > 0) {
			// Drops the last character, the comma after the last name.
			recommendedBuilder = recommendedBuilder.substring(0, recommendedBuilder.length() - 1);
		}
		if (!PurchaseManager.getInstance().hasSubscription())
			recommendedBuilder += "?free=1";
		ResponseFuture<JsonArray> jsonFuture = Ion
		.with(RecolorApplication.getAppContext())
		.load(recommendedBuilder)
		.asJsonArray();

		JsonArray rec = null;
		try {
			// Any failure, including a response that is not an array, leaves rec null and skips
			// recommendations.
			rec = jsonFuture.get().getAsJsonArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (rec != null) {
    		for (JsonElement it1 : rec) {
	    		final LibraryItem li = getItemByName(it1.getAsString());
	    		// The tag check keeps a name listed twice in the response from being added twice.
	    		if (li != null && !li.hasTag(RECOMMENDED_TAG) && li.getColored() == null) {
	    			li.addTag(RECOMMENDED_TAG);
	    			
	                ArrayList<LibraryItem> array = mTagMap.get(RECOMMENDED_TAG);
	                if (array == null) {
	                	array = new ArrayList<LibraryItem>();
	                	mTagMap.put(RECOMMENDED_TAG, array);
	                }

	            	
	            	array.add(0, li);
	    		}
	    	}
    		sortLibraryItems();
		}
	}
	
	/**
	 * Puts the same item into the list of each tag it has now; tags added later through addTag
	 * show up in the map only after the next rebuild.
	 */
	private void addLibraryItem(LibraryItem li, boolean insertToFirst) {
		ArrayList<LibraryItem> array;
		for (final String t : li.getTags()) {
            array = mTagMap.get(t);
            if (array == null) {
            	array = new ArrayList<LibraryItem>();
            	mTagMap.put(t, array);
            }
            
            if (insertToFirst)
            	array.add(0, li);
            else
            	array.add(li);
    	}
	}
	
	/**
	 * Searches every tag list in turn and returns the first item with that name, or null before
	 * the first rebuild.
	 */
	public LibraryItem getItemByName(String name) {
		if (mTagCache == null) 
			return null;
		
    	for (ArrayList<LibraryItem> li : mTagMap.values()) {
    		for (LibraryItem item : li) {
    			if (item.getName().equals(name))
    				return item;
    		}
    	}			

		return null;
	}
	
	/**
	 * Removes the item from the scanned list only, since it may still sit in other tag lists until
	 * the next rebuild, then deletes its files by turning the file URIs back into paths.
	 */
	private void deleteScannedItem(LibraryItem item) {
		if (mTagCache == null)
			return;
		else {
	    	ArrayList<LibraryItem> array = mTagMap.get(SCANNED_TAG);
    		
    		for (int i=0; i<array.size();i++) {
    			if (array.get(i).getName().equals(item.getName())) {
    				array.remove(i);
    				break;
    			}
    		}
    		
    		// scanned item urls are file uris
    		if (item.artUrl != null)
    			new File(Uri.parse(item.artUrl).getPath()).delete();

    		if (item.thumbUrl != null)
    			new File(Uri.parse(item.thumbUrl).getPath()).delete();

    		if (item.indexUrl != null)
    			new File(Uri.parse(item.indexUrl).getPath()).delete();

    		if (item.index2Url != null)
    			new File(Uri.parse(item.index2Url).getPath()).delete();
		}
	}
	
	private static String relative(String s) {
		if (s == null)
			return null;
		
		// Example: "cat/art.png" becomes BASE_URL + "cat/art.png", while a value that already
		// holds "://", such as a file URI, is kept as it is.
		return s.contains("://") ? s : BASE_URL+s;
	}
	
	/**
	 * The result starts with Dailies, free, recommended and imported, in that order, followed by
	 * the server's order without free, new and the campaign tag. remove(Object) drops only the
	 * first occurrence of each.
	 */
	public ArrayList<String> getTagPriorityList() {
		JsonArray tagsArray = getLibraryJson().getAsJsonObject("Settings").getAsJsonArray("Tag Priority");
		ArrayList<String> tags = mapJsonArrayToList(tagsArray);
		
		// scanned is a priority
		tags.remove(FREE_TAG);
		tags.add(0, SCANNED_TAG);
		tags.add(0, RECOMMENDED_TAG);
		tags.add(0, FREE_TAG);
		tags.add(0, DAILIES_TAG);
		
		tags.remove("new");
		tags.remove(CAMPAIGN_TAG);
		return tags;
	}

	/**
	 * Calls getAsString on every element, and a null array, such as an item without Tags, throws.
	 */
	@NonNull
	private ArrayList<String> mapJsonArrayToList(JsonArray tagsArray) {
		String tag;
		ArrayList<String> tags = new ArrayList<String>();
		for (JsonElement e : tagsArray) {
			tag = e.getAsString();
			tags.add(tag);
		}
		return tags;
	}
	
    /**
     * An inner class, so each instance needs an enclosing Library, which getBanners supplies.
     * mImage is not filled in here.
     */
    public class Banner {
    	public static final int ACTION_NONE = 0;
    	public static final int ACTION_CATEGORY = 1; // action="category://Multiple"
    	public static final int ACTION_FOLDER = 2; 	// action="folder://mom"
    	
    	public String mTitle;
    	public String mBannerLibrary;
    	public String mBannerTablet;
    	public String mBannerPhone;
    	public int mAction;
    	public String mActionPath;
    	
    	public Bitmap mImage;
    }
    
	/**
	 * Reads Settings.Banners. Entries without an action keep ACTION_NONE, while entries with an
	 * unknown action scheme are skipped. Any parse error ends the loop and returns the banners
	 * read so far, and a missing library JSON gives an empty list.
	 */
	public ArrayList<Banner> getBanners() {
		ArrayList<Banner> banners = new ArrayList<Banner>();

		try {
	    	JsonObject library = getLibraryJson().getAsJsonObject("Settings");
	    	if (library == null) 
	    		return banners;
	    	
	    	JsonArray array = library.getAsJsonArray("Banners");
	    	if (array == null) 
	    		return banners;
	    	
	    	for (JsonElement e : array) {
	    		JsonObject b = e.getAsJsonObject();
	    		
	    		Banner banner = new Banner();
	    		
	    		if (b.has("title"))
	    			banner.mTitle = b.get("title").getAsString();
	    		
	    		if (b.has("banner_library"))
	    			banner.mBannerLibrary = b.get("banner_library").getAsString();
	    		
	    		if (b.has("banner_collection_ipad"))
	    			banner.mBannerTablet = b.get("banner_collection_ipad").getAsString();
	    		
	    		if (b.has("banner_collection_iphone"))
	    			banner.mBannerPhone = b.get("banner_collection_iphone").getAsString();
	    		
	    		if (b.has("action")) {
	    			String action = b.get("action").getAsString();
	    			if (action.startsWith("category://")) {
	    				banner.mAction = Banner.ACTION_CATEGORY;
	    				banner.mActionPath = action.substring("category://".length());
	    			}
	    			else if (action.startsWith("folder://")) {
	    				banner.mAction = Banner.ACTION_FOLDER;
	    				banner.mActionPath = action.substring("folder://".length());
	    			}
	    			else {
	    				continue;
	    			}
	    		}
	    		
	    		banners.add(banner);
	    	}
		}
    	catch (Exception e) {
			e.printStackTrace();
		}

    	return banners;
	}
	
	/**
	 * A value ("Action", "Background", "Main") of the single banner in the library settings; null
	 * when there is none.
	 */
	public String getBanner(String key) {
		// A missing library JSON or Settings object throws inside the try and gives null.
		try {
			JsonObject banner = getLibraryJson().getAsJsonObject("Settings").getAsJsonObject("Banner");
			return banner != null && banner.has(key) ? banner.get(key).getAsString() : null;
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns a new list of only the non-scanned colorings, in the stored newest-first order.
	 */
	public ArrayList<ColoredPicture> getColoredPictures() {
		ArrayList<ColoredPicture> pics = new ArrayList<ColoredPicture>();

		for (ColoredPicture pic : mColoredPictures) {
			if (!pic.mScanned)
				pics.add(pic);
		}
		return pics;
	}
	
	public class ColoredPictureComparator implements Comparator<ColoredPicture> {

		@Override
		public int compare(ColoredPicture o1, ColoredPicture o2) {
			// Newest first: the larger timestamp sorts earlier. Explicit comparisons avoid the
			// overflow that casting a long difference to int could cause.
			return o1.mTimestamp > o2.mTimestamp ? -1 : o1.mTimestamp == o2.mTimestamp ? 0 : 1;
		}
	}
	
	private void sortColoredPictures() {
		Collections.sort(mColoredPictures, new ColoredPictureComparator());
	}

	/**
	 * Linear search; returns the first coloring with that base name.
	 */
	public ColoredPicture getColoredItemByBaseName(String name) {
		for (ColoredPicture pic : mColoredPictures) {
			if (pic.getBaseName().equals(name))
				return pic;
		}
		return null;
	}

	/**
	 * When replacing, the same ColoredPicture object is reused, so the item and the list keep
	 * their reference. Only its files are deleted and it is renamed to name__now, so its document
	 * and thumbnail paths point at new files.
	 */
	public void updateAddColoredPicture(LibraryItem item) {
		// if a previous coloring exists, delete its files and give it a new
		// name and timestamp, otherwise add a new coloring.
		// broadcast event to update yourcolors in library
		if (item.getColored() == null) {
			addNewColoredPicture(item);
		}
		else {
			long ts = new Date().getTime();
			item.mColored.getDocumentFile().delete();
			item.mColored.getThumbFile().delete();
			item.mColored.set(ts, item.getName() + "__" +  Long.toString(ts), item);
			
			sortColoredPictures();

			broadcastItemsChanged();
		}
		
	}

	public void addNewColoredPicture(LibraryItem item) {
		long ts = new Date().getTime();
		// The base name is item__millis; updateTagCache later maps it back to the item by the part
		// before "__".
		item.mColored = new ColoredPicture(ts, item.getName() + "__" +  Long.toString(ts), item);
		mColoredPictures.add(item.mColored);
		sortColoredPictures();
		
    	// Tags only the item; the free list in mTagMap gets it at the next rebuild.
    	item.addTag(FREE_TAG);
		broadcastItemsChanged();
	}
	
	/**
	 * Deletes the files, unlinks the item and removes the coloring from the list (equality is by
	 * base name), then makes the newest remaining coloring for the same item name current.
	 */
	public void deleteColoredPicture(ColoredPicture pic) {
		pic.getDocumentFile().delete();
		pic.getThumbFile().delete();
		pic.getLibraryItem().mColored = null;
		mColoredPictures.remove(pic);
		
		// the list is sorted newest first, so the first match is the most recent coloring
		for (ColoredPicture p : mColoredPictures) {
			if (p.getLibraryItem().getName().equals(pic.getLibraryItem().getName())) {
				pic.getLibraryItem().mColored = p;
				break;
			}
		}
		
		// A scanned coloring with no other coloring left also removes the scan itself.
		if (pic.mScanned && pic.getLibraryItem().mColored == null) {
			deleteScannedItem(pic.getLibraryItem());
		}
		
		broadcastItemsChanged();
	}
	
	/**
	 * One saved coloring, identified by its base name; its document is <base>.png in the files
	 * dir, and its thumbnail path depends on mScanned.
	 */
	public static class ColoredPicture {
		private long mTimestamp;
		private String mBaseName;
		private LibraryItem mItem;
		public boolean mScanned;
		public boolean mSelected;
		
		public ColoredPicture(long ts, String basename, LibraryItem item) {
			this.set(ts, basename, item);
		}
		
		public File getDocumentFile() {
			return new File(RecolorApplication.getAppContext().getFilesDir(), mBaseName + ".png"); 
		}

		public File getThumbFile() {
			// A scan uses its source JPEG as the thumbnail, so deleting a scanned coloring's thumb
			// deletes the scan image.
			return mScanned ? 
					new File(RecolorApplication.getAppContext().getFilesDir(), "scan/" + mBaseName + ".jpg") 
					:
					new File(RecolorApplication.getAppContext().getFilesDir(), mBaseName + "_thumb.webp");
		}

		public LibraryItem getLibraryItem() {
			return mItem;
		}
		
		public String getBaseName() {
			return mBaseName;
		}

		public void set(long timestamp, String basename, LibraryItem item) {
			mTimestamp = timestamp;
			mBaseName = basename;
			mItem = item;
		}
		
		@Override
		public boolean equals(Object o) {
			// Equality and hash use only the base name, so list remove() and contains() match any
			// instance with that name.
			if (o == null || !(o instanceof ColoredPicture))
				return false;
			
			ColoredPicture obj = (ColoredPicture) o;
			return mBaseName.equals(obj.getBaseName());
		}

		@Override
		public int hashCode() {
			return mBaseName.hashCode();
		}
		
		
	}
	
	/**
	 * The flag is set before broadcasting so receivers reading it see true. The intent is
	 * ACTION_VIEW with a URI whose scheme is itemsChanged.
	 */
	public void broadcastItemsChanged() {
		mLibraryItemsChanged = true;

		Intent uriIntent = new Intent(Intent.ACTION_VIEW);
		uriIntent.setData(Uri.fromParts("itemsChanged", "",  null));
		LocalBroadcastManager.getInstance(RecolorApplication.getAppContext()).sendBroadcast(uriIntent);
	}
	
	public static class LibraryNotification {
		public long mPublishDate;
		public String mNotification;
		
		public LibraryNotification(long publishDate, String notification) {
			this.mPublishDate = publishDate;
			this.mNotification = notification;
		}
	}

	/**
	 * Set on every broadcast and never cleared in this class.
	 */
	public boolean mLibraryItemsChanged;
	
	/**
	 * Bytes of every layer of one item. A scan keeps its image in mArt, which the two getters
	 * return as the scan layer instead of the art layer.
	 */
	public static class Drawing {
    	public byte[] mTobj, mNormalmap, mControlmap, mEnvmap, mIndex, mIndex2, mArt, mSkybackground;
    	public LibraryItem mItem;

    	private OnDownloadCompletedListener mListener;
		public boolean mIsDownloading;

    	public byte[] getArtLayer() {
    		boolean isScan = mItem.hasTag(Library.SCANNED_TAG);
    		return isScan ? null : mArt; 
    	}

    	public byte[] getScanLayer() {
    		boolean isScan = mItem.hasTag(Library.SCANNED_TAG);
    		return isScan ? mArt : null; 
    	}

    	public String getName() {
    		return mItem.getName();
    	}

    	// whether all layers needed by the item have been downloaded
    	public boolean isComplete() {
    		// Example: a flat item with no index2Url is complete once art and index are set, while
    		// a 3D one also needs tobj and each optional map whose URL exists.
    		return this.mItem != null && 
    				this.mArt != null && 
    				this.mIndex != null && 
    				(this.mItem.index2Url == null || this.mIndex2 != null) &&
    				(!mItem.is3D() || 
    						(this.mTobj != null &&
    							(this.mItem.config3D.normalmapUrl == null || this.mNormalmap != null) && 
    							(this.mItem.config3D.controlmapUrl == null || this.mControlmap != null) && 
    							(this.mItem.config3D.envmapUrl == null || this.mEnvmap != null) &&
    							(this.mItem.config3D.skyBackgroundUrl == null || this.mSkybackground != null)
    						)
    				);
    	}
    	
    	public boolean isDownloading() {
			return mIsDownloading;
		}

		public static interface OnDownloadCompletedListener {
    		public void onCompleted();
    		public void onFailed(String error);
    	}
    	
    	// check is download complete or failed & call callback
    	private void check(Exception e) {
    		// Runs after each layer callback. The first error, or completion, clears the listener,
    		// so later callbacks do nothing and the listener is called once.
    		if (mListener != null) {
    			if (e != null) {
    				mListener.onFailed(e.getLocalizedMessage());
    				mIsDownloading = false;
    				mListener = null;
    			}
    			else if (isComplete()) {
   					mListener.onCompleted();
    				mIsDownloading = false;
   					mListener = null;
    			}
    		}
    	}
    	
    	/**
    	 * The listener is cleared first so callbacks from cancelled requests are ignored, then
    	 * every Ion request grouped under the item is cancelled.
    	 */
    	public void cancelDownload(Context c) {
    		if (mIsDownloading) {
    			mListener = null;
    			mIsDownloading = false;
    			Ion.getDefault(c).cancelAll(mItem);
    		}
    	}
    	
    	// start downloading all layers of the item; the listener gets the result
    	public void download(final Context ctx, OnDownloadCompletedListener listener)  {
    		// Listener and flag are set before any request starts, so check() sees them from the
    		// first callback.
    		mListener = listener;
    		mIsDownloading = true;
    		
    		// Every request is grouped by the item so cancelDownload can cancel them together.
    		ResponseFuture<byte[]> indexBytes = Ion
    				.with(ctx)
    				.load(mItem.indexUrl)
    				.group(mItem)
    				.asByteArray();
    		
    		indexBytes.setCallback(new FutureCallback<byte[]>() {
      		    @Override
      		    public void onCompleted(Exception e, byte[] data) {
      		    	Log.d(TAG, "indexData " + e + " " + data);
      		    	// Stores into mCurrentDrawing, as described at that field.
      		    	mCurrentDrawing.mIndex = data;
      		    	check(e);
      		    }
      		});
    		
    		if (mItem.index2Url != null) {
	    		ResponseFuture<byte[]> index2Bytes = Ion
	    				.with(ctx)
	    				.load(mItem.index2Url)
	    				.group(mItem)
	    				.asByteArray();
	    		
	    		index2Bytes.setCallback(new FutureCallback<byte[]>() {
	      		    @Override
	      		    public void onCompleted(Exception e, byte[] data) {
	      		    	Log.d(TAG, "index2Data " + e + " " + data);
	      		    	mCurrentDrawing.mIndex2 = data;
	      		    	check(e);
	      		    }
	      		});
    		}

    		ResponseFuture<byte[]> artBytes = Ion
    				.with(ctx)
    				.load(mItem.artUrl)
    				.group(mItem)
    				.asByteArray();
    		
    		artBytes.setCallback(new FutureCallback<byte[]>() {
      		    @Override
      		    public void onCompleted(Exception e, byte[] data) {
      		    	Log.d(TAG, "art " + e + " " + data);
      		    	mCurrentDrawing.mArt = data;
      		    	check(e);
      		    }
      		});

    		// 3D layers are requested only for 3D items, and optional maps only when their URL
    		// exists, matching what isComplete waits for.
    		if (mItem.is3D()) {
	    		ResponseFuture<byte[]> tobjBytes = Ion
	    				.with(ctx)
	    				.load(mItem.config3D.tobjUrl)
	    				.group(mItem)
	    				.asByteArray();
	    		
	    		tobjBytes.setCallback(new FutureCallback<byte[]>() {
	      		    @Override
	      		    public void onCompleted(Exception e, byte[] data) {
	      		    	Log.d(TAG, "tobj " + e + " " + data);
	      		    	mCurrentDrawing.mTobj = data;
	      		    	check(e);
	      		    }
	      		});

	    		if (mItem.config3D.normalmapUrl != null) {
		    		ResponseFuture<byte[]> normalmapBytes = Ion
		    				.with(ctx)
		    				.load(mItem.config3D.normalmapUrl)
		    				.group(mItem)
		    				.asByteArray();
		    		
		    		normalmapBytes.setCallback(new FutureCallback<byte[]>() {
		      		    @Override
		      		    public void onCompleted(Exception e, byte[] data) {
		      		    	Log.d(TAG, "normalmap " + e + " " + data);
		      		    	mCurrentDrawing.mNormalmap = data;
		      		    	check(e);
		      		    }
		      		});
	    		}

	    		if (mItem.config3D.controlmapUrl != null) {
		    		ResponseFuture<byte[]> controlmapBytes = Ion
		    				.with(ctx)
		    				.load(mItem.config3D.controlmapUrl)
		    				.group(mItem)
		    				.asByteArray();
		    		
		    		controlmapBytes.setCallback(new FutureCallback<byte[]>() {
		      		    @Override
		      		    public void onCompleted(Exception e, byte[] data) {
		      		    	Log.d(TAG, "controlmap " + e + " " + data);
		      		    	mCurrentDrawing.mControlmap = data;
		      		    	check(e);
		      		    }
		      		});
	    		}
	    		
	    		if (mItem.config3D.envmapUrl != null) {
		    		ResponseFuture<byte[]> envmapBytes = Ion
		    				.with(ctx)
		    				.load(mItem.config3D.envmapUrl)
		    				.group(mItem)
		    				.asByteArray();
		    		
		    		envmapBytes.setCallback(new FutureCallback<byte[]>() {
		      		    @Override
		      		    public void onCompleted(Exception e, byte[] data) {
		      		    	Log.d(TAG, "envmap " + e + " " + data);
		      		    	mCurrentDrawing.mEnvmap = data;
		      		    	check(e);
		      		    }
		      		});
	    		}
	    		
	    		if (mItem.config3D.skyBackgroundUrl != null) {
		    		ResponseFuture<byte[]> skybackBytes = Ion
		    				.with(ctx)
		    				.load(mItem.config3D.skyBackgroundUrl)
		    				.group(mItem)
		    				.asByteArray();
		    		
		    		skybackBytes.setCallback(new FutureCallback<byte[]>() {
		      		    @Override
		      		    public void onCompleted(Exception e, byte[] data) {
		      		    	Log.d(TAG, "skyBackground " + e + " " + data);
		      		    	mCurrentDrawing.mSkybackground = data;
		      		    	check(e);
		      		    }
		      		});
	    		}
    		}
    	}
    }

}
