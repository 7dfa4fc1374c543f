/*
 * Keeps the app's search history and serves it as search suggestions. saveRecentQuery moves a
 * query to the end of the static AlbaSharedPref.history list, writes that list to preferences and
 * reloads it. query then builds suggestion rows from the list by substring match, and each row's
 * text also becomes its intent data, so choosing a row searches that text.
 */
package kr.co.draralia.m;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.SearchRecentSuggestions;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

import kr.co.draralia.m.global.AlbaSharedPref;

public class SuggestionProvider extends SearchRecentSuggestionsProvider {
 
    /**
     * The constructor and saveRecentQuery both use this authority and mode.
     */
    public final static String AUTHORITY  = SuggestionProvider.class.getName();
    public final static int MODE      = DATABASE_MODE_QUERIES;
    static final String TAG = SuggestionProvider.class.getSimpleName();
 
    final static String[] COLUMNS = new String[] {
        BaseColumns._ID,
        SearchManager.SUGGEST_COLUMN_TEXT_1,
        SearchManager.SUGGEST_COLUMN_INTENT_DATA,
        SearchManager.SUGGEST_COLUMN_INTENT_ACTION,
        // Add support for refreshing shortcuts
        SearchManager.SUGGEST_COLUMN_SHORTCUT_ID
    };
     
    String[] historyArray;
    private ArrayList<String> keywords = new ArrayList<String>();
    private Context mcontext;
    SearchRecentSuggestions suggestions = null;
    
    ArrayList<String> mhistory = null;
    
    public SuggestionProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }
    
    public void saveRecentQuery(Context _context, String _query){
    	mcontext = _context;
    	
    	// The entry also goes to the framework's recent-suggestions writer under this authority,
    	// but query reads only the list handled below.
    	suggestions = new SearchRecentSuggestions(_context,AUTHORITY, MODE);
        suggestions.saveRecentQuery(_query, null);
        
        if(AlbaSharedPref.history != null){
	        for(int i=0;i<AlbaSharedPref.history.size();i++){
				// A repeated query, compared after trimming, loses its earlier place, so the
				// append below makes it the newest; for example, history [a, b] plus a becomes [b,
				// a].
				if(_query.trim().equals(AlbaSharedPref.history.get(i).trim())){
					AlbaSharedPref.history.remove(i);
				}
			}
        }
        if(AlbaSharedPref.history != null){
	        AlbaSharedPref.history.addAll(Arrays.asList(_query));
	        AlbaSharedPref.getPref(mcontext).setSearhHistoryArrayPref(_context, AlbaSharedPref.HISTORY_KEY, AlbaSharedPref.history);
        }
        // Reloading makes the static list match what preferences hold; if history was null nothing
        // was added, and this only fills it from storage.
        AlbaSharedPref.history = AlbaSharedPref.getPref(mcontext).getSearhHistoryArrayPref(mcontext,AlbaSharedPref.HISTORY_KEY);

    }
 
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
    	
    	String[] columns = SearchRecentSuggestions.QUERIES_PROJECTION_1LINE;
    	MatrixCursor cursor = new MatrixCursor(COLUMNS);
		
    	// The typed text is read from the first selection argument.
    	String query = selectionArgs[0];
    	if(query == null || query.length() == 0){
    		// Empty query: list the whole history, newest first
    		if(AlbaSharedPref.history.size()>0){
				int idx=0;
				
				for(int i=AlbaSharedPref.history.size()-1;i>=0; i--){
					// indexOf of an empty string is 0 for every entry, so this test lets all of
					// them through.
					if(AlbaSharedPref.history.get(i).indexOf(query) >= 0){
						cursor.addRow(createRow(Integer.valueOf(idx),query , AlbaSharedPref.history.get(i), AlbaSharedPref.history.get(i)));idx++;
					}
				}
				return cursor;
			}else{
				return cursor;
			}
    	}
    	
        try {
        	  
        	int idx=0;
            // Typed text matches any entry that contains it, listed oldest first; idx numbers the
            // matches from 0 for the _ID column.
            for(int i=0, size=AlbaSharedPref.history.size();i<size; i++){
            	if(AlbaSharedPref.history.get(i).indexOf(query) >= 0){
            		cursor.addRow(createRow(Integer.valueOf(idx),query, AlbaSharedPref.history.get(i), AlbaSharedPref.history.get(i)));idx++;
            	}
            }

        } catch (Exception e) {
            Log.e(TAG, "Failed to lookup " + query, e);
        }
        return cursor;
    }
 
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Nothing is stored here; insert answers with a fixed URI.
        return Uri.parse("http://google.com");
    }
 
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
 
    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    private Object[] createRow(Integer id, String text1, String text2, String name) {
		// Only text2 is used: it fills both the shown text and the intent data, and every row
		// launches ACTION_SEARCH.
		return new Object[] {id, text2, text2, android.content.Intent.ACTION_SEARCH, "_-1"};
	}
    
}
