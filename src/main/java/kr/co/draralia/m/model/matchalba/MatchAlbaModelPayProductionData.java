/*
 * Holds one paid-production ad as Gson reads it, with text getters for display. Every field
 * defaults to an empty string, so a missing key gives an empty piece rather than null.
 */
package kr.co.draralia.m.model.matchalba;

import android.text.Html;

import com.google.gson.annotations.SerializedName;

//유료광고 맞춤 알바 광고 data
public class MatchAlbaModelPayProductionData implements MatchAlbaModelResultBaseData {

    @SerializedName("adid")
    public String adid="";
    @SerializedName("addr")
    public String addr="";
    @SerializedName("title")
    public String title="";
    @SerializedName("workcomnm")
    public String workcomnm="";

    @SerializedName("logofile")
    public String logofile="";

    @SerializedName("paycd")
    public String paycd="";
    @SerializedName("pay")
    public String pay="";

    @SerializedName("term")
    public String term="";

    @SerializedName("productcds")
    public String productcds="";

    /**
     * Html.fromHtml strips tags and decodes entities, so a title such as "A &amp; B" displays as
     * "A & B".
     */
    public String getTitle(){
        return Html.fromHtml(title).toString();
    }
    public String getWorkcommn(){
        return Html.fromHtml(workcomnm).toString();
    }

    /**
     * Builds the info line: addr 서울 동부, paycd 일, pay 80000원, term 70명 모집 gives "서울 동부 | 일 80000원 |
     * 70명 모집".
     */
    public String getterm()
    {
        return addr +" | "+paycd+" "+pay+" | "+term;
    }

    @Override
    public boolean isfooter() {
        return false;
    }

    @Override
    public boolean isSection() {
        return false;
    }

    @Override
    public boolean isAd() {
        return false;
    }

    @Override
    public boolean isModelData() {
        return false;
    }
    @Override
    public boolean isPayProductionData() {
        return false;
    }
}
