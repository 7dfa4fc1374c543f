/*
 * Holds one job posting as filled by Gson from the detail response, with helpers that strip HTML
 * from display text, build short summary lines and read Y/N flags. String fields keep their
 * empty-string defaults when the JSON omits them, while the job and subway lists stay null.
 */
package kr.co.draralia.m.model.job;

import android.text.Html;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kr.co.draralia.m.log.AlbaLog;

public class JobModelListData {
	
	@SerializedName("adid")
	public String 	 	stradid 	= 	"";
	@SerializedName("comnm")
	public String		strcomnm	= 	"";
	@SerializedName("comnmorg")
	public String		strcomnmorg	= 	"";
	//채용
	@SerializedName("title")
	public String		strtitle	= 	"";
	@SerializedName("endday")
	public String		strendday	= 	"";
	/**
	 * Null when the JSON has no "job" key; print checks for that before iterating.
	 */
	@SerializedName("job")		
	public List<JobModelJobKindData>	jobkindlist;
	@SerializedName("addr")
	public String		straddr		=   "";
	@SerializedName("subway")
	public List<JobModelSubwayData>		subwaylist;
	@SerializedName("univ")
	public String 		struniv		=	"";
	@SerializedName("recruit")
	public String 		strrecruit		= "";
	@SerializedName("employment")
	public String		stremployment	= "";
	@SerializedName("career")
	public String		strcareer		= "";
	//근무조건
	@SerializedName("pay")
	public String		strpay			= "";
	@SerializedName("welfare")
	public String		strwelfare		=	"";
	@SerializedName("workterm")
	public String		strworkterm		= "";
	@SerializedName("daytime")
	public String		strdaytime		= "";
	@SerializedName("sex")
	public String		strsex			= "";
	@SerializedName("age")
	public String		strage			= "";
	@SerializedName("education")
	public String		streducation	= "";
	@SerializedName("preferred")
	public String		strpreferred	= "";
	@SerializedName("etc")
	public String		stretc			= "";
	//지원방법	
	@SerializedName("apply")
	public String		strapply		= "";
	@SerializedName("doc")
	public String		strdoc			= "";
	@SerializedName("manager")
	public String		strmanager		= "";
	@SerializedName("cuserid")
	public String		strcuserid		= "";
	@SerializedName("email")
	public String		stremail		= "";
	@SerializedName("tel")
	public String		strtel			= "";
	@SerializedName("htel")
	public String		strhtel			= "";
	//회사
	@SerializedName("staff")
	public String		strstaff		= "";
	@SerializedName("summary")
	public String		strsummary		= "";
	@SerializedName("homepage")
	public String		strhomepage		= "";
	/**
	 * Longitude and latitude are kept as text; isLocation treats an empty value in either one as
	 * no location.
	 */
	@SerializedName("lon")
	public String		strlon			= "";
	@SerializedName("lat")
	public String		strlat			= "";
	
	@SerializedName("online")
	public String		stronline		= "";
	
	@SerializedName("fax")
	public String 		strfax			= "";
	
	/**
	 * Placed before strpay, with a space, in both getterm and getMapTerm.
	 */
	@SerializedName("paycd")
	public String		strpaycd		= "";
	
	@SerializedName("jobstate")
	public String		strjobstate		= "";
	
	/**
	 * Used both as a Y/N flag by isdeadline and as display text by getterm.
	 */
	@SerializedName("deadline")
	public String		strdeadline		= "";
	
	@SerializedName("scrapaddr")
	public String		strscrapaddr		= "";
	
	@SerializedName("providercd")
	public String		strprovidercd		= "";
	
	@SerializedName("emailattachopt")
	public String		stremailattachopt		= "";
	
	@SerializedName("mobileorder")
	public String		strmobileorder		= "";
	
	@SerializedName("comAddr")
	public String		strComaddr		= "";
	
	@SerializedName("homepageyn")
	public String		strhomepageyn		= "";
	
	@SerializedName("homeapplyurl")
	public String		strhomeapplyurl		= "";
	
