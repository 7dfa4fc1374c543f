/*
 * Footer row of the settings list; it carries no data and answers true only to isfooter.
 */
package kr.co.draralia.m.model.matchalba;

public class MatchAlbaSettingModelListFooterData implements MatchAlbaSettingModelListBaseData {

    @Override
    public boolean isSection() {  return false; }
    @Override
    public boolean isfooter() {  return  true; }
    @Override
    public boolean isTitle() {
        return false;
    }
    @Override
    public boolean isViewSpace(){ return  false; }
}
