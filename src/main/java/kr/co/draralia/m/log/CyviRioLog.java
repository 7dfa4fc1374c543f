package kr.co.draralia.m.log;

import android.app.Activity;
import android.content.Context;

import com.cyvirio.logging.android.AMZLogEventAPI;

import java.util.HashMap;

/**
 * Event codes for CyviRio page-view logging, plus a lookup from each code to a readable label
 * and fixed code lists for the tabs and first screen.
 */
public class CyviRioLog {
    //파라미터 정보
    /**
     * 알바앱
     */


    /****
     * ----------- 첫화면 로그 ----------
     */
    public final static String A006010="A006010"; //첫화면 채용정보
    public final static String A006011="A006011"; //첫화면 맞춤알바
    public final static String A006012="A006012"; //첫화면 현위치알바

    /***
     * -----------마이페이지------------
     */
    public final static String A001001="A001001"; //프로모션
    public final static String A001002="A001002"; //프로모션 X버튼
    public final static String A001003="A001003"; //프로모션 더이상보지 않기

    public final static String A006001="A006001"; //설정(GNB)
    public final static String A006002="A006002"; //로그인
    public final static String A006003="A006003"; //자동로그인
    public final static String A006004="A006004"; //맞춤알바
    public final static String A006005="A006005"; //이력서 열람
    public final static String A006006="A006006"; //공지사항 리스트
    public final static String A006007="A006007"; //공지사항 더보기 버튼
    public final static String A006008="A006008"; //공지사항 view

    public final static String A002001="A002001"; //마이홈(GNB)
    public final static String A002002="A002002"; //스크랩
    public final static String A002003="A002003"; //PC버전동기화_얼럿창_확인
    public final static String A002004="A002004"; //온라인지원
    public final static String A002005="A002005"; //지원취소_얼럿창_예

    public final static String A002008="A002008"; //이력서 보기
    public final static String A002006="A002006"; //전화지원 리스트
    public final static String A002007="A002007"; //이력서 리스트

    /***
     * -----------맞춤알바------------
     */
    public final static String A003001="A003001"; //맞춤알바(GNB)
    public final static String A003002="A003002"; //맞춤알바설정
    public final static String A003003="A003003"; //맞춤설정_저장(추가)
    public final static String A003004="A003004"; //맞춤설정_저장(수정)

    public final static String A003005="A003005"; //맞춤알바정보 리스트
    public final static String A003006="A003006"; //맞춤알바정보 리스트 [더보기] 버튼
    public final static String A003007="A003007"; //업직종 선택 화면에 접속했을 때
    public final static String A003008="A003008"; //맞춤알바 설정 전 화면(설정이 0일 때 화면)
    public final static String A003009="A003009"; //맞춤알바 설정 후 화면

    /***
     * -----------채용정보------------
     */
    public final static String A008001="A008001"; //채용정보(GNB)

    /***
     * -----------전체메뉴------------
     */
    public final static String A009001="A009001"; //더보기(GNB)

    /***
     * -----------현위치알바------------
     */
    public final static String A004001="A004001"; //현위치알바(GNB)
    public final static String A004002="A004002"; //현위치알바 목록보기 [더보기] 버튼
    public final static String A004003="A004003"; //지도보기
    public final static String A004004="A004004"; //지원하기_전화걸기

    /***
     * -----------검색------------
     */
    public final static String A005001="A005001"; //검색(GNB)
    public final static String A005002="A005002"; //검색결과
    public final static String A005003="A005003"; //검색결과 [더보기] 버튼


    /***
     * -----------상세------------
     */
    public final static String A007001="A007001"; //상세화면
    public final static String A007002="A007002"; //상세모집 내용보기
    public final static String A007003="A007003"; //근무지위치
    public final static String A007004="A007004"; //지원하기_온라인지원
    public final static String A007005="A007005"; //지원하기_전화걸기
    public final static String A007006="A007006"; //온라인지원 하기


    /**
     * Filled once in the static block below and never written after that. A code with no entry
     * here has no label, so any new constant needs a matching put.
     */
    static final HashMap<String ,String > mapLogKey=new HashMap<String, String>();

    /**
     * tab 로그 리스트
     */
    public static final String[] tab_log = {A008001,A003001,A004001,A002001,A009001};