	@SerializedName("allianceurl")
	public String		allianceurl		= "";
		

	/**
	 * Html.fromHtml parses the stored markup and toString drops the tags, so "A&amp;B <b>Co</b>"
	 * becomes "A&B Co".
	 */
	public String getComnm() {
		return Html.fromHtml(strcomnm).toString();
	}
	
	public String getTitle() {
		return Html.fromHtml(strtitle).toString();
	}
	
	/**
	 * Both coordinates must be non-empty, so a latitude of "37.5" with an empty longitude returns
	 * false. The strings are not checked to be numeric.
	 */
	public boolean isLocation() {
		if(strlat.equals("") || strlon.equals("")) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Joins pay code, pay and deadline with fixed separators: paycd "H", pay "9000" and deadline
	 * "Y" give "H 9000 | Y". Empty fields still leave their separators in place.
	 */
	public String getterm() {
		return strpaycd + " " + strpay + " | " + strdeadline;
	}
	
	/**
	 * Same layout as getterm, but it ends with the telephone number instead of the deadline.
	 */
	public String getMapTerm() {
		return strpaycd + " " + strpay + " | " + strtel;
	}

	/**
	 * Only the exact upper-case "Y" counts; "y", "N" or "" give false.
	 */
	public boolean isonline() {
		return stronline.equals("Y") ? true : false;
	}
	
	/**
	 * Applies the same exact "Y" test to strdeadline.
	 */
	public boolean isdeadline() {
		return strdeadline.equals("Y") ? true : false;
	}
	/**
	 * Prints the fields from adid through deadline via AlbaLog, printing each job kind and subway
	 * entry in order and skipping either list when it is null.
	 */
	public void print() {
		AlbaLog.print("============  채용 상세 정보  ============");
		
		AlbaLog.print("adid", stradid);
		AlbaLog.print("comnm", strcomnm);
		AlbaLog.print("title", strtitle);
		AlbaLog.print("endday", strendday);
		if(jobkindlist != null) {
			for(int i = 0 ; i < jobkindlist.size() ; i++) {
				 jobkindlist.get(i).print();
			}
		}
		
		AlbaLog.print("addr", straddr);		
		if(subwaylist != null) {
			for(int i = 0 ; i < subwaylist.size() ; i++) {
				 subwaylist.get(i).print();
			}
		}
		
		AlbaLog.print("univ"		, struniv);
		AlbaLog.print("recruit"		, strrecruit);
		AlbaLog.print("employment"	, stremployment);
		AlbaLog.print("career"		, strcareer);
		AlbaLog.print("pay"			, strpay);
		AlbaLog.print("welfare"		, strwelfare);
		AlbaLog.print("workterm"		, strworkterm);
		AlbaLog.print("daytime"		, strdaytime);
		AlbaLog.print("sex"			, strsex);
		AlbaLog.print("age"			, strage);
		AlbaLog.print("education"	, streducation);
		AlbaLog.print("preferred"	, strpreferred);
		AlbaLog.print("etc"			, stretc);
		AlbaLog.print("apply"			, strapply);
		AlbaLog.print("doc"			, strdoc);
		AlbaLog.print("manager"		, strmanager);
		AlbaLog.print("cuserid"		, strcuserid);
		AlbaLog.print("email"		, stremail);
		AlbaLog.print("tel"			, strtel);
		AlbaLog.print("htel"			, strhtel);
		AlbaLog.print("staff"			, strstaff);
		AlbaLog.print("summary"		, strsummary);
		AlbaLog.print("homepage"		, strhomepage);
		AlbaLog.print("lon"		, strlon);
		AlbaLog.print("lat"			, strlat);
		AlbaLog.print("online"	, stronline);
		AlbaLog.print("fax"	, strfax);
		AlbaLog.print("paycd"	, strpaycd);
		AlbaLog.print("jobstate"	, strjobstate);
		AlbaLog.print("deadlinee"	, strdeadline);
		
		AlbaLog.print("============ 채용 상세 정보  ============");
	}

}
