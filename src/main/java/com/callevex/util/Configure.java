/*
 * Answers environment questions for the ad code: the install channel from the manifest, on/off
 * switches from online parameters, whether the Play Store is present, and screen metrics.
 * getChannel caches what it finds in a static field, and isGooglePlay reads that field without
 * looking again, so it stays false until a getChannel call has found googleplay.
 */
package com.callevex.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.analytics.MobclickAgent;

public class Configure {
	static String channel = "";

	// The channel named by the manifest's meta-data UMENG_CHANNEL.
	public static String getChannel(Context ctx) {
		try {
			String c = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
			// A missing key keeps the earlier value; a missing metaData bundle throws inside the
			// try and also keeps it.
			if (c != null) channel = c;
		} catch (Exception e) {
		}
		return channel;
	}
	public static boolean isGooglePlay() {
		return "googleplay".equals(channel);
	}
	public static boolean is360(Context ctx) {
		return "360".equals(getChannel(ctx));
	}
	public static boolean isSupportGoogle(Context ctx) {
		return Utils.isInstalled(ctx, "com.android.vending");
	}
	// The ads switch: online param open_offer "on".
	public static boolean isOpenOffer(Activity act) {
		return isOn(act, "open_offer");
	}
	// The exit-ad switch: online param open_exit_ad "on".
	public static boolean isOpenExitAd(Context ctx) {
		return isOn(ctx, "open_exit_ad");
	}
	static boolean isOn(Context ctx, String key) {
		// Case-insensitive: "ON" or "on" enables, and any other value, or none, disables.
		return "on".equalsIgnoreCase(MobclickAgent.getConfigParams(ctx, key));
	}
	public static float getSwidth(Context ctx) {
		return ctx.getResources().getDisplayMetrics().widthPixels;
	}
	public static float getSheight(Context ctx) {
		return ctx.getResources().getDisplayMetrics().heightPixels;
	}
	public static float getSdensity(Context ctx) {
		return ctx.getResources().getDisplayMetrics().density;
	}
}