    /**
     * 첫화면(tab) 로그 리스트
     */
    public static final String[] first_page_log = {A006010,A006011,A006012};

    /**
     * Runs once when the class loads, before any constant lookup through mapLogKey. Keys are
     * unique, so every put adds a new entry.
     */
    static
    {

        mapLogKey.put(A001001, "프로모션");
        mapLogKey.put(A001002, "프로모션_X버튼" );
        mapLogKey.put(A001003, "프로모션_더이상보지않기" );

        mapLogKey.put(A002001, "마이홈(GNB)" );
        mapLogKey.put(A002002, "스크랩" );
        mapLogKey.put(A002003, "PC버전동기화_얼럿창_확인" );
        mapLogKey.put(A002004, "온라인지원" );
        mapLogKey.put(A002005, "지원취소_얼럿창_예" );
        mapLogKey.put(A002006, "전화지원 리스트" );
        mapLogKey.put(A002007, "이력서 리스트" );
        mapLogKey.put(A002008, "이력서보기" );

        mapLogKey.put(A003001, "맞춤알바(GNB)" );
        mapLogKey.put(A003002, "맞춤알바설정" );
        mapLogKey.put(A003003, "맞춤설정_저장(추가)" );
        mapLogKey.put(A003004, "맞춤설정_저장(수정)" );
        mapLogKey.put(A003005, "맞춤알바정보 리스트" );
        mapLogKey.put(A003006, "맞춤알바정보 리스트 [더보기] 버튼" );
        mapLogKey.put(A003007, "업직종 선택 화면에 접속했을 때" );
        mapLogKey.put(A003008, "맞춤알바 설정 전 화면(설정이 0일 때 화면)" );
        mapLogKey.put(A003009, "맞춤알바 설정 후 화면" );


        mapLogKey.put(A004001, "현위치알바(GNB)" );
        mapLogKey.put(A004002, "현위치알바 목록보기 [더보기] 버튼" );
        mapLogKey.put(A004003, "지도보기" );
        mapLogKey.put(A004004, "지원하기_전화걸기" );

        mapLogKey.put(A005001, "검색(GNB)" );
        mapLogKey.put(A005002, "검색결과" );
        mapLogKey.put(A005003, "검색결과 [더보기] 버튼" );


        mapLogKey.put(A006001, "설정(GNB)" );
        mapLogKey.put(A006002, "로그인" );
        mapLogKey.put(A006003, "자동로그인" );
        mapLogKey.put(A006004, "맞춤알바" );
        mapLogKey.put(A006005, "이력서 열람" );
        mapLogKey.put(A006006, "공지사항 리스트" );
        mapLogKey.put(A006007, "공지사항 [더보기] 버튼" );
        mapLogKey.put(A006008, "공지사항 view" );

        mapLogKey.put(A007001, "상세화면" );
        mapLogKey.put(A007002, "상세모집 내용보기" );
        mapLogKey.put(A007003, "근무지위치" );
        mapLogKey.put(A007004, "지원하기_온라인지원" );
        mapLogKey.put(A007005, "지원하기_전화걸기" );
        mapLogKey.put(A007006, "온라인지원 하기" );



        mapLogKey.put(A008001, "채용정보(GNB)" );
        mapLogKey.put(A009001, "더보기(GNB)" );

        // 첫화면 로그
        mapLogKey.put(A006010, "첫화면 채용정보" );
        mapLogKey.put(A006011, "첫화면 맞춤알바" );
        mapLogKey.put(A006012, "첫화면 현위치알바" );


    }

    /**
     * Takes any number of strings and does nothing with them, so calls to it produce no log.
     */
    public static void sendLog(String ...s)
    {
    }

    /**
     * CyviRioLog.sendViewPageLog(this,this,CyviRioLog.A008001);
     * @param activity
     * @param context
     * @param pagename
     */
    public static void sendViewPageLog(Activity activity,Context context,String pagename)
    {
        // Any failure from the CyviRio SDK is caught and dropped, so a logging problem never
        // reaches the calling screen. The cost is that the page view is silently lost.
        try {
            // The page name has to be set before onViewPages so the view is recorded under this
            // code.
            AMZLogEventAPI logEventAPI = AMZLogEventAPI.getInstance(context);
            logEventAPI.setPageName(pagename);
            logEventAPI.onViewPages(activity);
        }catch(Exception e)
        {

        }
    }
}
