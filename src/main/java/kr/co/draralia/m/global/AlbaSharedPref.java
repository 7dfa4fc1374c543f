/*
 * Persists the app's settings and login data in one preferences file, reached through a lazily
 * created singleton returned by getPref. Most accessors are getter/setter pairs over the private
 * get and put helpers, which store every value as a string: a missing key reads back as "", and
 * flags are written as "true"/"false" and read with Boolean.parseBoolean, so an absent flag reads
 * as false. User ID and password pass through Crypto with a fixed seed before storage and are
 * decrypted on read. Search history is kept both as one pipe-delimited string and as JSON array
 * strings under caller-chosen keys.
 */
package kr.co.draralia.m.global;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import kr.co.draralia.m.utils.Crypto;

import org.json.JSONArray;
import org.json.JSONException;

public class AlbaSharedPref
{
	//////////////////////////////////////////////////////////////////////
	// ALBA 홈페이지 로그인 정보 관련
	//////////////////////////////////////////////////////////////////////
	final String CRYPTO_SEED_PASSWORD = "CRYPTO_SEED_PASSWORD_PLACEHOLDER";
	/**
	 * Each constant's string value, not its Java name, is the stored preference key, so changing a
	 * value orphans data already saved under the old key.
	 */
	final String CURRENT_USER_ID = "CURRENT_USER_ID";
	final String USER_ID = "USER_ID";
	final String USER_PASSWORD = "USER_PASSWORD";
	/**
	 * The constant name is spelled AUOT_LOGIN, but the key it writes is "AUTO_LOGIN"; code must
	 * refer to it by the name as spelled.
	 */
	final String AUOT_LOGIN = "AUTO_LOGIN";
	final String LOGIN_KEY = "LOGIN_KEY";		
	final String UPDATE_KEY = "UPDATE_KEY";

	//////////////////////////////////////////////////////////////////////
	// 푸시 정보 관련
	//////////////////////////////////////////////////////////////////////
	final String PUSH_GOOGLE_REGID = "PUSH_GOOGLE_REGID";
	final String PUSH_MATCHALBA_SVRKEY = "PUSH_MATCHALBA_SVRKEY";
	final String PUSH_MATCH_ALBA = "PUSH_MATCH_ALBA";
	final String PUSH_OPEN_RESUME_STATUS = "PUSH_OPEN_RESUME_STATUS";
	final String PROMOTION_REPEAT = "PROMOTION_REPEAT";
	final String PROMOTION_IDX = "PROMOTION_IDX";
	final String NOTICE_OLDIDX = "NOTICE_OLDIDX";
	final String NOTICE_NEWIDX = "NOTICE_NEWIDX";

	//////////////////////////////////////////////////////////////////////
	// 현재 GPS 정보 
	//////////////////////////////////////////////////////////////////////
	final String CURRENT_POS_AGREE = "CURRENT_POS";
	/**
	 * The position-agreement key above stores under "CURRENT_POS", which does not match its
	 * constant name; keep that value to stay compatible with saved data.
	 */
	final String CURRENT_VIEW_SAVE = "CURRENT_VIEW_SAVE";
	final String CURRENT_SIDO = "CURRENT_SIDO";
	final String CURRENT_GUGUN = "CURRENT_GUGUN";
	final String CURRENT_DONG = "CURRENT_DONG";
	final String CURRENT_EMPLOYSORT = "CURRENT_EMPLOYSORT";
	final String CURRENT_EMPLOYSORT_KEY = "CURRENT_EMPLOYSORT_KEY";
	final String CURRENT_UPJONG = "CURRENT_UPJONG";
	final String CURRENT_GROUPNAME_UPJONG = "CURRENT_GROUPNAME_UPJONG";
	final String CURRENT_CHILDNAME_UPJONG = "CURRENT_CHILDNAME_UPJONG";
	final String CURRENT_MYDISTANCE = "CURRENT_MYDISTANCE";
	final String CURRENT_MYDISTANCE_KEY = "CURRENT_MYDISTANCE_KEY";
	final String CURRENT_MYLOCSORT = "CURRENT_MYLOCSORT";
	final String CURRENT_MYLOCSORT_KEY = "CURRENT_MYLOCSORT_KEY";
	final String INTRO_VIDEO_REPEAT = "INTRO_VIDEO_REPEAT";
	final String CURRENT_LAT = "CURRENT_LAT";
	final String CURRENT_LON = "CURRENT_LON";
	/**
	 * Public so other classes can name this key; it is read and written here through getMyLocSet
	 * and setMyLocSet.
	 */
	public static final String MYLOC_SETTING 	= "MYLOC_SETTING";
	final String CURRENT_INTRO_MOVIE = "CURRENT_INTRO_MOVIE";
	final String CURRENT_PROMOTION = "CURRENT_PROMOTION";
	final String USE_CLAUSE_VERSION = "USE_CLAUSE_VERSION";
	final String WIDGET_MATCH_COUNT = "WIDGET_MATCH_COUNT";
	final String WIDGET_MATCH_IDX = "WIDGET_MATCH_IDX";


