/*
 * A single shared object that the game's activity calls for lifecycle hooks, exit, share, rate,
 * more-games, WeChat and upgrade prompts. Store and URL actions start an ACTION_VIEW intent, and
 * prompts go through ask, whose button callbacks pass the outcome to the caller's listener. Online
 * parameters read through MobclickAgent decide whether the exit ad and popups show, where
 * more-games leads and whether an upgrade is offered. Every dialog lands in the one dialog field,
 * so destory can reach only the latest.
 */
package com.callevex.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.callevex.b.MyAd;
import com.callevex.log.MyLog;
import com.callevex.util.Configure;
import com.callevex.util.SharePresferencesUtils;
import com.umeng.analytics.MobclickAgent;

public class MySDK {
	static final String STORE = "https://play.google.com/store/apps/details?id=";
	static MySDK sdk;
	/**
	 * The dialog from the most recent ask; each new ask overwrites it, and an earlier dialog still
	 * showing is no longer tracked.
	 */
	Dialog dialog;

	/**
	 * Created on the first call; later calls return the same object, so its dialog field is shared
	 * by every caller.
	 */
	public static MySDK getSDK() {
		if (sdk == null) sdk = new MySDK();
		return sdk;
	}
	/**
	 * b is ignored; only the analytics session is resumed.
	 */
	public void onResume(Activity act, boolean b) {
		MobclickAgent.onResume(act);
	}
	public void onPause(Activity act) {
		MobclickAgent.onPause(act);
	}
	public void onStart(Activity act) {
		MyLog.d("MySDK", "onStart");
	}
	public void onStop(Activity act) {
		MyLog.d("MySDK", "onStop");
	}
	/**
	 * Dismisses the tracked dialog if there is one and clears the field, so a second call does
	 * nothing.
	 */
	public void destory(Activity act) {
		if (dialog != null) dialog.dismiss();
		dialog = null;
	}
	/**
	 * Both buttons share listener l, which tells them apart by its which argument; pop passes a
	 * null message, positive text and listener, so its dialog shows just the view and Close.
	 */
	void ask(Activity act, String msg, View view, String yes, String no, DialogInterface.OnClickListener l) {
		dialog = new AlertDialog.Builder(act).setMessage(msg).setView(view).setPositiveButton(yes, l).setNegativeButton(no, l).show();
	}
	void open(Activity act, String url) {
		act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
	// ask: first an exit dialog, else finish at once
	public void exitAd(final Activity act, boolean ask) {
		if (!ask) {
			act.finish();
			return;
		}
		// The house ad view is added only when open_exit_ad is on; Cancel only closes the dialog,
		// because the listener acts on BUTTON_POSITIVE alone.
		ask(act, "Exit the game?", Configure.isOpenExitAd(act) ? MyAd.view(act) : null, "Exit", "Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) act.finish();
			}
		});
	}
	public void onBackPressed(Activity act) {
		exitAd(act, true);
	}
	/**
	 * The text is the app label, a space, then the store details link for this package.
	 */
	public void toShare(Activity act) {
		Intent i = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
				act.getApplicationInfo().loadLabel(act.getPackageManager()) + " " + STORE + act.getPackageName());
		act.startActivity(Intent.createChooser(i, "Share"));
	}
	// The more-games page: online param more_url, else the store.
	public void toMore(Activity act) {
		String url = MobclickAgent.getConfigParams(act, "more_url");
		open(act, url.length() > 0 ? url : "https://play.google.com/store/search?q=" + act.getPackageName());
	}
	/**
	 * b is ignored; rating and upgrading open the same details page.
	 */
	public void toRate(Activity act, boolean b) {
		open(act, STORE + act.getPackageName());
	}
	public void showRate(final Activity act) {
		ask(act, "Enjoying the game? Please rate it.", null, "Rate", "Later", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) toRate(act, true);
			}
		});
	}
	/**
	 * The flag is written before the dialog shows, so the prompt appears at most once while the
	 * preferences keep it, whichever button is pressed.
	 */
	public void toWeChat_once(Activity act, WeChatListener l) {
		if (SharePresferencesUtils.get(act, "wechat_once") == 0) {
			SharePresferencesUtils.put(act, "wechat_once", 1);
			toWeChat(act, l);
		}
	}
	public void toWeChat_exit(Activity act, WeChatListener l) {
		// Only reads wechat_count1_close; the prompt keeps showing until something sets that key
		// to non-zero.
		if (SharePresferencesUtils.get(act, "wechat_count1_close") == 0) toWeChat(act, l);
	}
	/**
	 * Follow goes to to_wechat; Close, or any other button, goes to to_close.
	 */
	void toWeChat(Activity act, final WeChatListener l) {
		ask(act, "Follow us on WeChat for news and gifts.", null, "Follow", "Close", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) l.to_wechat();
				else l.to_close();
			}
		});
	}
	public void copy(String text, Context ctx) {
		((ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(text, text));
	}
	// A newer versionCode in online param version_code: offer the store page.
	public void toUpgrade(final Activity act, final UpgradeListener l) {
		// Both start at 0, so any failure leaves online <= own: version_code 2 against installed
		// versionCode 1 shows the dialog, while 1 or an unparsable value calls to_old at once.
		int online = 0, own = 0;
		try {
			own = act.getPackageManager().getPackageInfo(act.getPackageName(), 0).versionCode;
			online = Integer.parseInt(MobclickAgent.getConfigParams(act, "version_code").trim());
		} catch (Exception e) {
		}
		if (online <= own) {
			l.to_old();
			return;
		}
		ask(act, "A new version is out. Upgrade now?", null, "Upgrade", "Later", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				// The store page is opened before the listener hears to_upgrade; Later reports
				// to_old.
				if (which == DialogInterface.BUTTON_POSITIVE) {
					toRate(act, false);
					l.to_upgrade();
				} else l.to_old();
			}
		});
	}
	public void showPopGamePause(Activity act) {
		pop(act);
	}
	public void showPopGameResult(Activity act) {
		pop(act);
	}
	void pop(Activity act) {
		// Nothing shows while open_offer is off; pause and result share this popup.
		if (Configure.isOpenOffer(act)) ask(act, null, MyAd.view(act), null, "Close", null);
	}
}
