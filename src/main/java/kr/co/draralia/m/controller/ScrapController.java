/*
 * Runs each scrap-store operation of ScrapModel under this controller's lock and syncs the
 * scrapped adids to a server. Most public methods take the lock and delegate straight to the
 * model, so calls from different threads do not interleave inside the model. The counter refresh
 * is indirect: getCounter starts a worker thread that posts message 1014 to mhandler.
 * handleMessage then updates the model's counter under the same lock, on the handler's thread.
 * scrapSync posts the joined id list asynchronously and reports through the model's sync
 * callbacks.
 */
package kr.co.draralia.m.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.List;

import kr.co.draralia.m.db.page.ListPage;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.employalba.EmployAlbaModelData;
import kr.co.draralia.m.model.job.JobModelListData;
import kr.co.draralia.m.model.matchalba.MatchAlbaModelResultItemData;
import kr.co.draralia.m.model.mylocation.MyLocationAlbaModelData;
import kr.co.draralia.m.model.scrap.ScrapModel;
import kr.co.draralia.m.model.scrap.ScrapModelBaseData;
import kr.co.draralia.m.model.scrap.ScrapModelData;
import kr.co.draralia.m.model.scrap.ScrapModelDataUtil;
import kr.co.draralia.m.model.search.SearchAlbaModelData;

public class ScrapController {

    private static final String TAG = "ScrapController";

    final String SCRAP_SYNC_URL = "https://app.jobsite.example/smart/app_4.0/person/ScrapSync.asp";

    private ScrapModel model;

