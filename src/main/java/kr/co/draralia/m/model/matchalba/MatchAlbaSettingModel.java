/*
 * Reads and writes saved match settings through MatchAlbaSettingDataBaseHandler, using the Context
 * given at construction. Every method creates a fresh handler and runs it while holding this
 * model's lock, so calls on one instance never overlap. Results are whatever the handler returns.
 */
package kr.co.draralia.m.model.matchalba;

import android.content.Context;

import java.util.List;

import kr.co.draralia.m.db.MatchAlbaSettingDataBaseHandler;
import kr.co.draralia.m.model.Model;

public class MatchAlbaSettingModel extends Model {

    /**
     * Set only by the constructor and passed to every handler.
     */
    Context mcontext;
    public MatchAlbaSettingModel(Context context){
        mcontext=context;
    }

    /**
     * Fills the caller's list rather than returning a new one; the int comes back unchanged from
     * the handler.
     */
    public int getMatchAlbaSettingList(List<MatchAlbaSettingModelData> datalist) {
        synchronized (this) {

            MatchAlbaSettingDataBaseHandler dbhandler = new MatchAlbaSettingDataBaseHandler(mcontext);
            return dbhandler.getMatchAlbaSettingList(datalist);
        }
    }

    /**
     * Same pattern as getMatchAlbaSettingList, but fills rows of type
     * MatchAlbaSettingModelListBaseData.
     */
    public int getMatchAlbaSettingDisplayList(List<MatchAlbaSettingModelListBaseData> datalist) {
        synchronized (this) {

            MatchAlbaSettingDataBaseHandler dbhandler = new MatchAlbaSettingDataBaseHandler(mcontext);
            return dbhandler.getMatchAlbaSettingDisplayList(datalist);
        }
    }

    /**
     * Writes into the given data object for the row matching tb_idx; nothing is returned.
     */
    public void getMatchAlbaSettingInfo(MatchAlbaSettingModelData data,String tb_idx) {
        synchronized (this) {

            MatchAlbaSettingDataBaseHandler dbhandler = new MatchAlbaSettingDataBaseHandler(mcontext);
            dbhandler.getMatchAlbaSettingData(data,tb_idx);
        }
    }



    /**
     * The add, update and delete methods each return the handler's boolean as is.
     */
    public final boolean addMatchAlbaSettingData(MatchAlbaSettingModelData data) {
        synchronized (this) {

            MatchAlbaSettingDataBaseHandler dbhandler = null;
            dbhandler = new MatchAlbaSettingDataBaseHandler(mcontext);
            return dbhandler.addMatchAlbaSettingData(data);
        }
    }

    public final boolean updateMatchAlbaSettingData(MatchAlbaSettingModelData data) {
        synchronized (this) {

            MatchAlbaSettingDataBaseHandler dbhandler = null;
            dbhandler = new MatchAlbaSettingDataBaseHandler(mcontext);
            return dbhandler.updateMatchAlbaSettingData(data);
        }
    }

    public final boolean deleteMatchAlbaSettingData(String tb_idx) {
        synchronized (this) {

            MatchAlbaSettingDataBaseHandler dbhandler = null;
            dbhandler = new MatchAlbaSettingDataBaseHandler(mcontext);
            return dbhandler.deleteMatchAlbaSettingData(tb_idx);
        }
    }
}