	/**
	 * Assigned once in the constructor; every read and write in this class goes through this
	 * handle.
	 */
	private SharedPreferences mpref = null;

	//검색어 저장하기 위함 
	public static final String HISTORY_KEY = "HISTORY_KEY";
	//검색 3단계 메뉴 저장하기 위함 
	public static final String GUGUN_KEY = "GUGUN_KEY";
	/**
	 * These public keys, like HISTORY_KEY, are plain strings that callers can pass to the array
	 * methods below, which take the key as an argument.
	 */
	public static final String SIDO_KEY  = "SIDO_KEY";
	public static final String DONG_KEY  = "DONG_KEY";
	/**
	 * Static lists that the methods in this class never read or write.
	 */
	public static ArrayList<String> history;
	public static ArrayList<String> gsido;
	public static ArrayList<String> ggugun;	
	public static ArrayList<String> gdong;



	/**
	 * Appends one entry plus a trailing "|" to the stored history string, so with "a|" already
	 * saved, passing "b" stores "a|b|". An empty string is ignored, duplicates are kept, and a
	 * null argument throws on the equals call.
	 */
	public void setSearchHistory(String values)
	{
		if(!values.equals(""))
		{
			String resultValue = "";

			// The existing history is read twice here, once for the test and once for the
			// concatenation.
			if(!getSearchHistory().equals("")){
				resultValue = getSearchHistory() + values + "|";
			}
			else{
				resultValue = values + "|";
			}

			SharedPreferences.Editor editor = mpref.edit();
			editor.putString(HISTORY_KEY, resultValue);
			// commit() writes synchronously; its success result is not returned to the caller.
			editor.commit();			
		}
	}

	/**
	 * Returns the raw pipe-delimited string, or "" when nothing has been saved.
	 */
	public String getSearchHistory() {
		return mpref.getString(HISTORY_KEY, "" );
	}

	/**
	 * Splits the history on "|"; the trailing empty piece is dropped by split, so "a|b|" gives
	 * ["a", "b"]. With no history saved, the result is a one-element array holding "".
	 */
	public  String [] historyArray(){
		// split() takes a regex, so the pipe separator must be escaped
		String [] temp = getSearchHistory().split("\\|");
		return temp;
	}


	/**
	 * Serializes the list to a JSON array string under the given key; element order is preserved.
	 */
	public void setSearhHistoryArrayPref(Context context, String key, ArrayList<String> values) {
		SharedPreferences.Editor editor = mpref.edit();
		JSONArray jsonArray = new JSONArray();
		for(int i = 0; i < values.size() ; i++){
			jsonArray.put(values.get(i));
		}
		// An empty list writes null instead of "[]", which SharedPreferences treats as removing
		// the key, so a later read returns an empty list.
		if(!values.isEmpty()) {
			editor.putString(key, jsonArray.toString());
		} else {
			editor.putString(key, null);
		}
		editor.commit();
	}

