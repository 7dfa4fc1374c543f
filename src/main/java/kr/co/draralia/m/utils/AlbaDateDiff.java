/*
 * Classifies the day difference between two date strings as today, yesterday, older or future,
 * with a Korean label; makeDateDiff passes the result of DateUtils.datediff through DAY.getday and
 * then DAY.getdayName.
 */
package kr.co.draralia.m.utils;

public class AlbaDateDiff {
	
	private DAY diff;
	private String diffstr;
	
	public AlbaDateDiff(DAY day,String diffstr){
		diff = day;
		this.diffstr = diffstr;
	}
	
	public enum DAY{
		NONE(-3),OLD(-2),YESTERDAY(-1),TODAY(0),NEXT(1);
		
		private final int day;
		
		DAY(int day) {
            this.day = day;
        } 
		 
		public int getInt() { 
			return day; 
		}      
		
		/**
		 * 0 is TODAY, -1 is YESTERDAY, -2 or lower is OLD and 1 or higher is NEXT; these cover
		 * every int, so NONE is never returned here.
		 */
		public static DAY getday(int day){
			
			if (day == TODAY.getInt()){
				return TODAY;
			}else if(day == YESTERDAY.getInt()){
				return YESTERDAY;
			}else if(day < YESTERDAY.getInt()){
				return OLD;
			}else if(day > TODAY.getInt()){
				return NEXT;
			}else{
				return NONE;
			}
		}
		
		public static String getdayName(DAY day){
			
			String diff = "";
			
			// NONE has no case and yields the empty string.
			switch(day){			
			case TODAY:
				diff = STRTODAY;
				break;
			case YESTERDAY:				
				diff = STRYESTERDAY;
				break;
			case OLD:
				diff = STROLD;
				break;
			case NEXT:
				diff = STRNEXT;
				break;
			
			} 			
			
			return diff;
		}
		
	}
	
	
	public final static String STROLD = "과거";
	public final static String STRTODAY = "오늘";
	public final static String STRYESTERDAY = "어제";
	public final static String STRNEXT = "미래";
	
	
	public DAY getdiffDay(){
		return diff;
	}
	
	public String getdiffStr(){
		return diffstr;
	}
	

	
	public static  AlbaDateDiff makeDateDiff(String from , String to){
		AlbaDateDiff result = null;
		try{
		 // Any exception inside leaves result null, so callers must check for null.
		 final DAY diffday = DAY.getday((int)DateUtils.datediff(from, to));
		 result = new AlbaDateDiff(diffday,DAY.getdayName(diffday));
		}
		catch(Exception e)
		{
			
		}
				
		return result;
	}
	
	
}
