/*
 * Hosts a Cocos2d-x game and loads its native library when the class initializes. onCreate
 * registers a JniCall listener through JniUtil. The listener hands native action codes to
 * localJniCall, which runs the matching MySDK share, rate, WeChat, upgrade, exit or pause-ad
 * feature on the UI thread. Lifecycle events go both to the native side and to MySDK. On tall
 * screens a MyLinearLayout banner is laid over the bottom of the game view.
 */
package com.syrador.game;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.callevex.ads.MyLinearLayout;
import com.callevex.ads.MySDK;
import com.callevex.ads.UpgradeListener;
import com.callevex.ads.WeChatListener;
import com.callevex.log.MyLog;
import com.callevex.util.Configure;
import com.callevex.util.IOUtils;
import com.callevex.util.ServerDataInit;
import com.callevex.util.SharePresferencesUtils;
import com.callevex.util.Utils;
import com.umeng.analytics.MobclickAgent;
import com.util.JniCall;
import com.util.JniUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

public class GameMain extends Cocos2dxActivity {
	/**
	 * Set in onCreate and read by rtnActivity and by the UI runnables; null until the first
	 * onCreate.
	 */
	static GameMain cc;
	/**
	 * Action codes the native side passes to jniCall; localJniCall matches them with ==.
	 */
	static int ACTION_SHARE=1100;
	static int ACTION_SHARE_SUCCESS=1101;
	static int ACTION_SHARE_FAIL=1102;

	static int ACTION_RATE=1201;
	static int ACTION_RATE_SYS=1202;

	static int ACTION_EXIT=1301;
	static int ACTION_EXIT_BACK=1302;

	static int ACTION_AD_PAUSE=2000;
	static int ACTION_AD_RESULT=2001;
	static int ACTION_MORE=2002;
	static int ACTION_TO_APP=2003;
	static int ACTION_TO_WECHAT=2004;
	static int ACTION_TO_WECHAT_AUTO=2005;

