/*
 * Asks for fresh online parameters only when refresh is true, then always runs initLocal on a new
 * MyData.
 */
package com.callevex.util;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;
import com.zl.properties.MyData;

public class ServerDataInit {
	// Refreshes the online params and loads the app's own data into MyBaseData.
	public void initServer(Activity ctx, boolean refresh) {
		if (refresh) MobclickAgent.updateOnlineConfig(ctx);
		new MyData().initLocal();
	}
}
