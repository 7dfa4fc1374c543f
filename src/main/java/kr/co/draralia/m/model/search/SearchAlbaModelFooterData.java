/*
 * The footer entry at the end of the search list, which holds a title and a wait flag that
 * showfooterWait sets for the list to read.
 */
package kr.co.draralia.m.model.search;

public class SearchAlbaModelFooterData implements SearchAlbaModelBaseData {
    public String title  = "";
    public boolean isChecked()  { return false; };
    public boolean bShowWait = false;
    public boolean isSection() {
        return true;
    };

    public SearchAlbaModelFooterData(String title)
    {
        this.title=title;
    }
    public boolean isFooter() {
        return true;
    };

    public void showfooterWait(boolean bshow)
    {
       this.bShowWait =bshow;
    }


    @Override
    public boolean isItem() {
        return false;
    }

    @Override
    public boolean isAd() {
        return false;
    }


}
