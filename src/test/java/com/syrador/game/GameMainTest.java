/*
 * Robolectric tests that launch GameMain and drive it the way the native game would, by calling
 * its JniCall listener with action codes. Each test then checks the effects through shadows:
 * logged lines, the latest AlertDialog, started intents, toasts and the content view. Online
 * parameters are set by writing to the umeng_online_params preferences that
 * MobclickAgent.getConfigParams reads here, so a value written before a launch or a call takes
 * effect there.
 */
package com.syrador.game;

import static android.content.DialogInterface.*;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.*;
import android.view.*;

import com.callevex.ads.*;
import com.callevex.util.Utils;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameMainTest {
	/**
	 * Rate, upgrade and share must all lead to this details URL.
	 */
	static final String STORE = "https://play.google.com/store/apps/details?id=com.syrador.game";
	ActivityController<GameMain> ctl;
	GameMain act;

	@Before
	public void reset() {
		// Clears rotation state that would otherwise carry over from the previous test.
		Utils.ites = null;
	}
	static void param(String key, String value) {
		RuntimeEnvironment.getApplication().getSharedPreferences("umeng_online_params", 0).edit().putString(key, value).commit();
	}
	void launch() {
		// setup runs create, start, postCreate, resume and visible, so the lifecycle logs already
		// exist when launch returns.
		ctl = Robolectric.buildActivity(GameMain.class).setup();
		act = ctl.get();
	}
	static boolean logged(String tag, String msg) {
		for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(tag)) if (i.msg.equals(msg)) return true;
		return false;
	}
	void call(int action) {
		act.listener.jniCall(action);
	}
	/**
	 * Null until some dialog has been shown.
	 */
	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}
	static void click(int which) {
		dialog().getButton(which).performClick();
		// Runs whatever the click posted to the main looper before the next assertion.
		shadowOf(getMainLooper()).idle();
	}
	String opened() {
		return shadowOf(act).getNextStartedActivity().getDataString();
	}
	ViewGroup content() {
		return act.findViewById(android.R.id.content);
	}
	MyLinearLayout banner() {
		// Index 1 relies on the banner coming after the GL view at index 0.
		return (MyLinearLayout) content().getChildAt(1);
	}

	@Test
	public void start() {
		// Set to true first, so the assertion below proves that launch resets it.
		RuntimeEnvironment.getApplication().getSharedPreferences("Cocos2dxPrefsFile", 0).edit().putBoolean("base_pay", true).commit();
		MyBaseData.APP_SID = null;
		launch();
		assertTrue(content().getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertTrue(logged("game", "init listener com.syrador.game default"));
		assertEquals("YOUR_APP_SID", MyBaseData.APP_SID);
		assertFalse(act.getSharedPreferences("Cocos2dxPrefsFile", 0).getBoolean("base_pay", true));
		assertEquals(50, banner().getLayoutParams().height);
		assertEquals(0.88f, banner().getAlpha(), 0);
	}
	@Test
	public void bannerAlphaFromParamAndNoneInLandscape() {
		param("b_alpha", "0.5");
		launch();
		assertEquals(0.5f, banner().getAlpha(), 0);
		// In landscape only the GL view remains, so no banner is added.
		RuntimeEnvironment.setQualifiers("+land");
		launch();
		assertEquals(1, content().getChildCount());
	}
	@Test
	public void bannerShowsHouseAdAfterOneSecond() {
		param("open_offer", "on");
		param("ad_banner", "foo,myad,admob");
		launch();
		// Advances the clock one second so the delayed fill runs before the click.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		banner().getChildAt(0).performClick();
		// No more_url is set, so toMore falls back to the store search.
		assertTrue(opened().contains("store/search"));
		Utils.ites = null;
		param("ad_banner", " ");
		launch();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, banner().getChildCount());
	}
	@Test
	public void bannerListKeepsEffectiveFallsBackAndRotates() {
		param("ad_banner", "admob, foo");
		launch();
		banner().invalidateAd(act);
		// Neither admob nor foo remains, and the list falls back to myad alone.
		assertEquals("[myad]", Utils.adapterData.toString());
		banner().invalidateAd(act);
		// A second fill still leaves one child, so the old view is replaced rather than stacked.
		assertEquals(1, banner().getChildCount());
		Utils.ites = null;
		param("ad_banner", "myad,gdt,myad");
		banner().invalidateAd(act);
		assertEquals(2, Utils.adapterData.size());
		assertTrue(Utils.ites.hasNext());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		param("open_offer", "on");
		Utils.ites = null;
		launch();
		banner().invalidateAd(act);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(Utils.ites.hasNext());
	}
	@Test
	public void lifecycle() {
		launch();
		assertTrue(logged("game", "callActState 20") && logged("MobclickAgent", "onResume") && logged("MySDK", "onStart"));
		// 1202 shows the rate dialog, giving destroy a dialog to dismiss.
		call(1202);
		ctl.pause().stop().destroy();
		assertTrue(logged("game", "callActState 10") && logged("MobclickAgent", "onPause") && logged("MySDK", "onStop"));
		assertFalse(dialog().isShowing());
		// finish also reports onKillProcess and ends the process.
		act.finish();
		assertTrue(logged("MobclickAgent", "onKillProcess"));
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
	@Test
	public void exitAsksFirstOrFinishes() {
		launch();
		act.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		click(BUTTON_NEGATIVE);
		assertFalse(act.isFinishing());
		// 1302 asks again, and Exit finishes.
		call(1302);
		click(BUTTON_POSITIVE);
		assertTrue(act.isFinishing());
		launch();
		act.onBackPressed();
		assertTrue(dialog().isShowing());
		// 1301 finishes at once without asking, even while a dialog shows.
		call(1301);
		assertTrue(act.isFinishing());
	}
	@Test
	public void share() {
		launch();
		call(1100);
		// toShare wraps the send intent in a chooser, and the original travels in EXTRA_INTENT.
		Intent i = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, i.getAction());
		assertTrue(((Intent) i.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
	}
	@Test
	public void moreGames() {
		param("more_url", "http://example.com/more");
		launch();
		call(2002);
		assertEquals("http://example.com/more", opened());
	}
	@Test
	public void rate() {
		launch();
		// 1201 opens the store directly, while 1202 asks first.
		call(1201);
		assertEquals(STORE, opened());
		call(1202);
		click(BUTTON_POSITIVE);
		assertEquals(STORE, opened());
	}
	@Test
	public void weChat() {
		param("open_exit_ad", "on");
		launch();
		call(2005);
		// Follow copies the account name to the clipboard and shows it in a toast.
		click(BUTTON_POSITIVE);
		ClipboardManager cm = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("examplegame", cm.getPrimaryClip().getItemAt(0).getText());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("examplegame"));
		// A second 2005 shows nothing, because wechat_once is already set.
		call(2005);
		assertFalse(dialog().isShowing());
		call(2004);
		click(BUTTON_NEGATIVE);
		// After Close, the exit-time prompt stays hidden.
		call(2004);
		assertFalse(dialog().isShowing());
	}
	@Test
	public void upgrade() {
		launch();
		// With no version_code set, to_old runs and the game starts.
		call(2003);
		assertTrue(logged("game", "callGameStart"));
		ShadowLog.clear();
		param("version_code", "2");
		call(2003);
		// Accepting opens the store without starting the game; declining starts it.
		click(BUTTON_POSITIVE);
		assertEquals(STORE, opened());
		assertFalse(logged("game", "callGameStart"));
		call(2003);
		click(BUTTON_NEGATIVE);
		assertTrue(logged("game", "callGameStart"));
	}
	@Test
	public void pauseAndResultPopups() {
		launch();
		// open_offer is off, so 2000 shows no dialog at all.
		call(2000);
		assertNull(dialog());
		param("open_offer", "on");
		call(2000);
		assertTrue(dialog().isShowing());
		dialog().dismiss();
		call(2001);
		assertTrue(dialog().isShowing());
	}
	@Test
	public void ranks() {
		launch();
		act.listener.jniCallRank(3000, 0, 0, 0);
		assertTrue(dialog().isShowing());
	}
	@Test
	public void pay() {
		launch();
		act.listener.jniPay(7);
		// Pay code 7 is answered with callCJson 7 1.
		assertTrue(logged("game", "callCJson 7 1"));
	}
	@Test
	public void scoreRate() {
		launch();
		// 1.1 without target_rate; a value set later is read on the next call, without
		// relaunching.
		assertEquals(1.1f, act.getScoreRate(), 0);
		param("target_rate", "2.5");
		assertEquals(2.5f, act.getScoreRate(), 0);
	}
	@Test
	public void rtnActivity() {
		launch();
		assertSame(act, GameMain.rtnActivity());
	}
}
