package kr.co.draralia.m.fragtab.scrap.observer;

/**
 * @프로그램 설명 : Fragment 끼리 통신을 위한 search listener Interface
 * 
 * */
public interface ScrapSearchListener {
	/**
	 * Called with the search text that one fragment passes to another.
	 */
	public void search(String msg);
}
