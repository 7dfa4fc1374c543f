/*
 * Runs a keyword job search and shows the results as a paged list. Each query, typed or picked
 * from suggestions, gets a fresh SearchAlbaModel and controller, and this activity, as the model's
 * listener, merges each returned page into mitems, which the adapter displays. Two triggers load
 * more pages: the scroll listener's end-of-list message and a tap on the footer row. Both go
 * through loadNextPage, and mbloading allows only one request at a time.
 */
package kr.co.draralia.m;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.SearchRecentSuggestions;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.draralia.m.commonui.PushToast;
import kr.co.draralia.m.controller.ScrapController;
import kr.co.draralia.m.controller.SearchAlbaController;
import kr.co.draralia.m.fragtab.job.JobMoreInfoActivity;
import kr.co.draralia.m.fragtab.search.list.item.SearchAdapter;
import kr.co.draralia.m.model.scrap.ScrapModel;
import kr.co.draralia.m.model.search.SearchAlbaModel;
import kr.co.draralia.m.model.search.SearchAlbaModelBaseData;
import kr.co.draralia.m.model.search.SearchAlbaModelData;
import kr.co.draralia.m.model.search.SearchAlbaModelFooterData;
import kr.co.draralia.m.model.search.SearchAlbaModelListData;
import kr.co.draralia.m.utils.HandlerNotifier;
import kr.co.draralia.m.utils.ScrollListener;

/**
 * Search result screen; handles both the first launch and later search intents delivered to the
 * running instance. Each query lists its jobs a page at a time through SearchAdapter, with a
 * footer while more pages remain; a row's scrap checkbox arrives as handler message 1010.
 */
public class ResultActivity extends Activity implements SearchAlbaModel.SearchAlbaListener, AdapterView.OnItemClickListener {
 
    /** Region and sort of the search: all regions (the search area list's first entry), relevance. */
    private static final String AREA_ALL = "전지역";
    private static final String RANK_DEFAULT = "0";

