/*
 * Holds one matching setting (up to five area slots, job kinds, day-of-year, day-of-week and
 * time-of-day selections with their "none" flags, gender and age) and turns it into display text
 * for a list row. The multi-valued fields are comma-separated key strings. getKinds, getdayofyear,
 * getdayofweek and getdayoftime split them, map each key through BaseData lookups, and fall back
 * to "미설정" when nothing is set. Those methods also append every item to the matching name list,
 * and each count method calls its text method first, so every count call appends too. getLocation
 * must run before getAreaCount, since only getLocation fills sarea1 to sarea5.
 */
package kr.co.draralia.m.model.matchalba;

import java.util.ArrayList;
import java.util.List;

import kr.co.draralia.m.common.BaseData;
import kr.co.draralia.m.common.JobItemKind;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.utils.StringUtils;
import kr.co.draralia.m.utils.TokenVal;

public class MatchAlbaSettingModelData implements MatchAlbaSettingModelListBaseData {
    public String stridx = "";

    public String strareacd1 = "";
    public String strgugun1 = "";
    public String strdong1 = "";

    public String strareacd2 = "";
    public String strgugun2 = "";
    public String strdong2 = "";


    public String strareacd3 = "";
    public String strgugun3 = "";
    public String strdong3 = "";


    public String strareacd4 = "";
    public String strgugun4 = "";
    public String strdong4 = "";


    public String strareacd5 = "";
    public String strgugun5 = "";
    public String strdong5 = "";


    public String strjobkindgroup = "";
    public String strjobkind = "";

    /**
     * Comma-separated day-of-year keys; when the _none companion is "Y", the display text gets the
     * category's check-all title appended in parentheses.
     */
    public String strdayofyear = "";
    public String strdayofyear_none = "";

    public String strdayofweek = "";
    public String strdayofweek_none = "";

    public String strdayoftime = "";
    public String strdayoftime_none = "";

    public String strgender = "";
    public String strgender_none = "";

    public String strage = "";
    public String strage_none = "";

    /**
     * Starts at "0", and getSort restores "0" whenever the value has become empty.
     */
    private String strsort = "0";

    public boolean bchecked = false;
    public boolean mlistItemOnOffCheck = false;

    /**
     * Null until getLocation assigns them, while getAreaCount calls equals on them, so
     * getAreaCount needs getLocation to have run first; only sarea5 starts as "".
     */
    public String sarea1;
    public String sarea2;
    public String sarea3;
    public String sarea4;
    public String sarea5 = "";


    final private static String TAG = "MatchAlbaSettingModelData";
    /**
     * Filled by getAreaCount, getKinds and the day methods; nothing in this class clears these
     * lists, so each further call appends the same entries again.
     */
    public ArrayList<String> areaName = new ArrayList<String>();
    public ArrayList<String> jobkindName = new ArrayList<String>();
    public ArrayList<String> dayofYearName = new ArrayList<String>();
    public ArrayList<String> dayofWeekName = new ArrayList<String>();
    public ArrayList<String> dayofTimeName = new ArrayList<String>();


    public boolean isChecked(){           return  bchecked; }
    public void setSort(String sKey)
    {
        if(sKey.equals("")) strsort="0";
        strsort = sKey;
    }
    public String getSort(){
        // Writes "0" back into the field as well as returning it, so a later read sees "0" too.
        if(strsort.equals("")) strsort ="0";
        return strsort;
    }
    /**
     * Always answers "Y" or "N", even when the underlying field still holds the "" left by init.
     */
    public String gedayofyearNone(){ return isUsedayofyearNone()?"Y":"N" ; }
    public boolean isdayofyear(){ return strdayofyear.equals("") ? false: true ; }
    /**
     * Only the exact value "Y" counts as on; both "N" and "" read as off.
     */
    public boolean isUsedayofyearNone(){ return strdayofyear_none.equals("Y") ? true: false; }
    public void setUsedayofyearNone( boolean bcheckd) { if(bcheckd)  strdayofyear_none="Y"; else strdayofyear_none="N"; }

