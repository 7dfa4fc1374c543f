/*
 * Holds one entry of the open-status list: an ad id, its open flag, and the user's contact fields.
 * Gson builds it with the no-arg constructor, so any key missing from the JSON keeps its ""
 * default.
 */
package kr.co.draralia.m.model.resume.regopen;

import com.google.gson.annotations.SerializedName;

public class ResumeOpenModelInfoData {

    @SerializedName("adid")
    public String stradid = "";


    @SerializedName("openyn")
    public String stropenyn = "";


    @SerializedName("tel")
    public String strusertel = "";

    @SerializedName("htel")
    public String struserhtel = "";

    @SerializedName("htelcertyn")
    public String strhtelcertyn = "";

    @SerializedName("email")
    public String struseremail = "";

    @SerializedName("addr")
    public String struseraddr = "";

    public void print() {

    }
}