	public GameMain(){

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//使服务器数据初始化
		cc=this;
		// cc is assigned before this point, so anything reached from here on can already get the
		// activity through rtnActivity.
		new ServerDataInit().initServer(this, true);

		share=getSharedPreferences("ranks", MODE_PRIVATE);
		//设置JNI回调监听器
		JniUtil.init(listener,getPackageName(),Configure.getChannel(this));
		addBanner();
		SharedPreferences settings = getSharedPreferences("Cocos2dxPrefsFile", MODE_PRIVATE);
		// base_pay is reset to false in the Cocos2d-x preference file on every launch, and commit
		// writes synchronously.
		settings.edit().putBoolean("base_pay", false).commit();
	}
	public static void payResultCall(int action,boolean isSuccess,String msg){
		// The native side receives 1 for success and 0 for failure; msg is not passed on.
		JniUtil.callCJson(action, isSuccess?1:0);
	}
	public float getScoreRate(){
		String configParams = MobclickAgent.getConfigParams(this,"target_rate");
		// Falls back to 1.1 when target_rate is missing or not a number, because any exception
		// from parsing is caught.
		float rt =1.1f;
		try{
			rt=Float.valueOf(configParams);
		}catch(Exception e){

		}
		return rt;
	}
	@SuppressLint("NewApi")
	private void addBanner(){
		float width=Configure.getSwidth(this);
		float height=Configure.getSheight(this);
		// The banner is added only on tall screens. 1080x1920 gives 0.5625, so it is added;
		// 1920x1080 gives 1.78, so the method returns.
		float ratio=width/height;
		if(ratio>0.7f){
			return;
		}

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		params.bottomMargin=0;
		params.gravity=Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
		MyLinearLayout ad=new MyLinearLayout(this);
		// setAlpha needs API 11. The b_alpha config sets the opacity and defaults to 0.88 when it
		// is absent or cannot be parsed.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB_MR2){
			String fx = MobclickAgent.getConfigParams(this, "b_alpha");
			try{
				float f=Float.parseFloat(fx);
				ad.setAlpha(f);
			}catch(Exception e){
				ad.setAlpha(0.88f);
			}
			
		}
		// The height is 50 density-independent pixels, for example 150 px at density 3.0.
		params.height=(int) (Configure.getSdensity(this)*50);
		addContentView(ad, params);
	}



	@Override
	protected void onResume() {
		super.onResume();
		// The native side is told of resume and pause with STATE_RESUME (20) and STATE_PAUSE (10).
		JniUtil.callActState(STATE_RESUME);
		MySDK.getSDK().onResume(this,true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JniUtil.callActState(STATE_PAUSE);
		MySDK.getSDK().onPause(this);
	}
	@Override
	protected void onStart() {
		super.onStart();
		MySDK.getSDK().onStart(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		MySDK.getSDK().onStop(this);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens the exit-ad flow and returns without calling super, so Activity's
		// default back handling is not started from here.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			MySDK.getSDK().exitAd(this,true);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onBackPressed() {
		// Replaces the default finish-on-back behaviour with MySDK's handling.
		MySDK.getSDK().onBackPressed(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MySDK.getSDK().destory(this);
	}
	@Override
	public void finish() {
		super.finish();
		// After finishing, analytics is told of the process kill and Cocos2dxHelper ends the
		// process.
		MobclickAgent.onKillProcess(this);
		Cocos2dxHelper.terminateProcess();
	}
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// GameMain should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
	/**
	 * Returns the activity stored in cc as a plain Object, or null before onCreate.
	 */
	public static Object rtnActivity(){
		MyLog.d("Cocos2dJNI", "----------rtnActivity");
		return cc;
	}
	/**
	 * Copies the asset share.jpg to path in 1 KB chunks, but only when no file exists there. IO
	 * errors are printed, and both streams are always closed.
	 */
	private void check(String path){
		File file = new File(path);
		if(!file.exists()){
			InputStream in=null;FileOutputStream fos=null;
			try {
				in = getAssets().open("share.jpg");
				fos = new FileOutputStream(file);
				byte[] bt = new byte[1024];
				int len;
				while((len=in.read(bt))!=-1){
					fos.write(bt,0,len);
				}
				fos.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				IOUtils.closeQuietly(in);
				IOUtils.closeQuietly(fos);
			}
		}
	}
	SharedPreferences share;
	/**
	 * Receives calls from native code once JniUtil.init has registered it in onCreate.
	 */
	JniCall listener=new JniCall(){
		@Override
		public void jniCallRank(int actionCode, int score, int levelCode,
								int score_) {
			// Only ACTION_RANKS is handled. It posts a dialog to the UI thread saying Google Play
			// services are unsupported; other codes are ignored.
			if(actionCode==ACTION_RANKS){
				GameMain.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						new AlertDialog.Builder(cc).setTitle("消息")
						.setMessage("你的手机不支持Google Play服务!").setNegativeButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int which) {
									}
								}).show();
					}
				});
			}
		}

		@Override
		public void jniCall(int action) {
			localJniCall(action);
		}
		public void jniPay(int actionCode) {
			// Every pay request is reported as a success straight away.
			payResultCall(actionCode,true,"pay success");
		}
	};
	static{
		// Loads the native game library when the class is first initialized, before any activity
		// method runs.
		System.loadLibrary("game");
	}
	//请求
	static int ACTION_RANKS=3000;
	//登陆
	static int ACTION_RANKS_LOGIN=3001;
	//提交
	static int ACTION_RANKS_SUBMIT=3002;

	final int STATE_PAUSE=10;
	final int STATE_RESUME=20;
	public void localJniPay(final int actionCode){

	}
	public void localJniCall(final int action){
		MyLog.d("Cocos2dJNI", ">>>>>jniCall action:"+action);
		// Dispatch runs on the UI thread, so MySDK dialogs and toasts work whichever thread the
		// native call comes from.
		runOnUiThread(new Runnable() {
			public void run() {
				// ACTION_SHARE and ACTION_SHARE_SUCCESS both open sharing.
				if(ACTION_SHARE==action){
					MySDK.getSDK().toShare(cc);
				}else if(ACTION_SHARE_SUCCESS==action){
					MySDK.getSDK().toShare(cc);
				}else if(ACTION_MORE==action){
					MySDK.getSDK().toMore(cc);
				}else if(ACTION_RATE==action){
					MySDK.getSDK().toRate(cc, false);
				}else if(ACTION_RATE_SYS==action){
					MySDK.getSDK().showRate(cc);
				}else if(ACTION_TO_WECHAT_AUTO==action){
					// Both WeChat flows copy the account name to the clipboard and show a long
					// toast when the user chooses WeChat.
					MySDK.getSDK().toWeChat_once(cc, new WeChatListener() {
						@Override
						public void to_wechat() {
							MySDK.getSDK().copy("examplegame", cc);
							Toast.makeText(cc, "公证号\"examplegame\",已复制到剪贴板!", Toast.LENGTH_LONG).show();

						}

						@Override
						public void to_close() {
						}
					});
				}else if(ACTION_TO_WECHAT==action){
					// The WeChat prompt appears only when exit ads are on; closing it stores
					// wechat_count1_close = 1.
					if(Configure.isOpenExitAd(cc)){
						MySDK.getSDK().toWeChat_exit(cc, new WeChatListener() {
							@Override
							public void to_wechat() {
								MySDK.getSDK().copy("examplegame", cc);
								Toast.makeText(cc, "公证号\"examplegame\",已复制到剪贴板!", Toast.LENGTH_LONG).show();
							}

							@Override
							public void to_close() {
								SharePresferencesUtils.put(cc, "wechat_count1_close", 1);
							}
						});			
					}
				}else if(ACTION_TO_APP==action){
					// Choosing the old version resumes the game through JniUtil.callGameStart;
					// choosing to upgrade does nothing here.
					MySDK.getSDK().toUpgrade(cc, new UpgradeListener() {
						@Override
						public void to_upgrade() {
						}

						@Override
						public void to_old() {
							JniUtil.callGameStart();
						}
					});
				}else if(ACTION_EXIT==action){
					// EXIT and EXIT_BACK differ only in the flag passed to exitAd.
					MySDK.getSDK().exitAd(cc,false);
				}else if(ACTION_EXIT_BACK==action){
					MySDK.getSDK().exitAd(cc,true);
				}else if(ACTION_AD_PAUSE==action){
					MySDK.getSDK().showPopGamePause(cc);	
				}else if(ACTION_RANKS_LOGIN==action){
					//登录游戏
					if(Utils.isInstalled(GameMain.this, "com.android.vending")){
						share.getBoolean("existsSign", false);
					}
				}else if(ACTION_RANKS==action){
				}else if(ACTION_AD_RESULT==action){
					MySDK.getSDK().showPopGameResult(cc);
				}
			}
		});
	}
}
