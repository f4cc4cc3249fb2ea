/*
 * Tracks whether the device has a connected network. startListening registers for connectivity
 * broadcasts on the application context and reads the state at once, and each later broadcast
 * refreshes it. Repeated starts are ignored until stopListening unregisters and resets the state
 * to UNKNOWN.
 */
package apl.compact.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络连接状态监听：startListening后由系统广播更新状态
 */
public class NetworkConnectivityListener {

	public enum State {
		UNKNOWN, CONNECTED, NOT_CONNECTED
	}

	private Context context;
	private State state = State.UNKNOWN;
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			update(c);
		}
	};

	public synchronized void startListening(Context context) {
		// The stored context also serves as the flag that shows whether listening is on.
		if (this.context == null) {
			this.context = context.getApplicationContext();
			this.context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			update(this.context);
		}
	}

	public synchronized void stopListening() {
		if (context != null) {
			context.unregisterReceiver(receiver);
			context = null;
			state = State.UNKNOWN;
		}
	}

	public State getState() {
		return state;
	}

	private void update(Context c) {
		NetworkInfo info = ((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network counts as NOT_CONNECTED.
		state = info != null && info.isConnected() ? State.CONNECTED : State.NOT_CONNECTED;
	}
}
