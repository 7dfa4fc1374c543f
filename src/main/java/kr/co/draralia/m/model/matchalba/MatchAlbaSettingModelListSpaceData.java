/*
 * Spacer row of the settings list; it holds no data and answers true only to isViewSpace.
 */
package kr.co.draralia.m.model.matchalba;

public class MatchAlbaSettingModelListSpaceData implements MatchAlbaSettingModelListBaseData {
    @Override
    public boolean isSection() {  return false; }
    @Override
    public boolean isfooter() {  return  false; }
    @Override
    public boolean isTitle() {return false; }
    @Override
    public boolean isViewSpace(){ return  true; }
}
