/*
 * Keeps int flags in the app-private preferences file callevex; get returns 0 for a key never
 * written, which MySDK's show-once checks depend on.
 */
package com.callevex.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePresferencesUtils {
	static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences("callevex", Context.MODE_PRIVATE);
	}
	public static void put(Context ctx, String key, int value) {
		prefs(ctx).edit().putInt(key, value).commit();
	}
	public static int get(Context ctx, String key) {
		return prefs(ctx).getInt(key, 0);
	}
}
