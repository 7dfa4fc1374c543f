/*
 * Title row of the settings list, keyed by the index string passed in, that answers true only to
 * isTitle. Its counter starts at "0" and its loading flag at false.
 */
package kr.co.draralia.m.model.matchalba;

public class MatchAlbaSettingModelListTitleData implements MatchAlbaSettingModelListBaseData {

    public String stridx = "";
    public String strcounter = "0";
    public boolean bloading = false;

    public MatchAlbaSettingModelListTitleData(String sidx){
        stridx = sidx;
    }
    @Override
    public boolean isSection() {  return false; }
    @Override
    public boolean isfooter() {  return  false; }
    @Override
    public boolean isTitle() {return true; }
    @Override
    public boolean isViewSpace(){ return  false; }
}
