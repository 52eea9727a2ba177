// Stand-in for Umeng's analytics and online-config SDK. Online parameters are the strings kept
// on the device in the SharedPreferences file "umeng_online_params"; the other calls are logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static String getConfigParams(Context ctx, String key) {
		return ctx.getSharedPreferences("umeng_online_params", Context.MODE_PRIVATE).getString(key, "");
	}
	public static void updateOnlineConfig(Context ctx) {
		// Only logs; Umeng's SDK fetches the online parameters from its server.
		Log.i("MobclickAgent", "updateOnlineConfig");
	}
	public static void onResume(Context ctx) {
		Log.i("MobclickAgent", "onResume");
	}
	public static void onPause(Context ctx) {
		Log.i("MobclickAgent", "onPause");
	}
	public static void onKillProcess(Context ctx) {
		Log.i("MobclickAgent", "onKillProcess");
	}
}
