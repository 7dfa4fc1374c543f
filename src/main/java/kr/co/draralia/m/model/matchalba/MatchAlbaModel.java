/*
 * Keeps a list of listeners and turns raw server response strings for three requests into parsed
 * objects handed to every listener: a match count, a result list and a paid-production ad list.
 * Each update method takes the listener lock and parses with Gson. It then calls either the
 * matching completed callback or the failed callback with a short reason. Nothing is cached, so an
 * update reaches only the listeners registered when it arrives.
 */
package kr.co.draralia.m.model.matchalba;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.Model;

public class MatchAlbaModel extends Model {

    private static final String TAG = "MatchAlbaModel";

    /**
     * Shared by every update method and guarded by its own monitor. Callbacks run in registration
     * order, and a listener added twice is called twice.
     */
    private final List<MatchAlbaListener> mlisteners = new ArrayList<MatchAlbaListener>();


    /**
     * Each request has a completed and a failed callback. The count pair also carries back the
     * stradids string given to the update method, so a listener can match a result to its request.
     */
    public static interface MatchAlbaListener {
        void onMatchAlbaCountCompleted(String strresult, String stradidcodes);

        void onMatchAlbaCountFailed(String sError, String stradids);

        void onMatchAlbaResultListCompleted(MatchAlbaModelResultListData data);

        void onMatchAlbaResultListFailed(String sError);

        void onMatchAlbaPayProductionResultListCompleted(MatchAlbaModelPayProductListData data);
        void onMatchAlbaPayProductionResultListFailed(String sError);
    }


    public final void addListener(MatchAlbaListener listener) {
        synchronized (mlisteners) {
            mlisteners.add(listener);
        }
    }


    /**
     * ArrayList.remove drops only the first matching entry, so a listener added twice stays
     * registered once.
     */
    public final void removeListener(MatchAlbaListener listener) {
        synchronized (mlisteners) {
            mlisteners.remove(listener);
        }
    }



    /**
     * Logs the reason between banner lines and forwards it and the ids unchanged. Unlike the
     * completed variant, it locks only the listener list, not the model.
     */
    public final void updateMatchAlbaCountFailed(String sError, String stradids) {
        synchronized (mlisteners) {
            AlbaLog.print("==================== < 맞춤 알바 카운터  가져오기 실패 ===================");
            AlbaLog.print(sError);
            AlbaLog.print("==================== 맞춤 알바 카운터 가져오기 실패 >  ===================");

            for (MatchAlbaListener listener : mlisteners) {
                listener.onMatchAlbaCountFailed(sError, stradids);
            }
        }
    }

    /**
     * This locks the model instance and mlisteners, so listeners are not added or removed while
     * these loops run.
     */
    public final synchronized void updateMatchAlbaCountCompleted(String updatedata, String stradids) {
        // Each outcome ends in one round of callbacks: "Json error" for malformed text,
        // "Exception" for any other parse failure, "data null" when Gson yields no object, else
        // completed.
        synchronized (mlisteners) {
        MatchAlbaModelCounterData matchalbamodelcounterdata=null;
        try {
            Gson gson = new Gson();
            // The counter class keeps strresult at "0" when the key is absent, so {} reports "0",
            // while {"result":"5"} gives listeners "5" with the same stradids.
            matchalbamodelcounterdata = gson.fromJson(updatedata, MatchAlbaModelCounterData.class);
        } catch (JsonSyntaxException e) {

            AlbaLog.print("==================== < 맞춤 알바 카운터  가져오기 성공(json error) ===================");
            AlbaLog.print(updatedata);

            for (MatchAlbaListener listener : mlisteners) {
                listener.onMatchAlbaCountFailed("Json error",stradids);
            }
            return;
        } catch (Exception e) {
            AlbaLog.print("==================== < 맞춤 알바 카운터  가져오기 성공(error) ===================");
            for (MatchAlbaListener listener : mlisteners) {
                listener.onMatchAlbaCountFailed("Exception",stradids);
            }
            return;
        }

        if(matchalbamodelcounterdata==null){
            for (MatchAlbaListener listener : mlisteners) {
                listener.onMatchAlbaCountFailed("data null",stradids);
            }
            return;
        }

        for (MatchAlbaListener listener : mlisteners) {
            listener.onMatchAlbaCountCompleted(matchalbamodelcounterdata.strresult,stradids);
        }
        }
    }




