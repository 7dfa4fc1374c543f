/*
 * Holds the fixed key/label tables behind the app's job search pickers and turns them into
 * EntryJobItem lists on demand. Most tables are String[][] with {key, label} rows, some with a
 * third column. The matching get...List method clears a list the caller owns and refills it with
 * new items, and the ...keyToVal methods scan the same table from a stored key back to its label.
 * Job categories have two levels: joblcode_arr lists the groups, and getjobScodeList builds one
 * sub-list per group in the same order, so an index found in joblcode_arr also selects the
 * matching sub-list. Region lists come from ZoneDataBaseHelper through synchronized wrappers, and
 * getJobCategoryItems and the location dispatchers choose a filler from a JobItemKind value.
 */
package kr.co.draralia.m.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import kr.co.draralia.m.commonui.list.item.EntryJobItem;
import kr.co.draralia.m.commonui.list.item.EntryJobItemExpand;
import kr.co.draralia.m.commonui.list.item.FeigendAdDataManager;
import kr.co.draralia.m.db.ZoneDataBaseHelper;

/**
 * Every member is static, so callers use it through the class and pass in the lists to be filled.
 */
public class BaseData {
	
	/**
	 * One list shared by the whole process; final fixes only the reference, so any caller can add
	 * to or clear its contents and every reader sees the change.
	 */
	public static final ArrayList<FeigendAdDataManager> mfeigendAdManager = new ArrayList<FeigendAdDataManager>();

	//성별
	public static final		String[][]  gender_arr =new String[][]{
		{"C01" , "남"},
		{"C02", "여"},
	};
	/**
	 * Built once in the instance initializer of an anonymous ArrayList subclass, which is why it
	 * carries a serialVersionUID. These items are shared by every reader, unlike the copies from
	 * getGenderList; each is built with the label first and the key second.
	 */
	static final ArrayList<EntryJobItem> GENDER_LIST = new ArrayList<EntryJobItem>(){
		private static final long serialVersionUID = 9004368258923151648L;

		{
			for(int i=0; i<gender_arr.length; i++){
				add(new EntryJobItem(gender_arr[i][1],gender_arr[i][0],false));
			}
    	}
    };

    /**
     * Like the other pickers, this builds new EntryJobItem objects from gender_arr, so setting a
     * selected flag on an item in items does not change GENDER_LIST.
     */
    static final void getGenderList(ArrayList<EntryJobItem> items){
    	// Clearing first means a second call on the same list still leaves two items, not four.
    	items.clear();
    	for(int i=0; i<gender_arr.length; i++){
    		items.add(new EntryJobItem(gender_arr[i][1],gender_arr[i][0],false));
    	}
    }
    
    
	/**
	 * Linear scan by key; "C02" returns "여". A key that is unknown or null matches no row, because
	 * String.equals(null) is false, and the method returns "".
	 */
	public static final String getGenderkeyToVal(String key){
    	String ret = "";
    	for(int i=0; i<gender_arr.length; i++){
			if(gender_arr[i][0].equals(key)){
				ret=gender_arr[i][1];
				break;
			}
		}
    	return ret;
    }
    
    
    
	
    /**
     * Labels keep their surrounding spaces, and getSortList and getSortkeyToVal hand them out
     * unchanged, so callers get " 시급높은순 " with its padding.
     */
    public static final		String[][]  sort_arr =new String[][]{
    		{"0", " 등록일순 "},
    		{"I01", " 시급높은순 "},
    		{"I02", " 일급높은순 "},
    		{"I04", " 월급높은순 "},
    		
    	};
    	
    
    /**
     * Read by getSimpleSortList and getSimpleSortkeyToVal; the keys here are plain "0" and "1"
     * rather than prefixed codes.
     */
    static final		String[][]  simplesort_arr =new String[][]{
			{"0", " 정확도순 "},
			{"1", " 등록일순 "},
			
		};
    
  
    
    /**
     * Feeds the PAGESET picker through getinitPageList, with keys "0" to "2" in row order.
     */
    static final		String[][]  pageinit_arr =new String[][]{
   	     		{"0", " 채용정보 "},
   	     		{"1", " 맞춤알바 "}, 
	     		{"2", " 현위치알바 "},
	     		
   	     	};
	
   
	
	
    /**
     * Twenty-five hourly rows, "0000" through "2400". Keys are HHmm with no colon and labels have
     * one; the REG_TIME picker lists them in this order, so "2400" comes last.
     */
    static final		String[][]  reg_time_arr =new String[][]{
    		 {"0000" , "00:00"},
    		 {"0100" , "01:00"},
    		 {"0200" , "02:00"},
    		 {"0300" , "03:00"},
    		 {"0400" , "04:00"},
    		 {"0500" , "05:00"},
    		 {"0600" , "06:00"},
    		 {"0700" , "07:00"},
    		 {"0800" , "08:00"},
    		 {"0900" , "09:00"},
    		 {"1000" , "10:00"},
    		 {"1100" , "11:00"},
    		 {"1200" , "12:00"},
    		 {"1300" , "13:00"},
    		 {"1400" , "14:00"},
    		 {"1500" , "15:00"},
    		 {"1600" , "16:00"},
    		 {"1700" , "17:00"},
    		 {"1800" , "18:00"},
    		 {"1900" , "19:00"},
    		 {"2000" , "20:00"},
    		 {"2100" , "21:00"},
    		 {"2200" , "22:00"},
    		 {"2300" , "23:00"},
    		 {"2400" , "24:00"},
    		 
    	};
   
   
    
