/*
 * Full resume detail parsed from JSON: personal data, hoped-for conditions, schooling, skills,
 * career and licence lists, and free text. String fields default to empty strings. careerlist and
 * licenselist have no initial value, so they stay null when the response lacks those keys.
 */
package kr.co.draralia.m.model.resume;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResumeModelRegDetailData {
    @SerializedName("title")
	public String strtitle = ""; //이력서 제목	(***)          
    @SerializedName("img")
	public String strimg = "";//증명사진	
    @SerializedName("userid")
	public String struserid = ""; //아이디(이메일)            
    @SerializedName("sex")
	public String strsex = ""; //성별	(1:남, 2:여)
    @SerializedName("age")
	public String strage = "";//나이
    @SerializedName("marry")
	public String strmarry = ""; //결혼여부
    @SerializedName("htel")
	public String strhtel = "";//핸드폰번호
    @SerializedName("email")
	public String stremail = ""; //이메일
    @SerializedName("addr")
	public String straddr = "";//현재거주지
    @SerializedName("hopearea")
	public String strhopearea = "";//희망지역(Area)	
    @SerializedName("hopekind")
	public String strhopekind = "";//희망직종(Work OR etc)
    @SerializedName("hopetype")
	public String strhopetype = "";//희망근무형태(EmpType)
    @SerializedName("hopeterm")
	public String strhopeterm = "";//희망근무기간(Term)
    @SerializedName("hopeweek")
	public String strhopeweek = "";//희망근무요일(Week)
    @SerializedName("hopetime")
	public String strhopetime = ""; //희망근무시간(Time)	

    /**
     * School levels pair a name under schoolN with a period under schoolN_term for N from 1 to 6.
     * An empty string means the key was absent or its value was empty.
     */
    @SerializedName("school1")
	public String strschool1 = ""; //최종학력(대학원)
    @SerializedName("school1_term")
	public String strschool1_term = ""; //최종학력 기간(대학원)	

    @SerializedName("school2")
	public String strschool2 = ""; //최종학력(대학교)
    @SerializedName("school2_term")
	public String strschool2_term = "";  //최종학력 기간(대학교)

    @SerializedName("school3")
	public String strschool3 = ""; //최종학력(전문대학)
    @SerializedName("school3_term")
	public String strschool3_term = ""; //최종학력 기간(전문대학)	

    @SerializedName("school4")
	public String strschool4 = ""; //최종학력(인문계고교)
    @SerializedName("school4_term")
	public String strschool4_term = ""; //최종학력 기간(인문계고교)

    @SerializedName("school5")
	public String strschool5 = ""; //최종학력(특성화고교)
    @SerializedName("school5_term")
	public String strschool5_term = ""; //최종학력 기간(특성화고교)

    @SerializedName("school6")
	public String strschool6 = ""; //최종학력(일반대안학교)
    @SerializedName("school6_term")
	public String strschool6_term = ""; //최종학력 기간(일반대안학교)	

    @SerializedName("totalcareer")
	public String strtotalcareer = "";//총 경력기간	(MyCareer)	
    @SerializedName("oa")
	public String stroa = ""; //OA상위/OA하위				
    @SerializedName("language")
	public String strlanguage = ""; //외국어(끝에 ; 있음)			

    /**
     * Each element of the JSON career array becomes one ResumeModelRegCareerData. The list is null
     * when the key is missing, so check it before iterating.
     */
    @SerializedName("career")
	public List<ResumeModelRegCareerData> careerlist;   //경력	 list		

    /**
     * Parsed from the license array into ResumeModelRegLicenseData items that each carry only a
     * name. It is also null when the key is missing.
     */
    @SerializedName("license")
	public List<ResumeModelRegLicenseData> licenselist;  //자격증 리스트

    @SerializedName("contents")
	public String strcontents = "";//하고 싶은 이야기(CLOB)

	public ResumeModelRegDetailData(){}

	public void print(){}
}
