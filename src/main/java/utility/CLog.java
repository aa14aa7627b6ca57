/*
 * Sends debug and info messages to Android's log under one fixed tag.
 */
package utility;

import android.util.Log;

/**
 * ログ出力
 */
public class CLog {
	private static final String TAG = "yubinaifu";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}
}