	/**
	 * Only getDayofYearList passes on the third column: "0" for the leading 전체 row and "1" for
	 * every other row. Keys are not contiguous (H09 follows H06), so look rows up by key, not by
	 * position.
	 */
	static final String[][]  dayofyear_arr =new String[][]{
		 {"전체" , "전체선택" , "0"},
		 {"H01" , "1일" , "1"},
		 {"H02" , "1주일 이내" , "1"},
		 {"H03" , "1주일~1개월" , "1"},
		 {"H04" , "1개월~3개월" , "1"},
		 {"H05" , "3개월~6개월" , "1"},
		 {"H06" , "6개월~1년" , "1"},
		 {"H09" , "1년이상" , "1"}
		 };
	
	/**
	 * Built with the three-argument constructor, so unlike getDayofYearList it drops the third
	 * column.
	 */
	static final ArrayList<EntryJobItem> DAYOFYEAR_LIST = new ArrayList<EntryJobItem>(){
		private static final long serialVersionUID = -4415000200225534474L;

		{
			for(int i=0; i<dayofyear_arr.length; i++){
				add(new EntryJobItem(dayofyear_arr[i][1],dayofyear_arr[i][0],false));
			}
    	}
    };
    
    /**
     * Uses the five-argument EntryJobItem constructor and forwards the third column with two false
     * flags, so the 전체 row gets "0" and the rest get "1".
     */
    static final void getDayofYearList(ArrayList<EntryJobItem> items){
    	items.clear();
    	for(int i=0; i<dayofyear_arr.length; i++){
    		items.add(new EntryJobItem(dayofyear_arr[i][1],dayofyear_arr[i][0],dayofyear_arr[i][2],false,false));
    	}
    }
    
    /**
     * "H09" returns "1년이상". The "전체" row is matched like any other key, and an unknown key returns
     * "".
     */
    public static final String getDayofYearkeyToVal(String key){
    	String ret = "";
    	for(int i=0; i<dayofyear_arr.length; i++){
			if(dayofyear_arr[i][0].equals(key)){
				ret=dayofyear_arr[i][1];
				break;
			}
		}
    	return ret;
    }
    
    
    

   
    /**
     * Same three-column layout as dayofyear_arr. Rows are in display order, not key order (D05
     * sits between D02 and D03), and both the list and the lookup keep that order.
     */
    static final		String[][]  dayofweek_arr =new String[][]{
   	     		 {"전체" , "전체선택" , "0"},
   	     		 {"D01" , "월~금" , "1"},
   	     		 {"D02" , "월~토" , "1"},
   	     		 {"D05" , "월~토(토요일 격주휴무)" , "1"},
   	     		 {"D03" , "월~일" , "1"},
   	     		 {"D04" , "주말" , "1"},
   	     		 {"D08" , "주6일" , "1"},
   	     		 {"D09" , "주5일" , "1"},
   	     		 {"D10" , "주4일" , "1"},
   	     		 {"D11" , "주3일" , "1"},
   	     		 {"D12" , "주2일" , "1"},
   	     		 {"D13" , "주1일" , "1"},
   	     		 
   	     		
   	     		 };
   	
   	static final ArrayList<EntryJobItem> DAYOFWEEK_LIST = new ArrayList<EntryJobItem>(){
   		private static final long serialVersionUID = -3662807702120637181L;

   		{
   			for(int i=0; i<dayofweek_arr.length; i++){
   				add(new EntryJobItem(dayofweek_arr[i][1],dayofweek_arr[i][0],false));
   			}
       	}
       };
   
    /**
     * Builds new items on each call, carrying the third column, so selection state set on them
     * never touches DAYOFWEEK_LIST.
     */
    static final void getDayofWeekList(ArrayList<EntryJobItem> items){
    	items.clear();
    	for(int i=0; i<dayofweek_arr.length; i++){
    		items.add(new EntryJobItem(dayofweek_arr[i][1],dayofweek_arr[i][0],dayofweek_arr[i][2],false,false));
    	}
    }
    
