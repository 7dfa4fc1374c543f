package kr.co.draralia.m.fragtab.scrap.observer;

/**
 * @프로그램 설명 : ScrapListActivity SynActionBar 처리를 위한 Listener
 * 
 * */
public interface ScrapSyncActionbarListener{
    /**
     * Lets the scrap list screen start syncing its action bar.
     */
    public void setScrapSync();
}
