package kr.co.draralia.m.model.search;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.Model;

/**
 * Holds the last parsed search result and notifies registered listeners of each update outcome.
 */
public class SearchAlbaModel extends Model {


    // holds instances of listeners
    private final List<SearchAlbaListener> mlisteners = new ArrayList<SearchAlbaListener>();

    private SearchAlbaModelListData mdata = null;
    private static final String TAG = "SearchAlbaModel";

    /**
     * returns SearchAlbaModelListData
     *
     * @return SearchAlbaModelListData
     */
    public final SearchAlbaModelListData getData() {
        // Locks on mlisteners, the same lock under which updateData writes mdata.
        synchronized (mlisteners) {
            return mdata;
        }
    }

    /**
     * when get data failed, this method called.<br>
     * call the onSearchAlbaFailed method of registered listener objects
     *
     * @param sError
     *            error message passed to the listeners
     */
    public final void updateFailed(String sError) {
        // Listener callbacks run while the mlisteners lock is held, so a listener that adds or
        // removes itself from the same thread changes the list mid-iteration.
        synchronized (mlisteners) {
            AlbaLog.print("==================== < 검색 결과 가져오기 실패  ===================");
            AlbaLog.print(sError);
            AlbaLog.print("==================== < 검색 결과 가져오기 실패  ===================");
            for (SearchAlbaListener listener : mlisteners) {
                listener.onSearchAlbaFailed(sError);
            }
        }
    }

    /**
     * parses the json data into the Model<br>
     * call the onSearchAlbaCompleted method of registered listener objects
     *
     * @param updatedata
     *            json string to parse
     */
    public final void updateData(String updatedata) {
        // mdata is assigned before validation, so after a null parse getData returns null rather
        // than the previous result.
        synchronized (mlisteners) {
            try {
                Gson gson = new Gson();
                // Gson returns null for an empty or blank string instead of throwing, which the
                // null check below catches.
                mdata = gson.fromJson(updatedata, SearchAlbaModelListData.class);
            } catch (JsonSyntaxException e) {
                AlbaLog.print(TAG, "updateData", "검색 결과 가져오기 성공(json error)");
                AlbaLog.print("==================== < 검색 결과 가져오기 성공(json error) ===================");
                AlbaLog.print(updatedata);
                // Reports the failure as the fixed text "Json error" rather than the parser's own
                // message.
                for (SearchAlbaListener listener : mlisteners) {
                    listener.onSearchAlbaFailed("Json error");
                }
                return;
            } catch (Exception e) {
                AlbaLog.print(TAG, "updateData", "검색 결과 가져오기 성공( error)");
                AlbaLog.print("==================== < 검색 결과 가져오기 성공 (error) ===================");
                for (SearchAlbaListener listener : mlisteners) {
                    listener.onSearchAlbaFailed("Exception");
                }
                return;
            }
            // A null result reaches listeners as a failure with the text "data null".
            if (mdata == null) {
                AlbaLog.print(TAG, "updateData", "검색 결과 가져오기 성공( null)");
                AlbaLog.print("==================== < 검색 결과 가져오기 성공 (data null) ===================");
                for (SearchAlbaListener listener : mlisteners) {
                    listener.onSearchAlbaFailed("data null");
                }
                return;
            }
            for (SearchAlbaListener listener : mlisteners) {
                // Listeners receive the model itself and read the result through getData.
                listener.onSearchAlbaCompleted(this);
            }
        }
    }

    /**
     * registers a listener object to receive notifications abort updating or
     * finishing update
     *
     * @param listener
     *            listener object to register
     */
    public final void addListener(SearchAlbaListener listener) {
        synchronized (mlisteners) {
            mlisteners.add(listener);
        }
    }

    /**
     * removes a listener object from receiving notification
     *
     * @param listener
     *            listener object to unregister
     */
    public final void removeListener(SearchAlbaListener listener) {
        synchronized (mlisteners) {
            mlisteners.remove(listener);
        }
    }

    /**
     * declares abstract methods for handling finish of update and abort of
     * update
     *
     */
    public interface SearchAlbaListener {

        /**
         * called when updateData(String) successfully finished
         *
         * @param model
         *            Model class object that update is finished
         */
        void onSearchAlbaCompleted(SearchAlbaModel model);

        /**
         * called when the update failed
         *
         * @param msg
         *            error message
         */
        void onSearchAlbaFailed(String msg);
    }
}