    /**
     * For a key such as "D05", returns "월~토(토요일 격주휴무)"; returns "" when nothing matches.
     */
    public static final String getDayofWeekkeyToVal(String key){
    	String ret = "";
    	for(int i=0; i<dayofweek_arr.length; i++){
			if(dayofweek_arr[i][0].equals(key)){
				ret=dayofweek_arr[i][1];
				break;
			}
		}
    	return ret;
    }
    
    
    
    
  //근무시간대
  	static final String[][]  dayoftime_arr =new String[][]{
  		{"전체" , "전체선택" , "0"},
		{"J01" , "오전근무" , "1"},
		{"J02" , "오후근무" , "1"},
		{"J03" , "저녁근무" , "1"},
		{"J04" , "종일근무" , "1"},
		{"J06" , "새벽근무" , "1"},
		{"J07" , "오전~오후근무" , "1"},
		{"J08" , "오후~저녁근무" , "1"},
		{"J09" , "저녁~새벽근무" , "1"},
		{"J10" , "새벽~오전근무" , "1"},
		
  		
  	};
  	/**
  	 * Shared copy built with the three-argument constructor; the third column of dayoftime_arr is
  	 * not kept here.
  	 */
  	static final ArrayList<EntryJobItem> DAYOFTIME_LIST = new ArrayList<EntryJobItem>(){
  		private static final long serialVersionUID = 8405471556588217911L;

  		{
  			for(int i=0; i<dayoftime_arr.length; i++){
  				add(new EntryJobItem(dayoftime_arr[i][1],dayoftime_arr[i][0],false));
  			}
      	}
      };

      /**
       * Same build as getDayofWeekList: new items that carry the third column with two false
       * flags.
       */
      static final void getDayofTimeList(ArrayList<EntryJobItem> items){
      	items.clear();
      	for(int i=0; i<dayoftime_arr.length; i++){
      		items.add(new EntryJobItem(dayoftime_arr[i][1],dayoftime_arr[i][0],dayoftime_arr[i][2],false,false));
      	}
      }
      
      
      /**
       * "J07" returns "오전~오후근무", and an unknown key returns "".
       */
      public static final String getDayofTimekeyToVal(String key){
      	String ret = "";
      	for(int i=0; i<dayoftime_arr.length; i++){
  			if(dayoftime_arr[i][0].equals(key)){
  				ret=dayoftime_arr[i][1];
  				break;
  			}
  		}
      	return ret;
      }

      
      
      
    /**
     * Declared as HashMap but backed by LinkedHashMap, so iteration follows insertion order: "18",
     * then "19" to "50", then "51", 34 entries in all.
     */
    static final HashMap<String, String> AGE = new LinkedHashMap<String, String>() {
		private static final long serialVersionUID = -3662807702120637181L;

		{	
			put("18", "18세 이하");
	        // The loop runs i = 19 to 50 (32 values) because the bound 51 is exclusive, and 51
	        // gets its own open-ended label below.
	        for(int i=19; i<51; i++){
	        	put(Integer.toString(i), i+"세");
	        }
	        put("51", "51세 이상");
    }};
    
    /**
     * Same 34 keys and labels as AGE, as items with the label first. This shared public list is
     * separate from the copies getAgeList builds.
     */
    public static final ArrayList<EntryJobItem> AGE_LIST = new ArrayList<EntryJobItem>(){
		private static final long serialVersionUID = 398879122564509411L;

		{	
			add(new EntryJobItem("18세 이하","18",false));
			for(int i=19; i<51; i++){
				add(new EntryJobItem(i+"세" ,Integer.toString(i),false));
	        }
			add(new EntryJobItem("51세 이상","51",false));
		
		}};
    
    
    /**
     * Rebuilds the same sequence as AGE_LIST into the caller's list, so items added here never
     * share objects with AGE_LIST.
     */
    static final void getAgeList(ArrayList<EntryJobItem> items){
    	items.clear();
    	items.add(new EntryJobItem("18세 이하","18",false));
		for(int i=19; i<51; i++){
			items.add(new EntryJobItem(i+"세" ,Integer.toString(i),false));
        }
		items.add(new EntryJobItem("51세 이상","51",false));
    }
    
    /**
     * key must not be null, because key.equals is called before any scan. The two end keys are
     * handled first. A middle key such as "25" is found when the loop reaches i = 25 and returns
     * "25세", while "17" or "52" falls through to "".
     */
    public static final String getAgekeyToVal(String key){
    	String ret = "";
    	if(key.equals("18")) {
    		ret="18세이하";
    	}else if(key.equals("51")) {
    		ret="51세이상";
    	}else {
    	// Compares string forms, so "025" or " 25" matches nothing and returns "".
    	for(int i=19; i<51; i++){
 			if(Integer.toString(i).equals(key)){
 				ret=i+"세";
 				break;
 			}
 		}
    	}
    	return ret;
    }
    
    
    
    
    

    
    /**
     * Keys are distances in metres as strings ("1000" pairs with " 1km "), and labels keep their
     * padding.
     */
    public static final		String[][]  locationarea_arr =new String[][]{
   	     		{"100", " 100m "},
   	     		{"300", " 300m "},
   	     		{"500", " 500m "},
   	     		{"1000", " 1km "},
   	     		{"2000", " 2km "},
   	     		{"3000", " 3km "},
   	     	};
   
    
    /**
     * Fills the DISTANCE picker, keeping the row order from 100 m up to 3 km.
     */
    static final void getlocationAreaList(ArrayList<EntryJobItem> items){
	    	items.clear();
	    	for(int i=0; i< locationarea_arr.length; i++){
	    		items.add(new EntryJobItem(locationarea_arr[i][1], locationarea_arr[i][0],false));
	    	}
   }
    
