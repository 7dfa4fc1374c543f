package kr.co.draralia.m;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.util.Log;
import android.widget.TextView;

/**
 * Search result screen; handles both the first launch and later search intents delivered to the
 * running instance.
 */
public class ResultActivity extends Activity {
 
    TextView _textview;
     
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        _textview = (TextView)findViewById(R.id.tv);
        handleIntent(getIntent());
        
        Log.w("###", "onCreate");
    }
     
    @Override
        protected void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            // Re-handles the search when the activity is reused instead of recreated.
            handleIntent(intent);
            
            Log.w("###", "onNewIntent");
        }
     
        private void handleIntent(Intent intent) {
         
            if(Intent.ACTION_SEARCH.equals(intent.getAction())) {
                Log.w("###", "검색");
            } else if(Intent.ACTION_VIEW.equals(intent.getAction())) {
                Log.w("###", "뷰");
            }
         
            // Suggestion clicks carry the text as intent data; typed searches carry it in the
            // QUERY extra, used only when data is absent.
            String query = intent.getDataString();
            Log.e("####query1", query+"|");
            
            if(query == null)
            	query = intent.getStringExtra(SearchManager.QUERY);
            Log.e("####query2", query+"|");
 
            // The query may still be null here if neither source supplied one.
            _textview.setText(query);
         
            // Every handled query goes into the search history the suggestions are served from.
            if (query != null)
                new SuggestionProvider().saveRecentQuery(this, query);
        }
 
}