    public String gedayofweekNone(){ return isUsedayofweekNone()?"Y":"N" ; }
    public boolean isdayofweek(){ return strdayofweek.equals("") ? false: true ; }
    public boolean isUsedayofweekNone(){ return strdayofweek_none.equals("Y") ? true: false; }
    public void setUsedayofweekNone( boolean bcheckd) { if(bcheckd)  strdayofweek_none="Y"; else strdayofweek_none="N"; }

    public String gedayoftimeNone(){ return isUsedayoftimeNone()?"Y":"N" ; }
    public boolean isUsedayoftimeNone(){ return strdayoftime_none.equals("Y") ? true: false; }
    public boolean isdayoftime(){ return strdayoftime.equals("") ? false: true ; }
    public void setUsedayoftimeNone( boolean bcheckd) { if(bcheckd)  strdayoftime_none="Y"; else strdayoftime_none="N"; }

    public String getGenderNone(){ return isUsegenderNone()?"Y":"N" ; }
    public boolean isUsegenderNone(){ return strgender_none.equals("Y") ? true: false; }
    public void setUsegengerNone( boolean bcheckd) { if(bcheckd)  strgender_none="Y"; else strgender_none="N"; }
    public String getageNone(){ return isUseageNone()?"Y":"N" ; }
    public boolean isUseageNone(){ return strage_none.equals("Y") ? true: false; }
    public void setUseageNone( boolean bcheckd) { if(bcheckd)  strage_none="Y"; else strage_none="N"; }


    /**
     * Resets every area slot and criterion string to ""; strsort, the sarea strings, the name
     * lists and both check flags keep their values.
     */
    public void init(){

        stridx = "";
        strareacd1 = "";
        strgugun1 = "";
        strdong1 = "";

        strareacd2 = "";
        strgugun2 = "";
        strdong2 = "";

        strareacd3 = "";
        strgugun3 = "";
        strdong3 = "";

        strjobkindgroup = "";
        strjobkind = "";

        strdayofyear = "";
        strdayofyear_none = "";

        strdayofweek = "";
        strdayofweek_none = "";

        strdayoftime = "";
        strdayoftime_none = "";

        strgender = "";
        strgender_none = "";

        strage = "";
        strage_none = "";


        strareacd4 = "";
        strgugun4 = "";
        strdong4 = "";

        strareacd5 = "";
        strgugun5 = "";
        strdong5 = "";
    }

    /**
     * All four row-type queries return false, which marks this object as an ordinary setting row
     * rather than a section, title, footer or spacer.
     */
    public boolean isSection() {  return false; }
    public boolean isfooter() {  return  false; }
    public boolean isTitle(){ return false; }
    public boolean isViewSpace(){ return  false;}
    /**
     * Example: with only sarea1 and sarea3 non-empty, both are appended to areaName in slot order
     * and the count is 2.
     */
    public int getAreaCount(){

        int count = 0 ;
        if(!sarea1.equals("")){
            areaName.add(sarea1);
            count++;
        }
        if(!sarea2.equals("")){
            areaName.add(sarea2);
            count++;
        }
        if(!sarea3.equals("")){
            areaName.add(sarea3);
            count++;
        }
        if(!sarea4.equals("")) {
            areaName.add(sarea4);
            count++;
        }
        if(!sarea5.equals("")){
            areaName.add(sarea5);
            count++;
        }

        return count;
    }

