/*
 * Turns raw JSON replies for three resume operations (loading the open-status list, sending open
 * settings, and closing) into parsed objects, then reports each outcome to registered listeners.
 * Each operation has its own listener list, and its update method parses the reply with Gson while
 * holding that list's lock. The update method stores the result in a volatile field and calls
 * either the Completed callback with this model or the Failed callback with a short reason.
 * Callers register listeners first. They then pass the reply to an update method, or the error
 * text to the matching Failed method, and listeners read results back through the getters.
 */
package kr.co.draralia.m.model.resume.regopen;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import kr.co.draralia.m.log.AlbaLog;

public class ResumeOpenModel {
    private static final String TAG = "ResumeOpenModel";
    /**
     * Notified by updateResumeOpenUserinfoData and its Failed method; every add, remove and
     * notification loop locks on this list itself.
     */
    private final List<OnUserResumeIsOpenListener> mlisteners = new ArrayList<OnUserResumeIsOpenListener>();
    private final List<OnUserResumeIsOpenSendDataListener> msendDatalisteners = new ArrayList<OnUserResumeIsOpenSendDataListener>();
    private final List<OnUserResumeCloseListener> mregCloselisteners = new ArrayList<OnUserResumeCloseListener>();
    /**
     * Stays null until a reply parses. A JSON syntax error leaves the previous value in place,
     * while an empty reply sets it to null.
     */
    private volatile ResumeModelOpenListData msimpleinfodata = null;
    private volatile ResumeModelOpenSendResultData mResultData = null;
    private volatile ResumeModelCloseResultData mCloseData = null;
    /**
     * Shared by all three Failed methods, so it holds whichever failure came last; parse failures
     * in the update methods never write it.
     */
    private volatile String merrorMsg = null;

    // 이력서 공개 처리 listener
    public interface OnUserResumeIsOpenListener {
        /**
         * Callbacks run on the caller's thread while the list lock is held, so a listener must not
         * add or remove listeners of the same list from inside a callback, or the running for-each
         * loop throws ConcurrentModificationException.
         */
        public void onResumeOpenInfodataCompleted(ResumeOpenModel resumeOpenModel);
        public void onResumeOpeInfodataFailed(String errorMessage);
    }

    // 이력서 공개 처리 데이터 전송 listener
    public interface OnUserResumeIsOpenSendDataListener {
        public void onResumeOpenInfoSendDataCompleted(ResumeOpenModel resumeOpenModel);
        public void onResumeOpeInfoSendDataFailed(String errorMessage);
    }

    // 이력서 비공개 처리  listener
    public interface OnUserResumeCloseListener {
        public void onResumeCloseInfodataCompleted(ResumeOpenModel resumeOpenModel);
        public void onResumeCloseInfodataFailed(String errorMessage);
    }

    // 이력서 공개 처리 데이터 리스너 추가
    public final void addListener(OnUserResumeIsOpenListener listener) {
        synchronized (mlisteners) {
            // No duplicate check: a listener added twice is notified twice, and each remove call
            // drops only one occurrence.
            mlisteners.add(listener);
        }
    }

    // 이력서 공개 처리 데이터 리스너 삭제
    public final void removeListener(OnUserResumeIsOpenListener listener) {
        synchronized (mlisteners) {
            mlisteners.remove(listener);
        }
    }

    // 이력서 공개 처리 후 데이터 전송 리스너 추가
    public final void addSendDataListener(OnUserResumeIsOpenSendDataListener listener) {
        synchronized (msendDatalisteners) {
            msendDatalisteners.add(listener);
        }
    }

    // 이력서 공개 처리 후 데이터 전송 리스너 삭제
    public final void removeSendDataListener(OnUserResumeIsOpenSendDataListener listener) {
        synchronized (msendDatalisteners) {
            msendDatalisteners.remove(listener);
        }
    }

    // 이력서 비공개 데이터 전송 리스너 추가
    public final void addCloseSendDataListener(OnUserResumeCloseListener listener) {
        synchronized (mregCloselisteners) {
            mregCloselisteners.add(listener);
        }
    }

    // 이력서 비공개 데이터 전송 리스너 삭제
    public final void removeCloseSendDataListener(OnUserResumeCloseListener listener) {
        synchronized (mregCloselisteners) {
            mregCloselisteners.remove(listener);
        }
    }

    // Model data return 처리
    public final ResumeModelOpenSendResultData getResultData() {
        // The getters lock on this and the update methods write under the listener-list locks; the
        // fields are volatile, so the getters see the latest writes.
        synchronized (this) {
            return mResultData;
        }
    }

    // Model error return 처리
    public final String getErrorResultMsg() {
        synchronized (this) {
            return merrorMsg;
        }
    }