	/**
	 * Reads back a JSON array string saved under the key and returns its elements as strings via
	 * optString. A missing key or unparsable JSON both yield an empty list, never null.
	 */
	public ArrayList<String> getSearhHistoryArrayPref(Context context, String key) {

		String json = mpref.getString(key, null);
		ArrayList<String> urls = new ArrayList<String> ();

		try {
			if (json != null) {
				JSONArray jsonArray = new JSONArray(json);


				for(int i=0;i<jsonArray.length();i++) {
					String url = jsonArray.optString(i);
					urls.add(url);
				}
				return urls;
			}
		} catch (JSONException e) {
			// Parse failure is only logged; execution falls through to return the empty list.
			e.printStackTrace();
		}
		return urls;

	}
	
	
	/**
	 * Same storage format as setSearhHistoryArrayPref but accepts arbitrary objects, which
	 * JSONArray stores as given; getSearhHistoryArrayPref can read the result back as strings.
	 */
	public void setThreeDepthArrayPref(Context context, String key, List<Object> values) {
		SharedPreferences.Editor editor = mpref.edit();
		JSONArray jsonArray = new JSONArray();
		for(int i = 0; i <values.size() ; i++){
			jsonArray.put(values.get(i));
		}
		if(!values.isEmpty()) {
			editor.putString(key, jsonArray.toString());
		} else {
			editor.putString(key, null);
		}
		editor.commit();
	}


	//Preference 관련 객체를 얻는다. 
	private static AlbaSharedPref _instance= null;
	/**
	 * The first Context passed in creates the instance; later calls return that same object and
	 * ignore their argument.
	 */
	public static final AlbaSharedPref getPref(final Context context ){
		if ( _instance == null ) _instance= new AlbaSharedPref(context) ;
		return _instance;
	}

	//생성자 
	private AlbaSharedPref(Context context){
		// Mode 0 is Context.MODE_PRIVATE, so the file named here is private to the app.
		mpref = context.getSharedPreferences("kr.co.draralia.m", 0 );
	}


	/**
	 * Returns "" instead of null for a missing key, which lets callers such as isLogin and
	 * isUpdate call length() without a null check.
	 */
	private final String get( final String sKey){
		synchronized (this)
		{
			return mpref.getString( sKey, "" );
		}
	}

	/**
	 * Writes one string and commits synchronously, returning commit()'s result. A null value
	 * removes the key, so the next get returns "".
	 */
	private final boolean put(final String sKey, final String sVal) {

		synchronized (this) {
			SharedPreferences.Editor editor = mpref.edit(); 
			editor.putString( sKey, sVal );
			return editor.commit();
		}
	}
	//======================================================================
	//현재 위치동의 문자열 반환
	public final String getCurrentGpsPosAgree(){
		synchronized (this)
		{
			// The outer lock and the one inside get are on the same object; Java monitors are
			// reentrant, so the nesting does not deadlock.
			return get(CURRENT_POS_AGREE);
		}
	}
	//======================================================================
	//현재 위치동의 
	public final boolean setCurrentGpsPosAgree(final String sAgree){ 
		synchronized (this)
		{
			return put(CURRENT_POS_AGREE, sAgree); 
		}
	}


	//======================================================================
	//인트로 동영상 리플레이 환경.
	public final boolean isIntroVideoRepeat() {
		synchronized (this)
		{	final String sVal = get( INTRO_VIDEO_REPEAT );
		// parseBoolean is case-insensitive and returns false for "" or any text other than "true",
		// so an unset flag means no repeat.
		return Boolean.parseBoolean( sVal ); 
		}
	}
	//인트로 동영상 리플레이 환경.
	public final boolean setIntroVideoRepeat(final boolean repeat)
	{ 
		synchronized (this)
		{
			// Stores the flag as the text "true" or "false", the form parseBoolean reads back.
			final String sVal = new Boolean(repeat).toString();
			return put(INTRO_VIDEO_REPEAT, sVal); 
		}
	}

	//=================현재 아아디 저장.

