/*
 * List row that only carries a heading text; isSection is its single true flag.
 */
package kr.co.draralia.m.model.matchalba;

public class MatchAlbaModelResultSectionData implements MatchAlbaModelResultBaseData {
    /**
     * The initializer is overwritten by the constructor, so title holds whatever is passed, null
     * included.
     */
    public String title = "";
    public MatchAlbaModelResultSectionData(String title)
    {
        this.title=title;
    }

    @Override
    public boolean isfooter() {
        return false;
    }

    @Override
    public boolean isSection() {
        return true;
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
