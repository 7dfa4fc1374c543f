/*
 * Turns JSON strings into a login result or a stored user-info record with Gson, and reports the
 * outcome to every registered listener. Callers push raw text into the update methods, either
 * after a request succeeds or with an error text when it fails. Each update method holds the
 * listener-list lock while it parses and while it calls back, so callbacks run on the caller's
 * thread. Only the simple user info is kept on the model. The login outcome is passed on as an
 * enum and is not stored.
 */
package kr.co.draralia.m.model.user;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.Model;
import kr.co.draralia.m.model.user.UserModelLoginData.LOGIN_RESULT;

public class UserModel extends Model {
	private static final String TAG = "UserModel";

	/**
	 * Each update method calls exactly one of these on every listener. The Completed calls are for
	 * a parsed, non-null result, and the Failed calls are for an error text or a parse problem.
	 */
	public interface OnUserListener {
		void onSimpleInfodataCompleted(UserModel umodelsimpleinfo);

		void onSimpleInfodataFailed(String s_errstr);

		void onLoginCompleted(LOGIN_RESULT ret);

		void onLoginFailed(String s_errstr);

	}

	/**
	 * Set only by updateSimpleUserinfoData. A parse exception leaves the previous value in place,
	 * while a null parse result overwrites it with null.
	 */
	private volatile UserModelSimpleInfoData msimpleinfodata = null;

	/**
	 * Set only by the two *Failed methods; parse failures inside the update methods do not touch
	 * it.
	 */
	private volatile String merrorMsg = null;

	/** 이벤트 리스너 */
	private final List<OnUserListener> mlisteners = new ArrayList<OnUserListener>();

	public UserModel() {

	}

	/**
	 * Reads under the instance lock; the fields are volatile, so writes made by the update methods
	 * under the listener list lock are visible here.
	 */
	public final UserModelSimpleInfoData getSimpleInfoData() {
		synchronized (this) {
			return msimpleinfodata;
		}
	}

	public final String getErrorMsg() {
		synchronized (this) {
			return merrorMsg;
		}
	}

	public final void addListener(OnUserListener listener) {
		synchronized (mlisteners) {
			mlisteners.add(listener);
		}
	}

	public final void removeListener(OnUserListener listener) {
		synchronized (mlisteners) {
			mlisteners.remove(listener);
		}
	}

	/**
	 * The error text is stored before listeners run, so getErrorMsg already returns it inside
	 * onLoginFailed.
	 */
	public final void updateLoginFailed(String sError) {
		synchronized (mlisteners) {
			merrorMsg = sError;
			AlbaLog.print("==================== < 로그인  가져오기 실패 ===================");
			AlbaLog.print(sError);
			AlbaLog.print("==================== 로그인  가져오기 실패 >  ===================");
			// The list is being iterated here, so a listener that adds or removes listeners from
			// inside this callback on the same thread makes the ArrayList iterator throw
			// ConcurrentModificationException.
			for (OnUserListener listener : mlisteners)
				listener.onLoginFailed(sError);
		}
	}

	public final void updateLoginData(String updatedata) {
		synchronized (mlisteners) {
			UserModelLoginData logindatainfo;
			try {
				Gson gson = new Gson();
				logindatainfo = gson.fromJson(updatedata,
						UserModelLoginData.class);
			} catch (JsonSyntaxException e) {
				AlbaLog.print("==================== < 로그인 가져오기 성공(json error) ===================");
				AlbaLog.print(updatedata);
				for (OnUserListener listener : mlisteners)
					listener.onLoginFailed("Json error");
				return;
			} catch (Exception e) {
				AlbaLog.print("==================== < 로그인  가져오기 성공(error) ===================");
				for (OnUserListener listener : mlisteners)
					listener.onLoginFailed("Exception");
				return;
			}

			// Gson can return null without throwing, so this is reported as its own failure, "data
			// null".
			if (logindatainfo == null) {
				AlbaLog.print("==================== < 로그인  가져오기 성공(data null) ===================");
				for (OnUserListener listener : mlisteners)
					listener.onLoginFailed("data null");
				return;
			}

			// getRet also sets the parsed object's blogin flag. Only the enum reaches listeners,
			// so that flag is lost once this method returns.
			LOGIN_RESULT ret = logindatainfo.getRet();
			AlbaLog.print(TAG, "updateLoginData()",
					"data.getRet() :" + logindatainfo.getRet());
			for (OnUserListener listener : mlisteners)
				listener.onLoginCompleted(ret);
		}

	}

	public final void updateSimpleUserinfoDataFailed(String sError) {
		synchronized (mlisteners) {
			merrorMsg = sError;
			AlbaLog.print("==================== < 사용자 정보(simple) 가져오기 실패 ===================");
			AlbaLog.print(sError);
			AlbaLog.print("==================== 사용자 정보(simple)  가져오기 실패 >  ===================");
			for (OnUserListener listener : mlisteners)
				listener.onSimpleInfodataFailed(sError);
		}
	}

	public final void updateSimpleUserinfoData(String updatedata) {
		synchronized (mlisteners) {
			try {
				Gson gson = new Gson();
				// The field is assigned before the null check below, so a null parse result clears
				// any earlier data.
				msimpleinfodata = gson.fromJson(updatedata,
						UserModelSimpleInfoData.class);
			} catch (JsonSyntaxException e) {
				AlbaLog.print("==================== < 사용자 정보(simple) 가져오기 성공(json error) ===================");
				AlbaLog.print(updatedata);
				for (OnUserListener listener : mlisteners)
					listener.onSimpleInfodataFailed("Json error");
				return;
			} catch (Exception e) {
				AlbaLog.print("==================== < 사용자 정보(simple) 가져오기 성공(error) ===================");
				for (OnUserListener listener : mlisteners)
					listener.onSimpleInfodataFailed("Exception");
				return;
			}

			if (msimpleinfodata == null) {
				AlbaLog.print("==================== < 사용자 정보(simple) 가져오기 성공(data null) ===================");
				for (OnUserListener listener : mlisteners)
					listener.onSimpleInfodataFailed("data null");
				return;
			}
			// Listeners get the model itself rather than the data, and read the record through
			// getSimpleInfoData.
			for (OnUserListener listener : mlisteners)
				listener.onSimpleInfodataCompleted(this);
		}
	}


}