	public final String getCurrentUserID() {
		synchronized (this)
		{
			return get( CURRENT_USER_ID );
		}
	} 

	public final boolean setCurrentUserID( final String sUserID){
		synchronized (this)
		{
			return put( CURRENT_USER_ID, sUserID );
		}
	}

	//내지역 저장	

	public final String getMyLocSet(){
		synchronized (this)
		{
			return get( MYLOC_SETTING );
		}
	}

	public final boolean setMyLocSet( final String smyloc ){
		synchronized (this)
		{
			return put( MYLOC_SETTING, smyloc );
		}

	}



	//======================================================================
	//사용자 아이디
	public final String getUserID() {
		synchronized (this)
		{
			// Starts as "" so that any failure below, in reading or decrypting, returns an empty
			// string instead of throwing.
			String decrypted = "";
			try {
				final String encrypted = get( USER_ID );
				// The stored text is the encrypted form; with nothing saved, decryption receives
				// "" and its result or exception decides the return value.
				decrypted = Crypto.decrypt(CRYPTO_SEED_PASSWORD, encrypted);
			} catch (Exception e) {
			}
			return decrypted;
		}
	} 

	public final boolean setUserID( final String sUserID){

		synchronized (this)
		{
			final String encrypted;
			try {
				// If encryption throws, the method returns false and leaves the previously stored
				// ID untouched.
				encrypted = Crypto.encrypt(CRYPTO_SEED_PASSWORD, sUserID);
			} catch (Exception e) {
				return false;
			}
			return put( USER_ID, encrypted );
		}
	}

	//사용자 비밀번호
	public final String getUserPW() {
		synchronized (this)
		{
			// Same decrypt-or-empty pattern as getUserID, applied to the password key.
			String decrypted = "";
			try {
				final String encrypted = get( USER_PASSWORD );
				decrypted = Crypto.decrypt(CRYPTO_SEED_PASSWORD, encrypted);
			} catch (Exception e) {
			}
			return decrypted;
		}
	} 

	public final boolean setUserPW( final String sUserPW){ 
		synchronized (this)
		{
			final String encrypted;
			try {
				// On an encryption failure the old password value stays stored and false is
				// returned.
				encrypted = Crypto.encrypt(CRYPTO_SEED_PASSWORD, sUserPW);
			} catch (Exception e) {
				return false;
			}
			return put( USER_PASSWORD, encrypted );
		}
	}



	//======================================================================
	//업데이트 키
	public final String getUpdateKey()
	{
		synchronized (this)
		{
			return get( UPDATE_KEY );
		}
	}

	//업데이트 키 저장
	public final boolean setUpdateKey( final String sKey)
	{ 
		synchronized (this)
		{
			return put( UPDATE_KEY, sKey );
		}
	}

	//업데이트 키가 있는지 여부
	public final boolean isUpdate()
	{
		synchronized (this)
		{
			// Any non-empty stored key counts as an update being present; an unset key reads as ""
			// and gives false.
			final boolean isUpdate = getUpdateKey().length() > 0;
			return isUpdate; 
		}
	}


	//======================================================================
	//로그인 키
	public final String getLoginKey()
	{
		synchronized (this)
		{

			return get( LOGIN_KEY );
		}
	}

	//로그인 키 저장
	public final boolean setLoginKey( final String sKey)
	{
		synchronized (this)
		{ 
			return put( LOGIN_KEY, sKey );
		}
	}

	//로그인 키가 있는지 여부
	public final boolean isLogin()
	{
		synchronized (this)
		{
			// Login state is inferred only from whether a login key string is stored, not from its
			// content; clearing it requires storing "" or null.
			final boolean isOK = getLoginKey().length() > 0;
			return isOK; 
		}
	}