    /**
     * Each slot becomes area code, district and dong joined by " > " through
     * StringUtils.makeTokenText; a district equal to "전체" is left out, so only area code and dong
     * are joined for that slot.
     */
    public String getLocation(){
        List<TokenVal> area1 = new ArrayList<TokenVal>();
        area1.add( new TokenVal(strareacd1,""));
        if(!strgugun1.equals("전체")) area1.add( new TokenVal(strgugun1,""));
        area1.add( new TokenVal(strdong1,""));

        List<TokenVal> area2 = new ArrayList<TokenVal>();
        area2.add( new TokenVal(strareacd2,""));
        if(!strgugun2.equals("전체")) area2.add( new TokenVal(strgugun2,""));
        area2.add( new TokenVal(strdong2,""));

        List<TokenVal> area3 = new ArrayList<TokenVal>();
        area3.add( new TokenVal(strareacd3,""));
        if(!strgugun3.equals("전체")) area3.add( new TokenVal(strgugun3,""));
        area3.add( new TokenVal(strdong3,""));

        List<TokenVal> area4 = new ArrayList<TokenVal>();
        area4.add( new TokenVal(strareacd4,""));
        if(!strgugun4.equals("전체")) area4.add( new TokenVal(strgugun4,""));
        area4.add( new TokenVal(strdong4,""));

        List<TokenVal> area5 = new ArrayList<TokenVal>();
        area5.add( new TokenVal(strareacd5,""));
        if(!strgugun5.equals("전체")) area5.add( new TokenVal(strgugun5,""));
        area5.add( new TokenVal(strdong5,""));

        sarea1 = StringUtils.makeTokenText(area1, " > ");
        sarea2 = StringUtils.makeTokenText(area2, " > ");
        sarea3 = StringUtils.makeTokenText(area3, " > ");
        sarea4 = StringUtils.makeTokenText(area4, " > ");
        sarea5 = StringUtils.makeTokenText(area5, " > ");

        AlbaLog.print(TAG, "getLocation()", "sarea1 :" + sarea1);
        AlbaLog.print(TAG, "getLocation()", "sarea2 :" + sarea2);
        AlbaLog.print(TAG, "getLocation()", "sarea3 :" + sarea3);
        AlbaLog.print(TAG, "getLocation()", "sarea4 :" + sarea4);
        AlbaLog.print(TAG, "getLocation()", "sarea5 :" + sarea5);

        // Joins the non-empty areas among 2 to 5 with newlines between them.
        String sOtherloc = "";

        int ncount = 0;
        if(!sarea2.equals("")){
            sOtherloc += sarea2;
            // A newline is added only when some later slot has text, so sOtherloc never ends with
            // "\n"; for example, sarea2 "X" and sarea4 "Y" give "X\nY".
            if(!(sarea3 + sarea4 + sarea5).equals(""))sOtherloc += "\n";
            ncount++;
        }
        if(!sarea3.equals("")){
            sOtherloc += sarea3;
            if(!(sarea4 + sarea5).equals(""))sOtherloc += "\n";
            ncount++;
        }
        if(!sarea4.equals("")){
            sOtherloc += sarea4;

            if(!sarea5.equals(""))sOtherloc += "\n";
            ncount++;
        }
        if(!sarea5.equals("")){
            sOtherloc += sarea5;
            ncount++;
        }

        String slocations = "";

        // Slot 1 decides the shape: with sarea1 "A > B" and one other slot "X", the result is "A >
        // B\nX"; when sarea1 is empty the result is "미설정" even if other slots have text.
        if(!sarea1.equals("") && ncount>0 ) {
            slocations += sarea1 + "\n";
            slocations += sOtherloc;
        }
        else if(!sarea1.equals("") && ncount==0 ) slocations =  sarea1;
        else  slocations =  "미설정";

        return slocations;

    }