    /**
     * "2000" returns " 2km " with its spaces, and an unknown key returns "".
     */
    public static final String getLocationAreakeyToVal(String key){
    	String ret = "";
    	for(int i=0; i<locationarea_arr.length; i++){
			if(locationarea_arr[i][0].equals(key)){
				ret=locationarea_arr[i][1];
				break;
			}
		}
    	return ret;
    }
    
   	
     
     
    /**
     * Groups are in display order, not numeric order (03 first, 08 last). getjobScodeList must add
     * its sub-lists in exactly this order, because getJobkeyToScodeVal uses an index from this
     * table to pick a sub-list.
     */
    static final	String[][]  joblcode_arr =new String[][]{
    		 {"03000000", "매장관리"},
    		 {"06000000", "서빙·주방"},
    		 {"04000000", "서비스"},
    		 {"05000000", "생산·기능"},
    		 {"01000000", "사무·회계"},
    		 {"07000000", "IT·디자인"},
    		 {"02000000", "상담·영업"},
    		 {"08000000", "강사·교육"},
	     		
    };
    
    /**
     * Each getjobScodeNNList builds a new list from one sub-table and passes the group key as the
     * first constructor argument of every item. Nothing is cached, so each call creates new items.
     */
    static final ArrayList<EntryJobItemExpand> getjobScode01List() {
    	ArrayList<EntryJobItemExpand> items = new ArrayList<EntryJobItemExpand>();
    	for(int i=0; i<jobscode_01000000_arr.length; i++){
    		items.add(new EntryJobItemExpand("01000000",jobscode_01000000_arr[i][1] , jobscode_01000000_arr[i][0], false));
    	}
    	return items;
    };
    
	/**
	 * The first row reuses the group key "01000000" as its own key for the whole-group choice; the
	 * other rows are sub-codes under that group.
	 */
	static final	String[][]  jobscode_01000000_arr =new String[][]{
			
			{"01000000", "사무.회계 전체"},
			{"01010000", "사무보조"},
			{"01020000", "자료입력·문서작성"},
			{"01060000", "경리·회계·총무"},
			{"01210000", "비서·전화응대"},
			{"01230000", "번역·통역"},
			{"01240000", "편집·교정·교열"},
			{"01250000", "복사·출력·제본"},
			{"01220000", "실험·연구보조"},
			{"01260000", "공공기관"},
			{"01270000", "사무·회계 기타"},
			
			
   	     		
	};
  
    
    
    /**
     * Same build as getjobScode01List, with "02000000" as the group key on every item.
     */
    static final ArrayList<EntryJobItemExpand> getjobScode02List() {
    	ArrayList<EntryJobItemExpand> items = new ArrayList<EntryJobItemExpand>();
    	for(int i=0; i<jobscode_02000000_arr.length; i++){
    		items.add(new EntryJobItemExpand("02000000",jobscode_02000000_arr[i][1] , jobscode_02000000_arr[i][0], false));
    	}
    	return items;
    };
    
    static final	String[][]  jobscode_02000000_arr =new String[][]{
    		
    		{"02000000", "상담·영업 전체"},
    		{"02020000", "고객상담"},
    		{"02210000", "전화주문·접수"},
    		{"02030000", "아웃바운드 TM"},
    		{"02220000", "설문조사·리서치"},
    		{"02040000", "영업·마케팅"},
    		{"02230000", "상담·영업 기타"},
    		
    };
  
    
    static final	ArrayList<EntryJobItemExpand> getjobScode03List() {
    	ArrayList<EntryJobItemExpand> items = new ArrayList<EntryJobItemExpand>();
    	for(int i=0; i<jobscode_03000000_arr.length; i++){
    		items.add(new EntryJobItemExpand("03000000",jobscode_03000000_arr[i][1] , jobscode_03000000_arr[i][0], false));
    	}
    	return items;
    };
    
    
    
    /**
     * Twenty-three rows: the whole-group row first, then the rest in display order, not key order.
     */
    static final	String[][]  jobscode_03000000_arr =new String[][]{
    		{"03000000", "매장관리 전체" },
    		{"03030000", "편의점"},
    		{"03050000", "대형마트"},
    		{"03060000", "쇼핑몰·아울렛"},
    		{"03310000", "인터넷쇼핑몰·홈쇼핑"},
    		{"03040000", "백화점"},	
    		{"03020000", "PC방"},
    		{"03080000", "DVD방"},
    		{"03210000", "만화방"},
    		{"03110000", "노래방"},
    		{"03220000", "당구장"},
    		{"03100000", "오락실·게임장"},
    		{"03250000", "의류·잡화"},
    		{"03240000", "가전·휴대폰"},
    		{"03260000", "화장품·뷰티"},
    		{"03270000", "사무·문구용품"},
    		{"03280000", "가구·침구·소품"},
    		{"03290000", "청과·축산·수산·농산"},
    		{"03070000", "찜질방·사우나"},
    		{"03120000", "독서실·고시원"},
    		{"03230000", "도서·DVD대여점"},
    		{"03300000", "볼링장"},
    		{"03010000", "기타매장"},
    		
    		
    };
    
    
    