	//======================================================================
	//자동 로그인 설정 관련
	public final boolean isAutoLogin() {
		synchronized (this)
		{
			final String sVal = get( AUOT_LOGIN );
			// Reads the key "AUTO_LOGIN"; a missing value reads as false, so auto-login is off
			// until explicitly enabled.
			return Boolean.parseBoolean( sVal ); 
		}
	}
	//자동 로그인 설정 저장
	public final boolean setAutoLogin(final boolean bAutoLogin)
	{
		synchronized (this)
		{
			final String sVal = new Boolean(bAutoLogin).toString();
			return put(AUOT_LOGIN, sVal ); 
		}
	}

	//======================================================================
	//내알바 알림 설정 여부
	public final boolean isUsingPushMatchAlba()
	{
		synchronized (this)
		{

			final String sVal = get( PUSH_MATCH_ALBA );
			return Boolean.parseBoolean( sVal ); 
		}

	}

	//내알바 알림 설정 여부
	public final boolean setUsingPushMatchAlba(final boolean bAutoLogin)
	{
		synchronized (this)
		{
			// The parameter is named bAutoLogin but sets the match-alba push flag, not auto-login.
			final String sVal = new Boolean(bAutoLogin).toString();
			return put(PUSH_MATCH_ALBA, sVal ); 
		}
	}

	//======================================================================
	//구글 푸시를 위한 설정
	public final String getPushRegid()
	{
		synchronized (this)
		{
			return get( PUSH_GOOGLE_REGID );
		}
	}

	//구글 푸시 등록 ID 저장
	public final boolean setPushRegid( final String sKey)
	{
		synchronized (this)
		{ 
			return put( PUSH_GOOGLE_REGID, sKey );
		}
	}

	//======================================================================
	//구글 푸시를 위한 서버설정
	public final String getPushMatchAlbaRegSvrKey()
	{
		synchronized (this)
		{
			return get( PUSH_MATCHALBA_SVRKEY );
		}
	}

	//구글 푸시 서버 키 저장
	public final boolean setPushMatchAlbaRegSvrKey( final String sKey)
	{
		synchronized (this)
		{
			return put( PUSH_MATCHALBA_SVRKEY, sKey );
		}
	}

	//======================================================================
	//이력서 푸시 사용자 유무 설정
	public final boolean isUsingOpenResumeStatus()
	{
		synchronized (this)
		{
			final String sVal = get( PUSH_OPEN_RESUME_STATUS );
			return Boolean.parseBoolean( sVal ); 
		}

	}

	//이력서 푸시 사용자 유무 설정 저장
	public final boolean setUsingOpenResumeStatus(final boolean bAutoLogin)
	{
		synchronized (this)
		{
			final String sVal = new Boolean(bAutoLogin).toString();
			return put(PUSH_OPEN_RESUME_STATUS, sVal ); 
		}
	}

	//======================================================================
	//이벤트 알림 설정 여부


	public final boolean isPromotionRepeat()
	{	
		synchronized (this)
		{

			final String sVal = get( PROMOTION_REPEAT );
			return Boolean.parseBoolean( sVal ); 
		}
	}
	public final boolean setPromotionRepeat(boolean bshow)
	{
		synchronized (this)
		{
			// Written as "true"/"false" and read back by isPromotionRepeat through parseBoolean.
			final String sVal = new Boolean(bshow).toString();
			return put(PROMOTION_REPEAT, sVal ); 
		}
	}

	public final boolean setPromotionIdx(String sid)
	{
		synchronized (this)
		{	
			// The index is stored exactly as the caller gives it; no numeric parsing happens here.
			return put(PROMOTION_IDX, sid );	
		} 
	}
	public final String getPromotionIdx()
	{  
		synchronized (this)
		{
			return get(PROMOTION_IDX);
		}
	}

	//공지사항 idx 저장
	public final String getOldNoticeIdx()
	{
		synchronized (this)
		{	return get(NOTICE_OLDIDX);	
		}
	}

	/**
	 * The old and new notice indexes live under two separate keys and are saved independently;
	 * nothing here compares them.
	 */
	public final boolean setOldNoticeIdx(String sidx)
	{
		synchronized (this)
		{
			return put(NOTICE_OLDIDX, sidx);	
		} 
	}

