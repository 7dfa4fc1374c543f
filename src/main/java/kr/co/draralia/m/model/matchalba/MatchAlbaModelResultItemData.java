/*
 * Holds one match result as Gson reads it from the result array, plus the flags bchecked and
 * bread, which start false. Only strmobileorder has a default, so any other missing key leaves its
 * field null.
 */
package kr.co.draralia.m.model.matchalba;

import android.text.Html;

import com.google.gson.annotations.SerializedName;

public class MatchAlbaModelResultItemData implements MatchAlbaModelResultBaseData {


    // ,"adid":"$AD1"
    @SerializedName("adid")
    public String stradid;
    // ,"addr":"서울 동부"
    @SerializedName("addr")
    public String straddr;
    // ,"paycd":"일"
    @SerializedName("paycd")
    public String strpaycd;
    // ,"pay":"80000원"
    @SerializedName("pay")
    public String strpay;
    // ,"term":"70명 모집"
    @SerializedName("term")
    public String strterm;
    @SerializedName("title")
    public String strtitle;
    @SerializedName("workcomnm")
    public String strworkcomnm;
    // ,"productcds":"PRODUCT_70|PRODUCT_70|PRODUCT_62"
    @SerializedName("productcds")
    public String strproductcds;

    @SerializedName("mobileorder")
    public String strmobileorder="";

    /**
     * Not annotated, so Gson fills bchecked and bread only from keys with exactly those names;
     * otherwise they stay false.
     */
    public boolean bchecked=false;

    public boolean bread=false;



    /**
     * Gson uses this no-arg constructor, which is why the strmobileorder and flag initializers
     * apply to parsed items.
     */
    public MatchAlbaModelResultItemData(){}

    public String getTitle(){
        return Html.fromHtml(strtitle).toString();
    }
    public String getWorkcommn(){
        return Html.fromHtml(strworkcomnm).toString();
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
        return true;
    }

    @Override
    public boolean isPayProductionData() {
        return false;
    }

    /**
     * A missing key prints as null: with no term, the line reads "서울 동부 | 일 80000원 | null".
     */
    public String getterm()
    {
        return straddr +" | "+strpaycd+" "+strpay+" | "+strterm;
    }

    public void print(){
    }

}
