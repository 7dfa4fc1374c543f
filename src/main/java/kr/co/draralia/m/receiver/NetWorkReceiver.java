/*
 * Reacts to connectivity-change broadcasts. When the network is lost, it clears the stored login
 * key unless auto-login is on and shows a toast. On every change, connected or not, it then
 * notifies the listeners in the static list. Screens subscribe with addListener and unsubscribe
 * with removeListener.
 */
package kr.co.draralia.m.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

import kr.co.draralia.m.commonui.PushToast;
import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.utils.NetWorkStatus;

public class NetWorkReceiver extends BroadcastReceiver {

	/**
	 * Static, so listeners added through any instance are notified by whichever instance receives
	 * the broadcast; every access synchronizes on this list.
	 */
	private static final List<AlbaNetWorkReceiverListener> mlisteners = new ArrayList<AlbaNetWorkReceiverListener>();

	private static final String TAG = "NetWorkReceiver";

	public final static void addListener(AlbaNetWorkReceiverListener listener) {

		synchronized (mlisteners) {

			mlisteners.add(listener);

		}

	}

	public final static void removeListener(AlbaNetWorkReceiverListener listener) {

		synchronized (mlisteners) {

			mlisteners.remove(listener);

		}

	}

	public interface AlbaNetWorkReceiverListener {

		public void onChangeNetwork();

	}

	/**
	 * The Activity argument is not kept; the receiver holds no per-instance state.
	 */
	public NetWorkReceiver(Activity app) {

	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		AlbaLog.print(TAG, "onReceive()", "action :" + action);

		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			int nNetWork = NetWorkStatus.isConnect(context);
			AlbaLog.print(TAG, "onReceive()", "nNetWork :" + nNetWork);

			// 네트워크에 연결되지 않은 경우
			if (nNetWork == NetWorkStatus.NETWORK_NONE) {
				// Without auto-login, the session key is blanked, so the user has to log in again.
				if(!AlbaSharedPref.getPref(context).isAutoLogin()){
					AlbaSharedPref.getPref(context).setLoginKey("");
				}
				
				PushToast.show(context,
						"네트워크에 접속할 수 없습니다.네트워크 연결상태를 확인해 주세요.");
			}
			broadcastNetworkChange();

		}

	}

	public final void broadcastNetworkChange() {

		// Listeners are called in the order they were added, while the list lock is held.
		synchronized (mlisteners) {
			for (AlbaNetWorkReceiverListener listener : mlisteners) {

				listener.onChangeNetwork();

			}

		}

	}

}