    public String getKinds(){
        String str ="";
        // Both the group string and the kind string must be non-empty; if either is empty, the
        // text and jobkindName get "미설정".
        if(!strjobkindgroup.equals("") && !strjobkind.equals("")){
            // The i-th kind is looked up under the i-th "@"-separated group key, so the group list
            // needs at least as many entries as the kind list, or indexing past its end throws
            // ArrayIndexOutOfBoundsException.
            String[] upjongGroupKey = strjobkindgroup.split("@");
            String upjongsplit[] = strjobkind.split(",");
            AlbaLog.print(TAG, "getKinds()", "strjobkind :" + strjobkind);

            for (int i = 0; i < upjongsplit.length; i++) {
                String newline = "";
                // Example: groups "g1@g2" and kinds "k1,k2" give "L1>S1\nL2>S2" from the BaseData
                // lookups, with no trailing newline, while jobkindName gets "L1 > S1" and "L2 >
                // S2".
                if ( i == upjongsplit.length-1 ) newline = ""; else newline = "\n";
                String sTemp = BaseData.getJobkeyToLcodeVal(upjongGroupKey[i]) + ">"+BaseData.getJobkeyToScodeVal(upjongGroupKey[i],upjongsplit[i]) + newline;
                str += sTemp;
                jobkindName.add(BaseData.getJobkeyToLcodeVal(upjongGroupKey[i]) + " > "+BaseData.getJobkeyToScodeVal(upjongGroupKey[i],upjongsplit[i]) );
                AlbaLog.print(TAG, "getKinds()", "str:" + str);
            }
        }
        else {
            jobkindName.add("미설정");
            str="미설정";
        }

        return str;
    }
    public int getJobKindCount(){
        int ncnt = 0;
        // An unset value still counts as 1, so the "미설정" placeholder takes one row; getKinds runs
        // here, so jobkindName is appended to again.
        if(getKinds().equals("미설정")) ncnt = 1;
        else{
            String upjongsplit[] = strjobkind.split(",");
            ncnt = upjongsplit.length;
        }
        return ncnt;
    }
    // Maps a job kind group position to its group key
    private String setGroupKey(String groupPos) {
        // Any position other than "0" to "7", including "", falls through every branch and yields
        // "".
        String key = "";
        if (groupPos.equals("0")) key = "03000000";
        else if (groupPos.equals("1")) key = "06000000";
        else if (groupPos.equals("2")) key = "04000000";
        else if (groupPos.equals("3")) key = "05000000";
        else if (groupPos.equals("4")) key = "01000000";
        else if (groupPos.equals("5")) key = "07000000";
        else if (groupPos.equals("6")) key = "02000000";
        else if (groupPos.equals("7")) key = "08000000";
        return key;
    }

    public String getdayofyear(){
        String dayofyear ="";
        if(isdayofyear()) {
            String strDay[] = strdayofyear.split(",");
            for (int i = 0; i < strDay.length; i++) {
                String strSplit = "";
                if (i == strDay.length - 1) strSplit = "";
                else strSplit = " / ";
                // Display values are joined with " / ", with no separator after the last one.
                dayofyear += BaseData.getDayofYearkeyToVal(strDay[i]) + strSplit;

                // Only the last item's name entry carries the check-all suffix: keys "a,b" with
                // the flag "Y" add "A" and then "B(check-all title)" to dayofYearName.
                if (i == strDay.length - 1){
                    if (isUsedayofyearNone()) {
                        if(!isdayofyear() )dayofyear = "";

                        dayofYearName.add(BaseData.getDayofYearkeyToVal(strDay[i]) + "(" + JobItemKind.getCategoryCheckAllTitle(JobItemKind.CATEGORY.DAYOFYEAR) + ")");
                    } else {
                        dayofYearName.add(BaseData.getDayofYearkeyToVal(strDay[i]));
                    }
                } else {
                    dayofYearName.add(BaseData.getDayofYearkeyToVal(strDay[i]));
                }

            }
        }
        // The suffix is added even when no keys are set, so the flag alone produces "(check-all
        // title)" instead of "미설정".
        if (isUsedayofyearNone()) {
            if(!isdayofyear() )dayofyear = "";
            dayofyear += "(" + JobItemKind.getCategoryCheckAllTitle(JobItemKind.CATEGORY.DAYOFYEAR) + ")";
        }
        List<TokenVal> terms = new ArrayList<TokenVal>();
        terms.add(new TokenVal(dayofyear, ""));
        String sret = "";
        // The one token goes through makeTokenText with "|", and an empty result is replaced by
        // "미설정", which is also added to dayofYearName.
        sret = StringUtils.makeTokenText(terms, "|");
        if(sret.equals(""))
        {
            dayofYearName.add("미설정");
            sret = "미설정";
        }
        return  sret;
    }
    public int getDayOfYearCount(){

        int ncnt = 0;
        // Otherwise the count is the number of comma pieces; with only the none flag set,
        // "".split(",") returns one empty element, so the count is still 1.
        if(getdayofyear().equals("미설정")) ncnt = 1;
        else{
            String strDay[] = strdayofyear.split(",");
            ncnt = strDay.length;
        }
        return ncnt;
    }
    /**
     * Follows the same steps as getdayofyear, using weekday keys, getDayofWeekkeyToVal, the
     * DAYOFWEEK check-all title and dayofWeekName.
     */
    public String getdayofweek(){
        String dayofweek ="";
        if(isdayofweek()) {
            String strWeek[] = strdayofweek.split(",");
            for (int i = 0; i < strWeek.length; i++) {
                String strSplit = "";
                if (i == strWeek.length - 1) strSplit = "";
                else strSplit = " / ";
                dayofweek += BaseData.getDayofWeekkeyToVal(strWeek[i]) + strSplit;

                if (i == strWeek.length - 1) {
                    if (isUsedayofweekNone()) {
                        if(!isdayofweek() )dayofweek = "";
                        dayofWeekName.add(BaseData.getDayofWeekkeyToVal(strWeek[i]) + "(" + JobItemKind.getCategoryCheckAllTitle(JobItemKind.CATEGORY.DAYOFWEEK) + ")");
                    } else {
                        dayofWeekName.add(BaseData.getDayofWeekkeyToVal(strWeek[i]));
                    }
                } else {
                    dayofWeekName.add(BaseData.getDayofWeekkeyToVal(strWeek[i]));
                }


            }
        }
        if (isUsedayofweekNone()) {
            if(!isdayofweek() )dayofweek = "";
            dayofweek += "(" + JobItemKind.getCategoryCheckAllTitle(JobItemKind.CATEGORY.DAYOFWEEK) + ")";
        }
        List<TokenVal> terms = new ArrayList<TokenVal>();
        terms.add(new TokenVal(dayofweek, ""));
        String sret = "";
        sret = StringUtils.makeTokenText(terms, "|");
        if(sret.equals("")) {
            dayofWeekName.add("미설정");
            sret = "미설정";
        }
        return  sret;
    }

