/*
 * Stand-in for the app-C cloud SDK (ads and the Gamers leaderboard), which no registry serves.
 * It keeps what it was asked in static fields that a run can read, logs each call and opens nothing.
 */
package net.app_c.cloud.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class AppCCloud {
	private static final String TAG = "AppCCloud";

	public enum API { GAMERS }

	/** The last score sent to each leaderboard id. */
	public static final Map<Integer, Integer> leaderBoards = new HashMap<Integer, Integer>();
	public static int webActivityCalls;
	public static int gamersActivityCalls;

	public final AdApi Ad = new AdApi();
	public final GamersApi Gamers = new GamersApi();

	public AppCCloud(Activity activity) {
		Log.d(TAG, "new AppCCloud(" + activity + ")");
	}

	public AppCCloud on(API api) {
		Log.d(TAG, "on(" + api + ")");
		return this;
	}

	public AppCCloud onSplash(boolean show) {
		Log.d(TAG, "onSplash(" + show + ")");
		return this;
	}

	public AppCCloud start() {
		Log.d(TAG, "start()");
		return this;
	}

	public void finish() {
		Log.d(TAG, "finish()");
	}

	public class AdApi {
		public void callWebActivity(boolean flag) {
			webActivityCalls++;
			Log.d(TAG, "Ad.callWebActivity(" + flag + ")");
		}
	}

	public class GamersApi {
		public void setLeaderBoard(int id, int score) {
			leaderBoards.put(id, score);
			Log.d(TAG, "Gamers.setLeaderBoard(" + id + ", " + score + ")");
		}

		public void callGamersActivity() {
			gamersActivityCalls++;
			Log.d(TAG, "Gamers.callGamersActivity()");
		}
	}
}