    // 이력서 비공개 data return 처리
    public final ResumeModelCloseResultData getCloseRegData() {
        synchronized (this) {
            return mCloseData;
        }
    }

    // 이력서 비공개 error return 처리
    public final String getErrorCloseRegMsg() {
        // Reads the same field as getErrorMsg, so it can return an error recorded by the open
        // operations too.
        synchronized (this) {
            return merrorMsg;
        }
    }

    // Model data return 처리
    public final ResumeModelOpenListData getSimpleInfoData() {
        synchronized (this) {
            return msimpleinfodata;
        }
    }

    // Model error return 처리
    public final String getErrorMsg() {
        synchronized (this) {
            return merrorMsg;
        }
    }

    // 이력서 공개 처리 데이터 전송 실패 시
    public final void updateResumeOpenUserinfoSendDataFailed(String sError) {
        // The error is written under the send-data list's lock, not under this, which is why the
        // getters rely on the field being volatile.
        synchronized (msendDatalisteners) {
            merrorMsg = sError;
            AlbaLog.print("==================== < 사용자 정보(simple) 가져오기 실패 ===================");
            AlbaLog.print(sError);
            AlbaLog.print("==================== 사용자 정보(simple)  가져오기 실패 >  ===================");

            for (OnUserResumeIsOpenSendDataListener listener : msendDatalisteners) {
                listener.onResumeOpeInfoSendDataFailed(sError);
            }
        }
    }

    // 이력서 공개처리 update Data
    public final void updateResumeOpenUserSendDatainfoData(String updatedata) {
        synchronized (msendDatalisteners) {
            try {
                Gson gson = new Gson();
                // Gson returns null instead of throwing for a null or empty string, so "" reaches
                // the null check below and reports "data null". The reply "{}" parses to an object
                // whose strresult is null and still counts as success.
                mResultData = gson.fromJson(updatedata, ResumeModelOpenSendResultData.class);
            } catch (JsonSyntaxException e) {
                AlbaLog.print(TAG, "updateResumeOpenUserinfoData()", "json error");
                AlbaLog.print("==================== < 사용자 정보(simple) 가져오기 성공(json error) ===================");
                AlbaLog.print(updatedata);
                for (OnUserResumeIsOpenSendDataListener listener : msendDatalisteners) {
                    listener.onResumeOpeInfoSendDataFailed("Json error");
                }
                // Returning here stops the Completed loop below from also firing, so each listener
                // gets exactly one callback per update.
                return;
            } catch (Exception e) {
                AlbaLog.print(TAG, "updateResumeOpenUserinfoData()", "error");
                AlbaLog.print("==================== < 사용자 정보(simple) 가져오기 성공(error) ===================");
                for (OnUserResumeIsOpenSendDataListener listener : msendDatalisteners) {
                    listener.onResumeOpeInfoSendDataFailed("Exception");
                }
                return;
            }
            if (mResultData == null) {
                AlbaLog.print(TAG, "updateResumeOpenUserinfoData()", "msimpleinfodata null");
                AlbaLog.print("==================== < 사용자 정보(simple) 가져오기 성공(data null) ===================");
                for (OnUserResumeIsOpenSendDataListener listener : msendDatalisteners) {
                    listener.onResumeOpeInfoSendDataFailed("data null");
                }
                return;
            }
            AlbaLog.print(TAG, "updateResumeOpenUserinfoData()", "msimpleinfodata success");
            // Listeners get this model and are expected to read the parsed reply through
            // getResultData.
            for (OnUserResumeIsOpenSendDataListener listener : msendDatalisteners) {
                listener.onResumeOpenInfoSendDataCompleted(this);
            }
        }
    }

    /**
     * Transport-level failure for the open-status list load; it records the error text and reports
     * it as given to every list listener.
     */
    public final void updateResumeOpenUserinfoDataFailed(String sError) {
        synchronized (mlisteners) {
            merrorMsg = sError;
            AlbaLog.print("==================== < 사용자 정보(simple) 가져오기 실패 ===================");
            AlbaLog.print(sError);
            AlbaLog.print("==================== 사용자 정보(simple)  가져오기 실패 >  ===================");

            for (ResumeOpenModel.OnUserResumeIsOpenListener listener : mlisteners) {
                listener.onResumeOpeInfodataFailed(sError);
            }
        }
    }

