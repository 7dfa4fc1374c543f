/*
 * Footer row for a result list, marked by isfooter alone, with a flag for a waiting state.
 */
package kr.co.draralia.m.model.matchalba;

public class MatchAlbaModelResultFooterData implements MatchAlbaModelResultBaseData {

    public boolean bShowWait=false;

    @Override
    public boolean isfooter() {
        return true;
    }

    /**
     * Plain setter for bShowWait; the field is public, so callers may also set it directly.
     */
    public void showfooterWait(boolean bshow){
        bShowWait=bshow;
    }

    @Override
    public boolean isSection() {
        return false;
    }

    @Override
    public boolean isAd() {
        return false;
    }

    @Override
    public boolean isModelData() {
        return false;
    }

    @Override
    public boolean isPayProductionData() {
        return false;
    }
}
