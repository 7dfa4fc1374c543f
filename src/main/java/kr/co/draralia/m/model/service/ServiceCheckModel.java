package kr.co.draralia.m.model.service;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.Model;

/**
 * Parses the service-availability response and notifies listeners; it keeps the last failure
 * message.
 */
public class ServiceCheckModel extends Model {

    // holds instances of listeners
    private final List<ServiceCheckListener> mlisteners = new ArrayList<ServiceCheckListener>();

    private ServiceCheckModelData mdata = null;

    private String merrorMsg =null;

    /**
     * returns ServiceCheckModelData
     * @return ServiceCheckModelData
     */
    public final ServiceCheckModelData getData() {
        // Locks on this, as does the write of mdata in updateData; the update methods also
        // lock mlisteners.
        synchronized (this) {
            return mdata;
        }
    }
    public final String  getErrorMsg()
    {
        synchronized (this) {
            return merrorMsg;
        }
    }
    /**
     * when get data failed, this method called.<br>
     * call the onServiceCheckFailed method of registered listener objects
     *
     * @param sError error message stored and passed to the listeners
     */
    public final void updateFailed(String sError ) {
        synchronized (mlisteners) {
            // Only this path sets merrorMsg; parse failures in updateData leave it unchanged.
            merrorMsg=sError;
            for (ServiceCheckListener listener : mlisteners) {
                listener.onServiceCheckFailed(sError);
            }
        }
    }

    /**
     * parses the json data<br>
     * call the onServiceCheckCompleted method of registered listener objects
     *
     * @param updatedata json string to parse
     */
    public final void updateData(String updatedata) {
        // Parses into a local variable and stores it in mdata once it is known not to be
        // null.
        synchronized (mlisteners) {
            final ServiceCheckModelData data;
            try {
                Gson gson = new Gson();
                // An empty or blank string gives null rather than an exception.
                data = gson.fromJson(updatedata, ServiceCheckModelData.class);
            }catch (JsonSyntaxException e) {
                AlbaLog.print(  "==================== < 서비스 체크  가져오기 성공(json error) ===================");
                AlbaLog.print(updatedata);
                for (ServiceCheckListener listener : mlisteners) {
                    // Listeners receive the lowercase text "json error", unlike the other models.
                    listener.onServiceCheckFailed("json error");
                }
                return;
            } catch (Exception e) {
                AlbaLog.print("==================== < 서비스 체크  가져오기 성공(error) ===================");
                for (ServiceCheckListener listener : mlisteners) {
                    listener.onServiceCheckFailed("Exception");
                }
                return;
            }
            // A null result is reported as the failure "data null".
            if (data == null) {
                AlbaLog.print("==================== < 서비스 체크  가져오기 성공(data null) ===================");

                for (ServiceCheckListener listener : mlisteners) {
                    listener.onServiceCheckFailed("data null");
                }
                return;
            }
            synchronized (this) {
                mdata = data;
            }
            for (ServiceCheckListener listener : mlisteners) {
                // Listeners receive the parsed data directly rather than the model.
                listener.onServiceCheckCompleted(data);
            }

        }
    }

    /**
     * registers a listener object to receive notifications
     * abort updating or finishing update
     * @param listener listener object to register
     */
    public final void addListener(ServiceCheckListener listener) {
        synchronized (mlisteners) {
            mlisteners.add(listener);
        }
    }

    /**
     * removes a listener object from receiving notification
     * @param listener listener object to unregister
     */
    public final void removeListener(ServiceCheckListener listener) {
        synchronized (mlisteners) {
            mlisteners.remove(listener);
        }
    }

    /**
     * declares abstract methods for handling finish of update and
     * abort of update
     * 
     */
    public interface ServiceCheckListener {

        /**
         * called when updateData(String) successfully finished
         *
         * @param data parsed service check data
         */
        void onServiceCheckCompleted(ServiceCheckModelData data);

        /**
         * called when the update failed
         *
         * @param msg error message
         */
        void onServiceCheckFailed(String msg);

    }

}
