package kr.co.draralia.m.model.employalba;

import android.text.Html;

import com.google.gson.annotations.SerializedName;

/**
 * Recommended job row decoded from the "resultpay" array. It answers true to both isModelData and
 * isRecommend, so code that tests isModelData first treats it as an ordinary job row.
 */
public class EmployAlbaModelRecommend implements EmployAlbaModelBaseData {
   /**
    * Set by the constructor only. isEmptyData still returns false whatever this holds.
    */
   public boolean isEmpty = false;
   public String strIdx = "";
   @SerializedName( "adid" )
   public String stradid = "";
   @SerializedName( "addr" )
   public String straddr = "";
   @SerializedName( "title" )
   public String strtitle = "";
   @SerializedName( "workcomnm" )
   public String strworkcomnm = "";
   @SerializedName( "paycd" )
   public String strpaycd = "";
   @SerializedName( "pay" )
   public String strpay = "";
   @SerializedName( "term" )
   public String strterms = "";
   @SerializedName( "productcds" )
   public String strproductcds = "";
   @SerializedName( "mobileorder" )
   public String strmobileorder = "";
   @SerializedName( "logo" )
   public String logo = "";
   public boolean bchecked = false;
   public boolean bread = false;
   /**
    * Because there is no no-arg constructor, Gson builds instances without running any
    * constructor. Field initialisers are then skipped, so absent keys leave the strings null and
    * isEmpty false.
    */
   public EmployAlbaModelRecommend(final boolean isEmpty) {
      super();
      this.isEmpty = isEmpty;
   }
   @Override
   public boolean isfooter() {
      return false;
   }
   public String getTitle() {
      return Html.fromHtml( this.strtitle ).toString();
   }
   public String getWorkcommn() {
      return Html.fromHtml( this.strworkcomnm ).toString();
   }
   public String getterm() {
      // Same layout as the ordinary row: "X", "P", "9" and "T" give "X | P 9 | T". A field Gson
      // left null prints as "null".
      return this.straddr + " | " + this.strpaycd + " " + this.strpay + " | " + this.strterms;
   }
   public void print() {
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
   public boolean isRecommend() {
      return true;
   }
   @Override
   public boolean isEmptyData() {
      return false;
   }
}