    // 이력서 공개처리 update Data
    public final void updateResumeOpenUserinfoData(String updatedata) {
        synchronized (mlisteners) {
            try {
                Gson gson = new Gson();
                // For example, {"result":[{"adid":"1","openyn":"Y"}]} gives resultList one entry.
                // A reply with no "result" key gives a non-null object whose resultList is null,
                // and that still counts as success.
                msimpleinfodata = gson.fromJson(updatedata, ResumeModelOpenListData.class);
            } catch (JsonSyntaxException e) {
                AlbaLog.print(TAG, "updateResumeOpenUserinfoData()", "json error");
                AlbaLog.print("==================== < 사용자 정보(simple) 가져오기 성공(json error) ===================");
                AlbaLog.print(updatedata);
                for (ResumeOpenModel.OnUserResumeIsOpenListener listener : mlisteners) {
                    listener.onResumeOpeInfodataFailed("Json error");
                }
                return;
            } catch (Exception e) {
                AlbaLog.print(TAG, "updateResumeOpenUserinfoData()", "error");
                AlbaLog.print("==================== < 사용자 정보(simple) 가져오기 성공(error) ===================");
                for (ResumeOpenModel.OnUserResumeIsOpenListener listener : mlisteners) {
                    listener.onResumeOpeInfodataFailed("Exception");
                }
                return;
            }
            // Catches the null that Gson returns for empty input; listeners only see "data null"
            // and merrorMsg is left unchanged.
            if (msimpleinfodata == null) {
                AlbaLog.print(TAG, "updateResumeOpenUserinfoData()", "msimpleinfodata null");
                AlbaLog.print("==================== < 사용자 정보(simple) 가져오기 성공(data null) ===================");
                for (ResumeOpenModel.OnUserResumeIsOpenListener listener : mlisteners) {
                    listener.onResumeOpeInfodataFailed("data null");
                }
                return;
            }
            AlbaLog.print(TAG, "updateResumeOpenUserinfoData()", "msimpleinfodata success");
            for (ResumeOpenModel.OnUserResumeIsOpenListener listener : mlisteners) {
                listener.onResumeOpenInfodataCompleted(this);
            }
        }
    }


    // 이력서 비공개 처리 실패 시
    public final void updateResumeCloseUserinfoDataFailed(String sError) {
        // Shares merrorMsg with the open paths, so getErrorCloseRegMsg and getErrorMsg return this
        // same text afterwards.
        synchronized (mregCloselisteners) {
            merrorMsg = sError;
            AlbaLog.print("==================== < 사용자 정보(simple) 가져오기 실패 ===================");
            AlbaLog.print(sError);
            AlbaLog.print("==================== 사용자 정보(simple)  가져오기 실패 >  ===================");

            for (OnUserResumeCloseListener listener : mregCloselisteners) {
                listener.onResumeCloseInfodataFailed(sError);
            }
        }
    }

    // 이력서 비공개처리 update Data
    public final void updateResumeCloseUserinfoData(String updatedata) {
        synchronized (mregCloselisteners) {
            try {
                Gson gson = new Gson();
                // Follows the same parse, catch and null-check sequence as the open-settings path,
                // but stores into mCloseData and notifies only close listeners.
                mCloseData = gson.fromJson(updatedata, ResumeModelCloseResultData.class);
            } catch (JsonSyntaxException e) {
                AlbaLog.print(TAG, "updateResumeCloseUserinfoData()", "json error");
                AlbaLog.print("==================== < 사용자 정보(simple) 가져오기 성공(json error) ===================");
                AlbaLog.print(updatedata);
                for (OnUserResumeCloseListener listener : mregCloselisteners) {
                    listener.onResumeCloseInfodataFailed("Json error");
                }
                return;
            } catch (Exception e) {
                AlbaLog.print(TAG, "updateResumeCloseUserinfoData()", "error");
                AlbaLog.print("==================== < 사용자 정보(simple) 가져오기 성공(error) ===================");
                for (OnUserResumeCloseListener listener : mregCloselisteners) {
                    listener.onResumeCloseInfodataFailed("Exception");
                }
                return;
            }
            // An empty reply yields null here and ends in a "data null" failure; any non-null
            // object, even one with a null strresult, reaches the Completed callbacks.
            if (mCloseData == null) {
                AlbaLog.print(TAG, "updateResumeCloseUserinfoData()", "msimpleinfodata null");
                AlbaLog.print("==================== < 사용자 정보(simple) 가져오기 성공(data null) ===================");
                for (OnUserResumeCloseListener listener : mregCloselisteners) {
                    listener.onResumeCloseInfodataFailed("data null");
                }
                return;
            }
            AlbaLog.print(TAG, "updateResumeCloseUserinfoData()", "msimpleinfodata success");
            for (OnUserResumeCloseListener listener : mregCloselisteners) {
                listener.onResumeCloseInfodataCompleted(this);
            }
        }
    }
}
