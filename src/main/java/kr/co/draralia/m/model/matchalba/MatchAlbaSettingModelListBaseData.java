/*
 * Row-type queries that a settings list uses to tell its row kinds apart.
 */
package kr.co.draralia.m.model.matchalba;

public interface MatchAlbaSettingModelListBaseData {
    boolean isSection();
    boolean isfooter();
    boolean isTitle();
    boolean isViewSpace();
}
