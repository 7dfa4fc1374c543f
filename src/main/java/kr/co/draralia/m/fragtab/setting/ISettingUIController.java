package kr.co.draralia.m.fragtab.setting;

/**
 * 세팅 화면 컨트롤
 *
 */
public interface ISettingUIController {
    /**
     * Sets the title text shown on the settings screen.
     */
    public void setTitle(String title);
}
