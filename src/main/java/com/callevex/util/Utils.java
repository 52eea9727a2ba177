/*
 * Holds the banner rotation's shared state plus two lookup helpers. adapterData and ites are
 * public and static, so they outlive any one activity, and the tests clear ites between launches.
 * cClass reports whether a class named by one of the strings below can be loaded, and isInstalled
 * whether a package is on the device.
 */
package com.callevex.util;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

public class Utils {
	// The effective banner names, and where the rotation stands.
	public static List<String> adapterData;
	/**
	 * Static, so it keeps its position across activity launches unless someone sets it back to
	 * null.
	 */
	public static Iterator<String> ites;

	// Per network: C_ the class of its SDK, L_ the class of the project's adapter for it.
	public static final String C_BANNER_INMOB = "com.inmobi.monetization.IMBanner";
	public static final String L_BANNER_INMOB = "com.callevex.b.InmobBanner";
	public static final String C_BANNER_ADMOB = "com.google.android.gms.ads.AdView";
	public static final String L_BANNER_ADMOB = "com.callevex.b.AdmobBanner";
	public static final String L_BANNER_ADMOB_SINGLE = "com.callevex.b.AdmobSingleBanner";
	public static final String C_BANNER_BD = "com.baidu.mobads.AdView";
	public static final String L_BANNER_BD = "com.callevex.b.BdBanner";
	public static final String C_OFFER_XAPS2 = "cn.x.ly.AppConnect2";
	public static final String L_BANNER_XAPS = "com.callevex.b.XapsBanner";
	public static final String C_BANNER_YSOU = "com.ysou.ads.AdView";
	public static final String L_BANNER_YSOU = "com.callevex.b.YsouBanner";
	public static final String C_BANNER_GDT = "com.qq.e.ads.banner.BannerView";
	public static final String L_BANNER_GDT = "com.callevex.b.GdtBanner";
	public static final String C_BANNER_DJ360 = "com.qihoo.dj.AdView";
	public static final String L_BANNER_DJ360 = "com.callevex.b.Dj360Banner";
	public static final String C_BANNER_JX360 = "com.qihoo.juxiao.AdView";
	public static final String L_BANNER_JX360 = "com.callevex.b.Jx360Banner";
	public static final String C_BANNER_ADCHINA = "com.adchina.android.ads.views.AdView";
	public static final String L_BANNER_ADCHINA = "com.callevex.b.AdchinaBanner";

	public static boolean cClass(String name) {
		try {
			// Class.forName also runs the class's static initializer; catching Throwable turns a
			// missing class and an error raised while loading it into false alike.
			Class.forName(name);
			return true;
		} catch (Throwable e) {
			return false;
		}
	}
	public static boolean isInstalled(Context ctx, String packageName) {
		try {
			// An absent package throws NameNotFoundException, reported as false;
			// Configure.isSupportGoogle checks com.android.vending this way.
			ctx.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