    static final	ArrayList<EntryJobItemExpand> getjobScode04List() {
    	ArrayList<EntryJobItemExpand> items = new ArrayList<EntryJobItemExpand>();
    	for(int i=0; i<jobscode_04000000_arr.length; i++){
    		items.add(new EntryJobItemExpand("04000000",jobscode_04000000_arr[i][1] , jobscode_04000000_arr[i][0], false));
    	}
    	return items;
    };
    
    /**
     * Eighteen rows, whole-group row first, all tagged with group "04000000" by getjobScode04List.
     */
    static final	String[][]  jobscode_04000000_arr =new String[][]{
    		{"04000000", "서비스 전체"},
    		{"04220000", "영화·공연·전시"},
    		{"04210000", "테마파크·레포츠"},
    		{"04040000", "숙박·호텔·리조트"},
    		{"04090000", "안내데스크·매표"},
    		{"04030000", "나레이터모델"},
    		{"04230000", "피팅모델"},
    		{"04250000", "보조출연자"},
    		{"04260000", "사진·촬영보조"},
    		{"04130000", "보안·경호·경비"},
    		{"04080000", "주차관리"},
    		{"04270000", "여행가이드"},
    		{"04070000", "골프캐디"},
    		{"04110000", "헤어·피부·미용"},
    		{"04240000", "가사·육아도우미"},
    		{"04120000", "간호·병원·의료"},
    		{"04020000", "부동산"},
    		{"04280000", "서비스 기타"},
    		
    };
    
    
    
    static final	ArrayList<EntryJobItemExpand> getjobScode05List() {
    	ArrayList<EntryJobItemExpand> items = new ArrayList<EntryJobItemExpand>();
    	for(int i=0; i<jobscode_05000000_arr.length; i++){
    		items.add(new EntryJobItemExpand("05000000",jobscode_05000000_arr[i][1] , jobscode_05000000_arr[i][0], false));
    	}
    	return items;
    };
    
    static final	String[][]  jobscode_05000000_arr =new String[][]{
    		{"05000000", "생산·기능 전체"},
    		{"05050000", "공사현장"},
    		{"05060000", "전단배포"},
    		{"05030000", "주유·세차"},
    		{"05260000", "청소·미화"},
    		{"05010000", "배달"},
    		{"05080000", "운전직"},
    		{"05270000", "운반·이사"},
    		{"05090000", "퀵서비스·택배"},
    		{"05040000", "제조·가공"},
    		{"05210000", "포장·조립"},
    		{"05220000", "전기공사·설치"},
    		{"05230000", "기계정비·수리"},
    		{"05240000", "물류·창고관리"},
    		{"05250000", "품질검사·관리"},
    		{"05280000", "유통·도소매"},
    		{"05290000", "생산·기능 기타"},
    		
    };
    
    
    
    static final	ArrayList<EntryJobItemExpand> getjobScode06List() {
    	ArrayList<EntryJobItemExpand> items = new ArrayList<EntryJobItemExpand>();
    	for(int i=0; i<jobscode_06000000_arr.length; i++){
    		items.add(new EntryJobItemExpand("06000000",jobscode_06000000_arr[i][1] , jobscode_06000000_arr[i][0], false));
    	}
    	return items;
    };
    
    
    /**
     * Fifteen rows; the 06 group sits second in joblcode_arr, so its sub-list is index 1 in
     * getjobScodeList.
     */
    static final	 String[][]  jobscode_06000000_arr =new String[][]{
			{"06000000", "서빙·주방 전체"},
			{"06040000", "음식점"},
			{"06050000", "레스토랑"},
			{"06230000", "패밀리레스토랑"},
			{"06240000", "뷔페·연회장"},
			{"06020000", "커피전문점"},
			{"06070000", "패스트푸드"},
			{"06210000", "베이커리"},
			{"06220000", "아이스크림·생과일"},
			{"06030000", "일반주점·호프"},
			{"06080000", "카페"},
			{"06250000", "푸드코트"},
			{"06260000", "급식"},
			{"06090000", "조리·주방보조"},
			{"06270000", "서빙·주방 기타"},
      
     
	};
   
    static final	ArrayList<EntryJobItemExpand> getjobScode07List() {
    	ArrayList<EntryJobItemExpand> items = new ArrayList<EntryJobItemExpand>();
    	for(int i=0; i<jobscode_07000000_arr.length; i++){
    		items.add(new EntryJobItemExpand("07000000",jobscode_07000000_arr[i][1] , jobscode_07000000_arr[i][0], false));
    	}
    	return items;
    };
    
