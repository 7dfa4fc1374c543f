/*
 * Holds a search entry's fixed title and subtitle, plus a mutable checked flag starting false.
 */
package kr.co.draralia.m.fragtab.search.list.item;

/**
 
 * @프로그램 설명 : 검색 아이템
 */
public class EntrySearchItem {
	public final String title;
    public final String subtitle;
    public boolean checked=false;

    public EntrySearchItem(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }
}