    TextView _textview;
    private TextView mtvEmpty;
    private ListView mlist;
    private ArrayList<SearchAlbaModelBaseData> mitems = new ArrayList<SearchAlbaModelBaseData>();
    private SearchAdapter madapter;
    private ScrollListener mscrollListener;
    private ScrapController mscrapController;
    /** A new model for each query, so a late answer to an earlier query reaches no one. */
    private SearchAlbaModel mmodel;
    private SearchAlbaController mctrl;
    private String mquery;
    /**
     * Last page merged into the list; 0 before the first answer.
     */
    private int mcurrentPage = 0;
    /**
     * Page of the request in flight, copied to mcurrentPage when its answer arrives.
     */
    private int mrequestPage = 0;
    /**
     * Total row count reported by the server, which decides whether a footer is added.
     */
    private int mtotalCount = 0;
    /**
     * True from sending a request until its answer or failure; while set, no further page is
     * requested.
     */
    private boolean mbloading = false;

    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1010:
                // The adapter flipped bchecked before posting, so it already holds the new state.
                SearchAlbaModelData data = (SearchAlbaModelData) msg.obj;
                // The isCheck test keeps a job that is already stored from being added twice.
                if (data.bchecked && !mscrapController.isCheck(data.stradid)) {
                    mscrapController.addScrapData(data);
                } else if (!data.bchecked) {
                    mscrapController.deleteScrapData(data.stradid);
                }
                break;
            case HandlerNotifier.HANDLER_SCROLL:
                if (msg.arg1 == ScrollListener.END_OF_LIST) {
                    loadNextPage();
                }
                break;
            }
        }
    };
     
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        _textview = (TextView)findViewById(R.id.tv);
        mtvEmpty = (TextView)findViewById(R.id.search_empty_textview);
        mscrapController = new ScrapController(new ScrapModel(this));
        mlist = (ListView)findViewById(R.id.listview);
        // The adapter shares mitems, so every change to that list shows after
        // notifyDataSetChanged.
        madapter = new SearchAdapter(this, mitems, mhandler);
        mlist.setAdapter(madapter);
        mlist.setOnItemClickListener(this);
        mscrollListener = new ScrollListener(this, mhandler);
        mlist.setOnScrollListener(mscrollListener);
        // Runs last because startSearch needs the adapter, list and empty view set up above.
        handleIntent(getIntent());
        
        Log.w("###", "onCreate");
    }
     
    @Override
        protected void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            handleIntent(intent);
            
            Log.w("###", "onNewIntent");
        }
     
        private void handleIntent(Intent intent) {
         
            if(Intent.ACTION_SEARCH.equals(intent.getAction())) {
                Log.w("###", "검색");
            } else if(Intent.ACTION_VIEW.equals(intent.getAction())) {
                Log.w("###", "뷰");
            }
         
            // A picked suggestion carries its text as intent data, from the provider's intent-data
            // column; a typed search has only the QUERY extra, so that is the fallback.
            String query = intent.getDataString();
            Log.e("####query1", query+"|");
            
            if(query == null)
            	query = intent.getStringExtra(SearchManager.QUERY);
            Log.e("####query2", query+"|");
 
            _textview.setText(query);
         
            // Every handled query goes into the search history the suggestions are served from.
            if (query != null) {
                new SuggestionProvider().saveRecentQuery(this, query);
                startSearch(query);
            }
        }

    @Override
    protected void onDestroy() {
        // Detaching stops an answer that arrives after destruction from touching the views.
        if (mmodel != null)
            mmodel.removeListener(this);
        super.onDestroy();
    }

    /** Empties the list of the previous query and asks for page 1 of this one. */
    private void startSearch(String query) {
        if (mmodel != null)
            mmodel.removeListener(this);
        mmodel = new SearchAlbaModel();
        mmodel.addListener(this);
        mctrl = new SearchAlbaController(mmodel);
        mquery = query;
        // The list and counters are reset before the request, so rows of the former query never
        // show beside the new ones.
        mitems.clear();
        mcurrentPage = 0;
        mtotalCount = 0;
        showEmpty(false);
        madapter.notifyDataSetChanged();
        requestSendData(1);
    }

    private void loadNextPage() {
        // Only while the footer row is shown are there more rows to fetch.
        if (mbloading || !hasFooter())
            return;
        // The last row is the footer here; switching it to its waiting look shows that loading has
        // started.
        mitems.get(mitems.size() - 1).showfooterWait(true);
        madapter.notifyDataSetChanged();
        // Example: with pages 1 and 2 loaded, mcurrentPage is 2 and page 3 is requested.
        requestSendData(mcurrentPage + 1);
    }

    private void requestSendData(int page) {
        mbloading = true;
        mrequestPage = page;
        mctrl.search(mquery, Integer.toString(page), AREA_ALL, RANK_DEFAULT);
    }

    private void showEmpty(boolean bempty) {
        mtvEmpty.setVisibility(bempty ? View.VISIBLE : View.GONE);
        mlist.setVisibility(bempty ? View.GONE : View.VISIBLE);
    }

    private boolean hasFooter() {
        return mitems.size() > 0 && mitems.get(mitems.size() - 1).isFooter();
    }

    @Override
    public void onSearchAlbaCompleted(SearchAlbaModel model) {
        mbloading = false;
        SearchAlbaModelListData data = model.getData();
        // The footer is dropped before appending, so new rows follow the last job and mitems then
        // counts jobs only.
        if (hasFooter())
            mitems.remove(mitems.size() - 1);
        try {
            // If the total cannot be parsed, the previous value stays; that is 0 on the first
            // page, so no footer is added.
            mtotalCount = Integer.parseInt(data.strtotalcnt.trim());
        } catch (Exception e) {
            Log.w("###", "totalcnt :" + data.strtotalcnt);
        }
        mcurrentPage = mrequestPage;
        int nreceived = 0;
        if (data.searchlist != null) {
            for (SearchAlbaModelData item : data.searchlist) {
                // Each row's checkbox starts from whether its adid is already in the scrap store.
                item.bchecked = mscrapController.isCheck(item.stradid);
                mitems.add(item);
            }
            nreceived = data.searchlist.size();
        }
        // A footer follows while fewer jobs are shown than the total and the page was not empty.
        // Example: a total of 45 in pages of 20 gives a footer after 20 and after 40 jobs but none
        // after 45, and an empty page also ends paging.
        if (mitems.size() < mtotalCount && nreceived > 0)
            mitems.add(new SearchAlbaModelFooterData(""));
        // The empty message shows only when no row at all came back.
        showEmpty(mitems.isEmpty());
        madapter.notifyDataSetChanged();
        mscrollListener.resetPosition();
    }

    @Override
    public void onSearchAlbaFailed(String msg) {
        // The counters stay as they were and the footer remains in its idle look, so scrolling or
        // tapping it asks for the same page again.
        mbloading = false;
        if (hasFooter())
            mitems.get(mitems.size() - 1).showfooterWait(false);
        madapter.notifyDataSetChanged();
        PushToast.show(this, "네트워크 통신이 원활하지 않습니다.");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SearchAlbaModelBaseData item = mitems.get(position);
        // The footer row also works as a manual load-more button.
        if (item.isFooter()) {
            loadNextPage();
        } else if (item.isItem()) {
            SearchAlbaModelData data = (SearchAlbaModelData) item;
            // The row is marked read before the detail screen opens for its adid.
            data.bread = true;
            madapter.notifyDataSetChanged();
            Intent intent = new Intent(this, JobMoreInfoActivity.class);
            intent.putExtra("adid", data.stradid);
            startActivity(intent);
        }
    }
 
}
