/*
 * Non-item row for the notice list: isFooter is true, isItem is false, and showfooterWait stores
 * its flag in the public bShowWait field.
 */
package kr.co.draralia.m.model.notice;

public class NoticeModelFooterData implements NoticeModelBaseData {

    public String title = "";
    public boolean   bShowWait = false;
    
    /**
     * title is the only constructor argument; bShowWait starts false until showfooterWait is
     * called.
     */
    public NoticeModelFooterData(String title){
        this.title = title;
    }

	@Override
	public boolean isFooter() {
		return true;
	}

	@Override
	public void showfooterWait(boolean bshow) {
	    this.bShowWait = bshow;
	}

	@Override
	public boolean isItem() {
		return false;
	}
}