    /**
     * The handler is created during field initialisation with the no-argument constructor, so it
     * binds to the Looper of the thread that constructs the controller. That thread must therefore
     * have a Looper.
     */
    public Handler mhandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {

            // Only code 1014 is handled, and any other message code is ignored.
            switch(msg.what){

                // scrap counter update
                case 1014:
                    // Inside handleMessage, this refers to the Handler, so the lock names the
                    // controller to exclude the controller's synchronized methods.
                    synchronized(ScrapController.this){
                        model.updateScrapCounter();
                    }
            }
        }
    };

    /**
     * This runs on a throwaway thread and only posts a message. The model update itself happens
     * later, on the handler's thread.
     */
    Runnable task = new Runnable(){

        @Override
        public void run() {

            Message msg= mhandler.obtainMessage();
            msg.what = 1014;
            mhandler.sendMessage(msg);

            return;
        }
    };

    public ScrapController(ScrapModel model) {
        this.model = model;
    }

    /**
     * This is the synchronous counterpart of getCounter: it returns the model's count directly on
     * the calling thread.
     */
    public int getCountersync() {

        synchronized (this) {

            return model.getScrapCountersync();
        }
    }

    /**
     * Returns as soon as the thread starts. The lock guards only thread creation, and the counter
     * update runs afterwards under a separate acquisition in handleMessage.
     */
    public void getCounter() {

        synchronized (this) {

            Thread t = new Thread(task);

            t.start();

            return;
        }
    }

    public boolean islastidx(String adid) {

        synchronized (this) {

            return model.islastidx(adid);
        }
    }

    /**
     * Passes the caller's list to the model and returns the model's int result unchanged.
     */
    public int getScrapList(List<ScrapModelData> adidlist) {

        synchronized (this) {

            return model.getScrapList(adidlist);
        }
    }

    /**
     * Delegates paging to the model with the caller's records list and ListPage, and returns
     * whatever ListPage the model produces.
     */
    public ListPage getScrapDisplayList(List<ScrapModelBaseData> records, ListPage listpage) {

        synchronized (this) {

            return model.getScrapDisplayList(records, listpage);
        }
    }

    /**
     * Same as getScrapDisplayList, but the model also receives searchstring to narrow the records.
     */
    public ListPage getScrapSearchDisplayList(List<ScrapModelBaseData> records, ListPage listpage, String searchstring) {

        synchronized (this) {

            return model.getScrapSearchDisplayList(records, listpage, searchstring);
        }
    }

    public void getScrapAdidList(HashMap<String, String> adidlist) {

        synchronized (this) {

            model.getScrapAdidList(adidlist);
        }
    }

    public boolean isCheck(String adid) {

        synchronized (this) {

            return model.isCheck(adid);
        }
    }

    /**
     * Each addScrapData overload accepts a different listing type and returns the model's boolean.
     * false is returned, after the lock is released, only when the model reports false.
     */
    public boolean addScrapData(ScrapModelData data) {

        synchronized (this) {

            if (model.addScrapData(data) == true) {

                return true;
            }
        }

        return false;
    }

    public boolean addScrapData(MatchAlbaModelResultItemData data) {

        synchronized (this) {

            if (model.addScrapData(data) == true) {

                return true;
            }
        }

        return false;
    }

    public boolean addScrapData(MyLocationAlbaModelData data) {

        synchronized (this) {

            if (model.addScrapData(data) == true) {

                return true;
            }
        }

        return false;
    }

    public boolean addScrapData(JobModelListData data) {

        synchronized (this) {

            if (model.addScrapData(data) == true) {

                return true;
            }
        }

        return false;
    }

    public boolean addScrapData(SearchAlbaModelData data) {

        synchronized (this) {

            if (model.addScrapData(data) == true) {

                return true;
            }
        }

        return false;
    }

    public boolean addScrapData(EmployAlbaModelData data) {

        synchronized (this) {

            if (model.addScrapData(data) == true) {

                return true;
            }
        }

        return false;
    }

    /**
     * The delete variants likewise return the model's success flag, obtained under the lock.
     */
    public boolean deleteAllScrapData(){

        synchronized (this){

            if(model.deleteAllScrapData() == true){

                return true;
            }
        }
        return false;
    }

    public boolean deleteScrapData(List<ScrapModelBaseData> records) {

        synchronized (this) {

            if (model.deleteScrapData(records) == true) {

                return true;
            }
        }

        return false;
    }

    public boolean deleteScrapData(String adid) {

        synchronized (this) {

            if (model.deleteScrapData(adid) == true) {

                return true;
            }
        }

        return false;
    }

    /**
     * Returns false without sending anything when userid is empty, and a null userid throws. true
     * means only that the POST was queued; the server's answer arrives later in
     * updateScrapSyncData or updateScrapSyncFailed.
     */
    public boolean scrapSync(Context context,
                                List<ScrapModelBaseData> adidlist,
                                String userid) {

        if (userid.equals("") == true) {

            return false;
        }

        // The adid list is flattened into a single form field by ScrapModelDataUtil.
        String sadids = ScrapModelDataUtil.getAdidList(adidlist);

        RequestParams paramMap = new RequestParams();

        paramMap.put("auth", "YOUR_AUTH_KEY");
        paramMap.put("userid", userid);
        AlbaLog.print(TAG, "", "userid :" + userid);
        paramMap.put("scrapadid", sadids);

        scrapSync(SCRAP_SYNC_URL, paramMap);

        AlbaLog.print(TAG, "", "sadids22 :" + sadids);
        AlbaLog.print("userid", userid);
        AlbaLog.print("scrapadid", sadids);

        return true;
    }

    /**
     * The lock spans only client creation and queuing, so the callbacks run after it has been
     * released.
     */
    private void scrapSync(final String url, RequestParams paramMap) {

        synchronized (this) {

            // 1. HTTP REQUEST
            AsyncHttpClient connectionclient = new AsyncHttpClient();
            final AsyncHttpResponseHandler responsehandler = new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(String response) {
                    // A null body is treated as a failure, with "error:" plus the URL passed to
                    // the model.
                    if (response == null) {
                        model.updateScrapSyncFailed("error:" + url);
                    } else {

                        AlbaLog.print(TAG, "",
                                "response :" + response);
                        model.updateScrapSyncData(response);
                    }
                }



                @Override
                public void onFailure(Throwable error) {

                    AlbaLog.print(TAG, "", "fail");
                    model.updateScrapSyncFailed("error:" + url);
                }
            };

            connectionclient.post(url, paramMap, responsehandler);

        } // synchronized
    }
}
