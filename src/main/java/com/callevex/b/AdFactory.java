/*
 * Maps an ADapter to an IBAds; callers get null for every other value, a null argument included.
 */
package com.callevex.b;

import android.content.Context;

import com.callevex.util.ADapter;

public class AdFactory {
	// No network's SDK is in this build: only myad, the house banner, has an adapter.
	public static IBAds get(ADapter ad, Context ctx) {
		return ad == ADapter.myad ? new MyAd() : null;
	}
}