    static final	String[][]  jobscode_07000000_arr =new String[][]{
			{"07000000", "IT·디자인 전체"},
    		{"07040000", "사이트운영·관리"},
    		{"07210000", "쇼핑몰·오픈마켓"},
    		{"07030000", "프로그래머"},
    		{"07050000", "컴퓨터A/S"},
    		{"07020000", "웹디자인"},
    		{"07220000", "그래픽·일러스트"},
    		{"07230000", "편집·산업디자인"},
    		{"07240000", "CAD·CAM"},
			{"07250000", "IT·디자인 기타"},
			
			
			
     
     };
   
    static final	ArrayList<EntryJobItemExpand> getjobScode08List() {
    	ArrayList<EntryJobItemExpand> items = new ArrayList<EntryJobItemExpand>();
    	for(int i=0; i<jobscode_08000000_arr.length; i++){
    		items.add(new EntryJobItemExpand("08000000",jobscode_08000000_arr[i][1] , jobscode_08000000_arr[i][0], false));
    	}
    	return items;
    };
    
    static final	String[][]  jobscode_08000000_arr =new String[][]{
    		{"08000000", "강사·교육 전체"},
    		{"08110000", "입시·보습학원"},
    		{"08120000", "외국어·어학원"},
    		{"08130000", "방문·학습지"},
    		{"08220000", "개인지도·과외"},
    		{"08140000", "컴퓨터·IT"},
    		{"08230000", "자격증·기술"},
    		{"08060000", "예체능·레포츠"},
    		{"08100000", "유아·유치원"},
    		{"08210000", "대학·교육기관"},
    		{"08240000", "강사·교육 기타"},
			
			
     };
    
    /**
     * removeAll called with the list itself empties it, like clear(). Only the labels are added,
     * in joblcode_arr order, so position i here matches getJobidxToLcodeKey(i).
     */
    public static final void getjobLcodeList(ArrayList<String> items) {
    	items.removeAll(items);
    
    	for(int i=0; i< joblcode_arr.length; i++) {
    		items.add(joblcode_arr[i][1]);
    	}
    }
    
    
    // same order as joblcode_arr
    public static final void getjobScodeList(ArrayList<ArrayList<EntryJobItemExpand> > items) {
    	// Clears first. The eight add calls below must stay in joblcode_arr's order; reordering
    	// either side makes every index-based lookup return another group's sub-list.
    	items.clear();
    	
    	items.add(getjobScode03List());// 03000000 매장관리
    	items.add(getjobScode06List());// 06000000 서빙·주방
    	items.add(getjobScode04List());// 04000000 서비스
    	items.add(getjobScode05List());// 05000000 생산·기능
    	items.add(getjobScode01List());// 01000000 사무·회계
    	items.add(getjobScode07List());// 07000000 IT·디자인
    	items.add(getjobScode02List());// 02000000 상담·영업
    	items.add(getjobScode08List());// 08000000 강사·교육
    	
    	
    	
    	
    }
    
    /**
     * idx must be 0 to 7, and any other value throws ArrayIndexOutOfBoundsException; 1 returns
     * "서빙·주방".
     */
    public static final String getJobidxToLcodeVal(int idx)
    {
		return joblcode_arr[idx][1];
	}

	/**
	 * Same index range; 1 returns "06000000".
	 */
	public static final String getJobidxToLcodeKey(int idx)
	{
		return joblcode_arr[idx][0];
	}
    
    /**
     * Returns the row position of groupkey, or -1 if it is absent; "06000000" gives 1. That
     * position is also the index into getjobScodeList's outer list.
     */
    public static final int getJobkeyToLcodeidx(String groupkey)
	{
		int ret = -1;
		for(int i=0; i<joblcode_arr.length; i++)
		{
			if(joblcode_arr[i][0].equals(groupkey))
			{
				ret=i;
				break;
			}
			
		}
		return ret;
	}
	
	/**
	 * Maps a group key straight to its label, and returns "" instead of failing when the key is
	 * unknown.
	 */
	public static final String getJobkeyToLcodeVal(String groupkey)
	{
		int idx = getJobkeyToLcodeidx(groupkey);
		if(idx!=-1){
			return joblcode_arr[idx][1];
		}
		return "";
	}
	
	/**
	 * groupidx must be a valid outer index. Passing the -1 from getJobkeyToLcodeidx makes list.get
	 * throw IndexOutOfBoundsException instead of returning -1. Within the group, the first item
	 * whose key equals subkey wins.
	 */
	public static final int getJobkeyToScodeidx(ArrayList<ArrayList<EntryJobItemExpand> > list, int groupidx, String subkey){
		int ret = -1;
		ArrayList<EntryJobItemExpand> lists = list.get(groupidx);
		for(int i=0; i<lists.size(); i++){
			if(lists.get(i).key.equals(subkey)){
				ret=i;
				break;
			}
		}
		return ret;
	}
	
