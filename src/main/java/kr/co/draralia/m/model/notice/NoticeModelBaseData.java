package kr.co.draralia.m.model.notice;

/**
 * 공지사항 모델 데이터 기본 인터페이스
 */
public interface NoticeModelBaseData {
    /**
     * Lets a list tell notice rows from the footer row.
     */
    public boolean isItem();
    public boolean isFooter();
    public void showfooterWait(boolean bshow);
}