    //맞춤알바 결과 목록 가져오기 실패
    public final synchronized void updateMatchAlbaResultListFailed(String sError) {
        // Also declared synchronized, so it waits on the model monitor that
        // updateMatchAlbaCountCompleted holds.
        synchronized (mlisteners) {
            AlbaLog.print("==================== < 맞춤 알바 결과 목록  가져오기 실패 ===================");
            AlbaLog.print(sError);
            AlbaLog.print("==================== 맞춤 결과 목록 가져오기 실패 >  ===================");

            for (MatchAlbaListener listener : mlisteners) {
                listener.onMatchAlbaResultListFailed(sError);
            }

        }
    }



    //맞춤알바 결과 목록 가져오기
    public final void updateMatchAlbaResultListCompleted(String updatedata) {
        // Same outcome handling as the count parse, but failures go to onMatchAlbaResultListFailed
        // and no ids are passed through. The raw response is logged first.
        synchronized (mlisteners) {

            AlbaLog.print(TAG,"updateMatchAlbaResultListCompleted()","updatedata :"+updatedata);
            MatchAlbaModelResultListData matchalbamodelresultdata = null;
            try {
                Gson gson = new Gson();
                matchalbamodelresultdata = gson.fromJson(updatedata, MatchAlbaModelResultListData.class);
            } catch (JsonSyntaxException e) {
                AlbaLog.print(TAG,"updateMatchAlbaResultListCompleted()","(json error)");
                AlbaLog.print(updatedata);
                for (MatchAlbaListener listener : mlisteners) {
                    listener.onMatchAlbaResultListFailed("Json error");

                }
                return;
            } catch (Exception e) {
                AlbaLog.print(TAG,"updateMatchAlbaResultListCompleted()","(error)");
                for (MatchAlbaListener listener : mlisteners) {
                    listener.onMatchAlbaResultListFailed("Exception");

                }
                return;
            }

            // Only a non-null object reaches onMatchAlbaResultListCompleted, though its resultList
            // may still be null when the JSON has no result key.
            if (matchalbamodelresultdata == null) {
                for (MatchAlbaListener listener : mlisteners) {
                    listener.onMatchAlbaResultListFailed("data null");

                }
                return;
            }

            matchalbamodelresultdata.print();
            for (MatchAlbaListener listener : mlisteners) {
                listener.onMatchAlbaResultListCompleted(matchalbamodelresultdata);

            }
        }
    }

    //생산성채용 광고 가져오기 실패
    public final void updatePayProductionlistFailed(String sError) {
        synchronized (mlisteners) {

            for (MatchAlbaListener listener : mlisteners) {
                listener.onMatchAlbaPayProductionResultListFailed(sError);
            }
        }
    }

    //생산성채용 광고 가져오기
    public final void updatePayProductionlistData(String updatedata) {
        // Mirrors the result-list parse, except that the missing-object reason is "null" rather
        // than "data null", which listeners comparing reason strings must allow for.
        synchronized (mlisteners) {
                MatchAlbaModelPayProductListData data = null;
                try {
                    Gson gson = new Gson();
                    data = gson.fromJson(updatedata, MatchAlbaModelPayProductListData.class);
                } catch (JsonSyntaxException e) {
                    for (MatchAlbaListener listener : mlisteners) {
                        listener.onMatchAlbaPayProductionResultListFailed("Json error");
                    }
                    return;
                } catch (Exception e) {
                    for (MatchAlbaListener listener : mlisteners) {
                        listener.onMatchAlbaPayProductionResultListFailed("Exception");
                    }
                    return;
                }

                if (data == null) {
                    for (MatchAlbaListener listener : mlisteners) {
                        listener.onMatchAlbaPayProductionResultListFailed("null");
                    }
                    return;
                }

                // The object is delivered even if resultList is null, which happens when the JSON
                // lacks PRODUCT_63.
                for (MatchAlbaListener listener : mlisteners) {
                    listener.onMatchAlbaPayProductionResultListCompleted(data);
                }
        }
    }
}