	public final String getNewNoticeIdx()
	{
		synchronized (this)
		{	return get(NOTICE_NEWIDX);	
		}
	}
	public final boolean setNewNoticeIdx(String sidx)
	{
		synchronized (this)
		{	return put(NOTICE_NEWIDX, sidx);	
		}
	}

	public final String getSaveContentViewIdx()
	{
		synchronized (this)
		{	return get(CURRENT_VIEW_SAVE);	
		}
	}

	public final boolean setSaveContentViewIdx(String sidx)
	{
		synchronized (this)
		{
			// Stored as an opaque string; getSaveContentViewIdx returns "" until this is called.
			return put(CURRENT_VIEW_SAVE, sidx);	 
		}
	}

	public final String getSaveSido()
	{
		synchronized (this)
		{	return get(CURRENT_SIDO);	
		}
	}

	public final boolean setSaveSido(String sido)
	{
		synchronized (this)
		{
			// The sido, gugun and dong values are three independent keys; saving one does not
			// clear or check the others.
			return put(CURRENT_SIDO, sido);	 
		}
	}

	public final String getSaveGugun()
	{
		synchronized (this)
		{	return get(CURRENT_GUGUN);	
		}
	}

	public final boolean setSaveGugun(String gugun)
	{
		synchronized (this)
		{
			return put(CURRENT_GUGUN, gugun);	 
		}
	}

	public final String getSaveDong()
	{
		synchronized (this)
		{	return get(CURRENT_DONG);	
		}
	}

	public final boolean setSaveDong(String dong)
	{
		synchronized (this)
		{
			return put(CURRENT_DONG, dong);	 
		}
	}


	//업종 정보 저장
	public final String getUpJong()
	{
		synchronized (this)
		{	return get(CURRENT_UPJONG);	
		}
	}

	public final boolean setEmployUpJong(String upjong)
	{
		synchronized (this)
		{
			// The setter is named setEmployUpJong, but it writes the same key that getUpJong
			// reads.
			return put(CURRENT_UPJONG, upjong);	 
		}
	}

	public final String getGroupNameUpJong()
	{
		synchronized (this)
		{	return get(CURRENT_GROUPNAME_UPJONG);	
		}
	}

	public final boolean setGroupNameUpJong(String groupname)
	{
		synchronized (this)
		{
			return put(CURRENT_GROUPNAME_UPJONG, groupname);	 
		}
	}

	public final String getChildNameUpJong()
	{
		synchronized (this)
		{	return get(CURRENT_CHILDNAME_UPJONG);	
		}
	}

	public final boolean setChildNameUpJong(String childname)
	{
		synchronized (this)
		{
			return put(CURRENT_CHILDNAME_UPJONG, childname);	 
		}
	}

	//업종검색 정렬기준key
	public final String getEmploySortKindKey()
	{
		synchronized (this)
		{	return get(CURRENT_EMPLOYSORT_KEY);	
		}
	}

	public final boolean setEmploySortKindKey(String sort)
	{
		synchronized (this)
		{
			// Sort settings keep a key and a display name under separate preference keys, so both
			// setters must be called to keep them in step.
			return put(CURRENT_EMPLOYSORT_KEY, sort);	 
		}
	}

	//업종검색 정렬기준name
	public final String getEmploySortKindName()
	{
		synchronized (this)
		{	return get(CURRENT_EMPLOYSORT);	
		}
	}

	public final boolean setEmploySortKindName(String sort)
	{
		synchronized (this)
		{
			return put(CURRENT_EMPLOYSORT, sort);	 
		}
	}

	//내지역기준 거리name
	public final String getMyLocationDistance()
	{
		synchronized (this)
		{	return get(CURRENT_MYDISTANCE);	
		}
	}

	public final boolean setMyLocationDistance(String distance)
	{
		synchronized (this)
		{
			return put(CURRENT_MYDISTANCE, distance);	 
		}
	}

	//내지역기준 거리key
	public final String getMyLocationDistanceKey()
	{
		synchronized (this)
		{	return get(CURRENT_MYDISTANCE_KEY);	
		}
	}