	/**
	 * Rebuilds every sub-list on each call, then resolves in two steps. For ("06000000",
	 * "06020000"), gidx is 1, list.get(1) is the list from getjobScode06List because it was added
	 * second, and the loop returns "커피전문점". An unknown group returns "" before any indexing.
	 */
	public static final String getJobkeyToScodeVal(String groupkey, String subkey)
	{
		ArrayList<ArrayList<EntryJobItemExpand> > list = new ArrayList<ArrayList<EntryJobItemExpand>>();
		getjobScodeList(list);
		int gidx = getJobkeyToLcodeidx(groupkey);
		if(gidx==-1) return "";
		else{
			ArrayList<EntryJobItemExpand> lists = list.get(gidx);
			if(lists!=null){
				for(int i=0; i<lists.size(); i++){
					if(lists.get(i).key.equals(subkey)){
						return lists.get(i).title;
					}
				}
			}
		}
		return "";
	}
	
	
    /**
     * synchronized on BaseData.class, so region queries from different threads run one after
     * another. Each call creates a new ZoneDataBaseHelper on the given context and lets it fill
     * the list that was just cleared.
     */
    public final static synchronized void getZipSido(Context context, ArrayList<EntryJobItem> items){
    	items.clear();
		
		ZoneDataBaseHelper dbhandler = new ZoneDataBaseHelper(context);
		dbhandler.getSido(items);
		
		
	}
    /**
     * Same pattern as getZipSido but fills through getSidoWithAll; it backs the SEARCHSIDO case.
     */
    public final static synchronized void getZipSidoWithAll(Context context, ArrayList<EntryJobItem> items){
    	items.clear();
    	
    	ZoneDataBaseHelper dbhandler = new ZoneDataBaseHelper(context);
    	dbhandler.getSidoWithAll(items);
    	
    }
    
	/**
	 * Clears the list, then passes sido and islocName to getGugun unchanged.
	 */
	public final static synchronized void getZipGugun(Context context, ArrayList<EntryJobItem> items, String sido, boolean islocName){
		items.clear();
		ZoneDataBaseHelper dbhandler = new ZoneDataBaseHelper(context);
		dbhandler.getGugun(items, sido, islocName);
	}
	
	/**
	 * Employ variant of the gugun query, reached from getJobLocationItems' GUGUN case.
	 */
	public final static synchronized void getZipGugunEmploy(Context context, ArrayList<EntryJobItem> items, String sido, boolean islocName){
		items.clear();
		ZoneDataBaseHelper dbhandler = new ZoneDataBaseHelper(context);
		dbhandler.getGugunEmploy(items, sido, islocName);
	}
	
	
	
	/**
	 * Needs both sido and gugun; the dispatchers pass "" for each when no location value was
	 * given.
	 */
	public final static synchronized void getZipDong(Context context, ArrayList<EntryJobItem> items, String sido, String gugun){
		items.clear();
		ZoneDataBaseHelper dbhandler = new ZoneDataBaseHelper(context);
		dbhandler.getDong(items, sido, gugun);
	}
    
    
	/**
	 * Maps a picker category to its table filler, and each branch clears and refills items.
	 * Categories without a case fall to default and leave items as they were, not emptied.
	 */
	public static final void getJobCategoryItems(Context context,JobItemKind.CATEGORY category,  ArrayList<EntryJobItem> items)
	{
		switch (category) {
	 	   case  DAYOFYEAR:
	 		   
	 		  getDayofYearList(items);
	 		   
				break;
	 	   case  DAYOFWEEK:
	 		  getDayofWeekList(items);
				break;
	 	   case  DAYOFTIME:
	 		  getDayofTimeList(items);
				break;
	 	   
	 	   case GENDER:
	    		getGenderList(items);
	    		
	    		break;
	 	   case AGE:
	    		getAgeList(items);
	    		
	    		break;
	 	  case SORT:
	    		getSortList(items);
	    		 
	    		break;
	 	   case DISTANCE:
	    		getlocationAreaList(items);
	    		
	    		break;
	    		
	    		
			case SIMPLESORT:
					getSimpleSortList(items);
	    			 break;
			case PAGESET:
					getinitPageList(items);

				break;
			case REG_TIME:
				getinitRegTimeList(items);

				break;
			default:
				break;
		
		}
	}
	
	
	
	/**
	 * A null loc leaves sido and gugun as "", so GUGUN and DONG still run, with empty filters.
	 * GUGUN here goes through the Employ query with the name flag fixed at false; SEARCHSIDO falls
	 * to default.
	 */
	public static final void getJobLocationItems(Context context, JobItemKind.LOCATION category, ArrayList<EntryJobItem> items, JobItemLocationValue loc)
	{
		
		String sido="";
		String gugun="";
		if(loc!=null) {
		 sido = loc.sido;
		 gugun = loc.gugun;
		}
		
		switch (category) 
		{
	 	   case SIDO:
	 		  getZipSido(context, items);
				break;
			case GUGUN:
				getZipGugunEmploy(context, items, sido, false);
				break;
			case DONG:
				getZipDong(context, items, sido , gugun);
				break;
			default:
				break;
		}
		
	}
	
