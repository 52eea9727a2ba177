/*
 * Builds the house banner as a styled TextView whose click opens the more-games page through the
 * shared MySDK. The same view fills the banner layout and serves as the body of the exit-ad and
 * popup dialogs.
 */
package com.callevex.b;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.callevex.ads.MyLinearLayout;
import com.callevex.ads.MySDK;

// The house banner: a plain view that opens the more-games page.
public class MyAd implements IBAds {
	public static View view(final Context ctx) {
		TextView v = new TextView(ctx);
		v.setText("More Games");
		v.setTextColor(Color.WHITE);
		v.setBackgroundColor(0xFF1565C0);
		v.setGravity(Gravity.CENTER);
		v.setPadding(40, 0, 40, 0);
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The cast requires ctx to be an Activity, since toMore starts an intent from it.
				MySDK.getSDK().toMore((Activity) ctx);
			}
		});
		return v;
	}
	@Override
	public void invalidateAd(Context ctx, MyLinearLayout layout) {
		// Each call appends a new view; nothing is removed here.
		layout.addView(view(ctx));
	}
}
