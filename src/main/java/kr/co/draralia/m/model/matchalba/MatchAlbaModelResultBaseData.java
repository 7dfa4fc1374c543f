/*
 * Five kind checks that every row type in a match result list answers, each class fixing its own
 * flags.
 */
package kr.co.draralia.m.model.matchalba;

public interface MatchAlbaModelResultBaseData {
    boolean isfooter();

    boolean isSection();

    boolean isAd();

    boolean isModelData();

    boolean isPayProductionData();
}
