package kr.co.draralia.m.model.startpushlog;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import kr.co.draralia.m.log.AlbaLog;

/**
 * Parses the start-log response and notifies listeners; unlike the other two, it does not extend
 * Model.
 */
public class StartLogModel {

    private static final String TAG = "StartLogModel";
    // holds instances of listeners
    private final List<OnStartLogListener> mlisteners = new ArrayList<OnStartLogListener>();

    private StartLogInfoData mstartlogdata = null;

    private String merrorMsg =null;

    /**
     * returns StartLogInfoData
     * @return StartLogInfoData
     */
    public final StartLogInfoData getStartLogInfoData() {
        // Locks on mlisteners, the same lock updateDateInfo writes under.
        synchronized (mlisteners) {
            return mstartlogdata;
        }
    }

    public final String  getErrorMsg()
    {
        synchronized (mlisteners) {
            return merrorMsg;
        }
    }


    /**
     * registers a listener object to receive notifications
     * abort updating or finishing update
     * @param listener listener object to register
     */
    public final void addListener(OnStartLogListener listener) {
        synchronized (mlisteners) {
            mlisteners.add(listener);
        }
    }

    /**
     * removes a listener object from receiving notification
     * @param listener listener object to unregister
     */
    public final void removeListener(OnStartLogListener listener) {
        synchronized (mlisteners) {
            mlisteners.remove(listener);
        }
    }





    /**
     * when get data failed, this method called.<br>
     * call the updateStartLogFailed method of registered listener objects
     *
     * @param sError error message stored and passed to the listeners
     */
    public final void updateDateInfoFailed(String sError ) {
        synchronized (mlisteners) {
            // Only this failure path records merrorMsg; parse failures in updateDateInfo leave it
            // unchanged.
            merrorMsg=sError;
            AlbaLog.print( "==================== < 사용자 정보(simple) 가져오기 실패 ===================");

            AlbaLog.print(sError);
            AlbaLog.print( "==================== 사용자 정보(simple)  가져오기 실패 >  ===================");
            for (OnStartLogListener listener : mlisteners) {
                listener.updateStartLogFailed(sError);
            }
        }
    }

    /**
     * parses the json data into the Model<br>
     * call the updateStartLogInfo method of registered listener objects
     *
     * @param updatedata json string to parse
     */
    public final void updateDateInfo(String updatedata) {
        // Listeners are called while the lock is held, so they should not change the listener list
        // on this thread.
        synchronized (mlisteners) {
            try {
                Gson gson = new Gson();
                // Assigned before the null check, so a failed empty parse leaves the stored data
                // null.
                mstartlogdata= gson.fromJson(updatedata, StartLogInfoData.class);
            }catch (JsonSyntaxException e) {
                AlbaLog.print( "==================== < 사용자 정보(simple) 가져오기 성공(json error) ===================");
                AlbaLog.print(updatedata);
                for (OnStartLogListener listener : mlisteners) {
                    listener.updateStartLogFailed("Json error");
                }
                return;
            } catch (Exception e) {
                AlbaLog.print( "==================== < 사용자 정보(simple) 가져오기 성공(error) ===================");
                for (OnStartLogListener listener : mlisteners) {
                    listener.updateStartLogFailed("Exception");
                }
                return;
            }
            // Gson returns null for empty input; this is reported as "data null".
            if (mstartlogdata == null) {
                AlbaLog.print( "==================== < 사용자 정보(simple) 가져오기 성공(data null) ===================");

                for (OnStartLogListener listener : mlisteners) {
                    listener.updateStartLogFailed("data null");
                }
                return;
            }
            for (OnStartLogListener listener : mlisteners) {
                // Listeners receive the model and read the result through getStartLogInfoData.
                listener.updateStartLogInfo(this);
            }

        }
    }


    /**
     * declares abstract methods for handling finish of update and
     * abort of update
     *
     */
    public interface OnStartLogListener {

        /**
         * called when updateDateInfo(String) successfully finished
         *
         * @param model Model class object that update is finished
         */
        void updateStartLogInfo(StartLogModel model);

        /**
         * called when the update failed
         *
         * @param msg error message
         */
        void updateStartLogFailed(String msg);

    }
}
