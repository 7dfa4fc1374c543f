/*
 * One search result row that Gson fills by the SerializedName keys, with getters that return the
 * text without HTML markup.
 */
package kr.co.draralia.m.model.search;

import android.text.Html;

import com.google.gson.annotations.SerializedName;

public class SearchAlbaModelData implements SearchAlbaModelBaseData{

    @SerializedName("adid")
    public String stradid= "";

    @SerializedName("workcomnm")
    public String strworkcomnm= "";

    @SerializedName("title")
    public String strtitle= "";

    @SerializedName("area")
    public String strarea= "";

    @SerializedName("term")
    public String strterm= "";

    @SerializedName("paycd")
    public String paycd= "";

    @SerializedName("pay")
    public String pay= "";

    /**
     * These have no SerializedName, so Gson fills them only from keys named bread and bchecked;
     * both start false.
     */
    public boolean bread=false;
    public boolean bchecked=false;
    public boolean isFooter() {

        return false;
    }

    /**
     * Html.fromHtml parses the markup, so tags drop out and entities become plain characters
     * before toString.
     */
    public String getTitle()
    {
        return Html.fromHtml(strtitle).toString();
    }
    public String getWorkcommn()
    {
        return Html.fromHtml(strworkcomnm).toString();
    }
    @Override
    public void showfooterWait(boolean bshow) {

    }

    public boolean isItem() {
        return true;
    };
    public void print()
    {

    }

    @Override
    public boolean isAd() {
        return false;
    }
}