	public final boolean setMyLocationDistanceKey(String distance)
	{
		synchronized (this)
		{
			// Distance key and distance name are likewise stored apart, under
			// CURRENT_MYDISTANCE_KEY and CURRENT_MYDISTANCE.
			return put(CURRENT_MYDISTANCE_KEY, distance);	 
		}
	}

	//내지역기준 정렬key
	public final String getMyLocationSortKindKey()
	{
		synchronized (this)
		{
			return get(CURRENT_MYLOCSORT_KEY);	
		}
	}

	public final boolean setMyLocationSortKindKey(String sort)
	{
		synchronized (this)
		{
			return put(CURRENT_MYLOCSORT_KEY, sort);	 
		}
	}

	//내지역기준 정렬 name
	public final String getMyLocationSortKind()
	{
		synchronized (this)
		{	return get(CURRENT_MYLOCSORT);	
		}
	}

	public final boolean setMyLocationSortKind(String sort)
	{
		synchronized (this)
		{
			return put(CURRENT_MYLOCSORT, sort);	 
		}
	}

	//내지역 lat
	public final String getMyLocationLat()
	{
		synchronized (this)
		{	return get(CURRENT_LAT);	
		}
	}

	public final boolean setMyLocationLat(String lat)
	{
		synchronized (this)
		{
			// Latitude is kept as text; callers must parse it, and an unset value comes back as
			// "".
			return put(CURRENT_LAT, lat);	 
		}
	}

	//내지역 lon
	public final String getMyLocationLon()
	{
		synchronized (this)
		{	return get(CURRENT_LON);	
		}
	}

	public final boolean setMyLocationLon(String lon)
	{
		synchronized (this)
		{
			// Longitude follows the same text-only rule as latitude, with "" returned when unset.
			return put(CURRENT_LON, lon);	 
		}
	}
	//동영상 감상한 여부 저장
	public final String getMyIntroMovieView()
	{
		synchronized (this)
		{
			return get(CURRENT_INTRO_MOVIE);	
		}
	}

	public final boolean setMyIntroMovieView(String play)
	{
		synchronized (this)
		{
			// Any string is accepted; it is not parsed as a boolean, unlike the intro-video repeat
			// flag.
			return put(CURRENT_INTRO_MOVIE, play);	
		}
	}

	public final String getMyPromotionView()
	{
		synchronized (this)
		{
			return get(CURRENT_PROMOTION);	
		}
	}

	public final boolean setMyPromotionView(String promotion)
	{
		synchronized (this)
		{
			return put(CURRENT_PROMOTION, promotion);	
		}
	}
	//약관 버전 저장
	public final String getUseClauseVersion()
	{
		synchronized (this)
		{
			return get(USE_CLAUSE_VERSION);	
		}
	}

	public final boolean setUseClauseVersion(String version)
	{
		synchronized (this)
		{
			// The version is kept as the caller's string; no comparison with another version
			// happens here.
			return put(USE_CLAUSE_VERSION, version);	
		}
	}
	//=============================위젯 관련==============================//
	//알바 매치 위젯 카운트 저장 
	public final String getMatchWidgetCount()
	{
		synchronized (this)
		{
			return get(WIDGET_MATCH_COUNT);	
		}
	}

	public final boolean setMatchWidgetCount(String count)
	{
		synchronized (this)
		{
			// The count is stored as a string, so a caller doing arithmetic must parse it and
			// handle "" when nothing has been saved.
			return put(WIDGET_MATCH_COUNT, count);	
		}
	}
//위젯 매치알바 idx 저장 
	public final String getMatchWidgetIdx()
	{
		synchronized (this)
		{
			return get(WIDGET_MATCH_IDX);	
		}
	}

	public final boolean setMatchWidgetIdx(String idx)
	{
		synchronized (this)
		{
			// Like every other setter, returns commit()'s result, false when the write to disk
			// fails.
			return put(WIDGET_MATCH_IDX, idx);	
		}
	}
}
