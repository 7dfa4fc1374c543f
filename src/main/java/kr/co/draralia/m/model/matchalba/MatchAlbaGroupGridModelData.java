/*
 * Row type with no fields that returns true only from isPayProductionData, so list code that
 * checks the five flags can treat it as a paid-production entry.
 */
package kr.co.draralia.m.model.matchalba;

//본인이 지정하지 않은 생산성채용(고수익광고 or 스마트홍보광고)
public class MatchAlbaGroupGridModelData implements MatchAlbaModelResultBaseData {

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
        return false;
    }

    @Override
    public boolean isModelData() {
        return false;
    }
    @Override
    public boolean isPayProductionData() {
        return true;
    }
}