    public int getDayOfWeekCount(){
        int ncnt = 0;
        // Same rule as getDayOfYearCount: 1 when unset, otherwise the number of comma-separated
        // weekday keys; dayofWeekName is appended to again.
        if(getdayofweek().equals("미설정")) ncnt = 1;
        else{
            String strWeek[] = strdayofweek.split(",");
            ncnt = strWeek.length;
        }
        return ncnt;
    }

    /**
     * Follows the same steps as getdayofyear, using time keys, getDayofTimekeyToVal, the DAYOFTIME
     * check-all title and dayofTimeName.
     */
    public String getdayoftime(){
        String dayoftime ="";
        if(isdayoftime()) {
            String strTime[] = strdayoftime.split(",");
            for (int i = 0; i < strTime.length; i++) {
                String strSplit = "";
                if (i == strTime.length - 1) strSplit = "";
                else strSplit = " / ";
                dayoftime += BaseData.getDayofTimekeyToVal(strTime[i]) + strSplit;

                if (i == strTime.length - 1) {
                    if (isUsedayoftimeNone()) {
                        if(!isdayoftime() )dayoftime = "";
                        dayofTimeName.add(BaseData.getDayofTimekeyToVal(strTime[i]) + "(" + JobItemKind.getCategoryCheckAllTitle(JobItemKind.CATEGORY.DAYOFTIME) + ")");
                    } else {
                        dayofTimeName.add(BaseData.getDayofTimekeyToVal(strTime[i]));
                    }
                } else {
                    dayofTimeName.add(BaseData.getDayofTimekeyToVal(strTime[i]));
                }
            }
        }
        if (isUsedayoftimeNone()) {
            if(!isdayoftime() )dayoftime = "";
            dayoftime += "(" + JobItemKind.getCategoryCheckAllTitle(JobItemKind.CATEGORY.DAYOFTIME) + ")";
        }
        List<TokenVal> terms = new ArrayList<TokenVal>();
        terms.add(new TokenVal(dayoftime, ""));
        String sret = "";
        sret = StringUtils.makeTokenText(terms, "|");
        if(sret.equals("")) {
            dayofTimeName.add("미설정");
            sret = "미설정";
        }

        return  sret;
    }

    public int getDayOfTimeCount(){
        int ncnt = 0;
        // Same rule as getDayOfYearCount: 1 when unset, otherwise the number of comma-separated
        // time keys; dayofTimeName is appended to again.
        if(getdayoftime().equals("미설정")) ncnt = 1;
        else{
            String strTime[] = strdayoftime.split(",");
            ncnt = strTime.length;
        }
        return ncnt;
    }
    public void print() {

    }
}
