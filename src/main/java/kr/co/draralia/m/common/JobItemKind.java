/*
 * Holds constants for location levels and filter categories. Each enum constant carries an int
 * that indexes parallel static arrays of names and Korean titles, and the static getters look
 * those arrays up by that int.
 */
package kr.co.draralia.m.common;

public class JobItemKind
{
	public final static int DIALOG_SINGLE_CHOICE = 5;
	public final static int DIALOG_AGE = 6;

	//지역 사용 타입
	public enum LOCATION
	{
		/**
		 * NONE's -1 is not a valid array index, so passing NONE to a getter throws
		 * ArrayIndexOutOfBoundsException.
		 */
		NONE        (-1),
		LOCATIONGROUP	(0),
		SIDO        (1),
		GUGUN       (2),
		DONG        (3),
		MAX         (4),
		SEARCHSIDO  (5)
		;

		public int   getInt () { return location_kind;      }
		private final int   location_kind;

		LOCATION(int kind){ location_kind = kind;  }
	}
	
	/**
	 * Indexed by LOCATION.getInt(): MAX maps to an empty string, and SEARCHSIDO reuses the sido
	 * name at index 5.
	 */
	private static String[]     LocationNams            = {  "locationgroup", "sido", "gugun", "dong", "", "sido" };
	private static String[] 	LocationTitle 			= {	"locationgroup", "근무지역(시/도)선택", "근무지역(구/군)선택", "근무지역(읍/면/동)선택", "","지역(시/도)선택"};
	
	//필터바 사용 타입
	public enum CATEGORY
	{
		NONE        	(-1),
		JOBKIND       	(0),	//	업직종
		DAYOFYEAR       (1),	//	근무기간
		DAYOFWEEK      	(2),	//	근무요일
		DAYOFTIME      	(3),	//	근무시간
		GENDER	    	(4),	//	성별
		AGE       		(5),	//	연령대
		SORT        	(6),	//	정렬조건
		DISTANCE    	(7),	//	거리(범위)
		SIMPLESORT    	(8),	//	정렬조건선택
		PAGESET			(9),	//	첫 페이지 설정
		REG_TIME		(10),	//	통화 가능 시간
		;
		
		public int   getInt () { return category;      }
		private final int   category;
		
		CATEGORY(int kind){ category = kind;  }
	}
	
	//==================================================================
	//타이틀
	//==================================================================
	private static String[] CategoryNams 				 		= { "jobkind", "dayofyear", "dayofweek","dayoftime","gender","age","sort","distance", "simplesort", "pageset", "reg_time"};
	/**
	 * Both title arrays follow CATEGORY order, so a new category needs an entry at its getInt()
	 * position in each.
	 */
	private static String[]   CategoryTitle             		= {"업직종 선택","근무기간 선택","근무요일 선택","근무시간 선택","성별 선택","연령","정렬조건선택","거리(범위) 선택","정렬조건선택","첫 페이지 설정","통화가능시간"};
	/**
	 * Has entries only for indexes 0 to 7, so SIMPLESORT, PAGESET and REG_TIME fall outside it in
	 * getCategoryCheckAllTitle; several categories map to an empty string.
	 */
	private static String[]   CategoryCheckAllTitle             = {"","무관/협의 포함","무관/협의 포함","무관/협의 포함","성별무관 포함","연령무관 포함","","",    };

	public static String getLocationNams(LOCATION val)         { return LocationNams[val.getInt()];        }
	public static String getLocationTitleNams(LOCATION val)         { return LocationTitle[val.getInt()];        }


	public static String getCategoryName(CATEGORY val)         { return CategoryNams[val.getInt()];        }
	public static String getCategoryTitle(CATEGORY val)         { return CategoryTitle[val.getInt()];        }
	public static String getCategoryCheckAllTitle(CATEGORY val)         { return CategoryCheckAllTitle[val.getInt()];        }
}
