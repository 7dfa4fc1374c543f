/*
 * Ad slot row in a result list; isAd is its only true flag.
 */
package kr.co.draralia.m.model.matchalba;

public class MatchAlbaModelResultAdData implements MatchAlbaModelResultBaseData {

    /**
     * Public and set once by the constructor; the class gives it no meaning beyond storing the
     * number passed in.
     */
    public  int type;
    public MatchAlbaModelResultAdData(int type){
        this.type=type;
    }

    @Override
    public boolean isfooter() {
        return false;
    }

    @Override
    public boolean isSection() {
        return false;
    }

    @Override
    public boolean isAd() {
        return true;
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
