/*
 * Common type for search list entries, which are told apart by isAd, isItem and isFooter.
 */
package kr.co.draralia.m.model.search;

public interface SearchAlbaModelBaseData {
    public boolean isAd();
    public boolean isItem();
    public boolean isFooter();
    public void showfooterWait(boolean bshow);
}