	/**
	 * Takes sido and gugun directly, so a null sido makes the GUGUN branch throw at sido.equals.
	 */
	public static final void getJobLocationItemsThreeDepthListData(Context context, JobItemKind.LOCATION category, ArrayList<EntryJobItem> items, String sido, String gugun)
	{
		
		
		switch (category) 
		{
	 	   case SIDO:
	 		  getZipSido(context, items);
				break;
			case GUGUN:
				boolean ischeck=false;
				// The flag is true only when sido is exactly "세종"; any other value, including "",
				// passes false.
				if(sido.equals("세종")) {
					ischeck=true;
				}else {
					ischeck=false;
				}
				getZipGugun(context, items, sido,ischeck);
				break;
			case DONG:
				getZipDong(context, items, sido , gugun);
				break;
			default:
				break;
		}
		
	}
	
	
	
	/**
	 * Like getJobLocationItems, except GUGUN uses the plain getZipGugun and passes on the caller's
	 * islocName.
	 */
	public static final void getJobLocationItems2(Context context, JobItemKind.LOCATION category, ArrayList<EntryJobItem> items, JobItemLocationValue loc, boolean islocName)
	{
		
		String sido="";
		String gugun="";
		if(loc!=null) {
		 sido = loc.sido;
		 gugun = loc.gugun;
		}
		
		switch (category) 
		{
	 	   case SIDO:
	 		  getZipSido(context, items);
				break;
			case GUGUN:
				getZipGugun(context, items, sido, islocName);
				break;
			case DONG:
				getZipDong(context, items, sido , gugun);
				break;
			default:
				break;
		}
		
	}
	
	
	/**
	 * Has no SIDO case: SIDO falls to default and leaves items untouched, while SEARCHSIDO fills
	 * through getZipSidoWithAll.
	 */
	public static final void getSearchLocationItems(Context context, JobItemKind.LOCATION category, ArrayList<EntryJobItem> items, JobItemLocationValue loc)
	{
		
		String sido="";
		String gugun="";
		if(loc!=null) {
		 sido = loc.sido;
		 gugun = loc.gugun;
		}
		
		switch (category) 
		{
			case GUGUN:
				getZipGugun(context, items, sido, false);
				break;
			case DONG:
				getZipDong(context, items, sido , gugun);
				break;
			case SEARCHSIDO:
				getZipSidoWithAll(context, items);
				break;
			default:
				break;
		}
		
	}
	
	
	
	/**
	 * Fills the PAGESET picker from pageinit_arr, label first, keeping row order.
	 */
	static final void getinitPageList(ArrayList<EntryJobItem> items){
    	items.clear();
    	for(int i=0; i<pageinit_arr.length; i++){
    			items.add(new EntryJobItem(pageinit_arr[i][1], pageinit_arr[i][0],false));
    	}
    	
	}
	
	/**
	 * Fills all 25 REG_TIME rows in order, with the "HH:mm" label shown and the "HHmm" key stored.
	 */
	static final void getinitRegTimeList(ArrayList<EntryJobItem> items){
		items.clear();
		for(int i=0; i<reg_time_arr.length; i++){
				items.add(new EntryJobItem(reg_time_arr[i][1], reg_time_arr[i][0],false));
		}
	}
	
	
	/**
	 * Two items, " 정확도순 " then " 등록일순 ", with labels padded as in the table.
	 */
	static final void getSimpleSortList(ArrayList<EntryJobItem> items){
    	items.clear();
    	for(int i=0; i<simplesort_arr.length; i++){
		items.add(new EntryJobItem(simplesort_arr[i][1], simplesort_arr[i][0],false));
    	}
	}
	
	/**
	 * Four items in table order, starting with key "0".
	 */
	static final void getSortList(ArrayList<EntryJobItem> items){
    	items.clear();
    	for(int i=0; i<sort_arr.length; i++){
		items.add(new EntryJobItem(sort_arr[i][1], sort_arr[i][0],false));
    	}
	}
	
	/**
	 * "I02" returns " 일급높은순 " with its spaces, and an unknown key returns "".
	 */
	public static final String getSortkeyToVal(String key){
    	String ret = "";
    	for(int i=0; i<sort_arr.length; i++){
			if(sort_arr[i][0].equals(key)){
				ret=sort_arr[i][1];
				break;
			}
		}
    	return ret;
    }
	
	/**
	 * Looks up simplesort_arr only, so "I01" returns "" here even though sort_arr has it.
	 */
	public static final String getSimpleSortkeyToVal(String key){
    	String ret = "";
    	for(int i=0; i<simplesort_arr.length; i++){
			if(simplesort_arr[i][0].equals(key)){
				ret=simplesort_arr[i][1];
				break;
			}
		}
    	return ret;
    }
	
}
