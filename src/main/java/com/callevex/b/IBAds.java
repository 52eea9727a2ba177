/*
 * Contract for banner adapters built by AdFactory; MyAd adds its view to the layout.
 */
package com.callevex.b;

import android.content.Context;

import com.callevex.ads.MyLinearLayout;

// A banner network: shows its banner in the layout.
public interface IBAds {
	void invalidateAd(Context ctx, MyLinearLayout layout);
}
