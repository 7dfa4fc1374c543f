/*
 * Section row of the settings list, keyed by the index string given to its constructor, that
 * answers true only to isSection. strcounter starts at "0" and bloading at false, and nothing here
 * changes them.
 */
package kr.co.draralia.m.model.matchalba;

public class MatchAlbaSettingModelListSectionData implements MatchAlbaSettingModelListBaseData {

    public String stridx = "";
    public String strcounter = "0";
    public boolean bloading = false;

    public MatchAlbaSettingModelListSectionData(String sidx){
        stridx = sidx;
    }
    @Override
    public boolean isSection(){      return  true; }
    @Override
    public boolean isfooter(){       return  false; }
    @Override
    public boolean isTitle(){       return  false; }
    @Override
    public boolean isViewSpace(){ return  false; }
}
