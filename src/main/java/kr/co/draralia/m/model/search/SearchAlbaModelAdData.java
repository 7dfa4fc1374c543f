/*
 * An ad slot in the search list that reports itself only as an ad.
 */
package kr.co.draralia.m.model.search;

public class SearchAlbaModelAdData implements SearchAlbaModelBaseData{

    public int type;
    @Override
    public boolean isItem() {
        return false;
    }

    @Override
    public boolean isFooter() {
        return false;
    }

    /**
     * Left empty, since only the footer entry keeps a wait flag.
     */
    @Override
    public void showfooterWait(boolean bshow) {

    }

    public SearchAlbaModelAdData(int type)
    {
        this.type=type;
    }

    @Override
    public boolean isAd() {
        return true;
    }
}
