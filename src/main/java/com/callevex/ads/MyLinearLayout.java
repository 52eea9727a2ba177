/*
 * Shows one rotating ad banner inside a RelativeLayout. One second after it is built, and only if
 * it is visible, the handler starts loading. Which networks appear is read from remote analytics
 * config and filtered by isEffective. The resulting list and its iterator live in static Utils
 * fields, so every instance shares one rotation. Each invalidateAd call hands the next network's
 * IBAds this layout to fill, and addView keeps only the newest banner.
 */
package com.callevex.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.callevex.b.AdFactory;
import com.callevex.b.IBAds;
import com.callevex.log.MyLog;
import com.callevex.util.ADapter;
import com.callevex.util.Configure;
import com.callevex.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

@SuppressLint("NewApi") 
public class MyLinearLayout extends RelativeLayout {
	/**
	 * Field initializers such as mhandler run right after super(...) returns, so the handler
	 * exists here. Each constructor clears pending messages and schedules message 0 one second
	 * later.
	 */
	public MyLinearLayout(Context context) {
		super(context);
		mhandler.removeCallbacksAndMessages(null);
		this.ctx=context;
		mhandler.sendEmptyMessageDelayed(0, 1*1000);
	}
	public MyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mhandler.removeCallbacksAndMessages(null);
		this.ctx=context;
		mhandler.sendEmptyMessageDelayed(0, 1*1000);
	}
	public MyLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mhandler.removeCallbacksAndMessages(null);
		this.ctx=context;
		mhandler.sendEmptyMessageDelayed(0, 1*1000);
	}
	/**
	 * Bound to the looper of the thread that builds the view. Message 0 is the delayed visibility
	 * check and message 1 loads an ad, so a layout that is invisible after one second never starts
	 * loading from its constructor.
	 */
	Handler mhandler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if(getVisibility()==VISIBLE){
					mhandler.sendEmptyMessage(1);
				}
				break;
			case 1:
				startShow();
				break;
			}
		};
	};
	String currentBanner="none";
	/**
	 * The context must be an Activity because of the cast. When offers are closed, only the 360
	 * network is tried, and only if Configure.is360 allows it; otherwise nothing loads.
	 */
	void startShow(){
		if(Configure.isOpenOffer((Activity) ctx)){
			invalidateAd(ctx);
		}else{
			if(Configure.is360(getContext())){
				show(ADapter.B_DJ360);
			}
		}
	}
	View renren;

	
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// One second after the layout becomes visible, the cached renren view is re-added if it is
		// set and the layout has no child.
		if(visibility==VISIBLE){
			mhandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(renren!=null){
						if(getChildCount()==0){
							MyLinearLayout.this.addView(renren);
						}
					}
				}
			}, 1*1000);
		}
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeAllViews();
	}
	/**
	 * This overload keeps at most one child: the current banner is removed before the new one is
	 * added.
	 */
	public void addView(View child) {
		super.removeAllViews();
		super.addView(child);
	}

	public void removeAllViews() {
		super.removeAllViews();
		MyLog.d("MyBanner", ">>>>>>>>removeAllViews "+getChildCount());
	}
	public static int rule_verb=RelativeLayout.CENTER_HORIZONTAL;
	Context ctx;
	/**
	 * The config key is ad_banner2 on Google Play builds, but it falls back to ad_banner when
	 * Google is unsupported and ad_local is "on".
	 */
	public void invalidateAd(Context ctx){
		String key="ad_banner";
		String ad_banner = MobclickAgent.getConfigParams(ctx,key);
		if(Configure.isGooglePlay()){
			ad_banner=MobclickAgent.getConfigParams(ctx,key+"2");
		}
		String local=MobclickAgent.getConfigParams(ctx, "ad_local");
		if(!Configure.isSupportGoogle(ctx)){
			if("on".equalsIgnoreCase(local)){
				ad_banner=MobclickAgent.getConfigParams(ctx, key);
			}
		}
		MyLog.d("MyBanner", ">>>>>>>>>>>invalidateAd>>>>ad_banner:"+ad_banner+"   Utils.adapterData:"+Utils.adapterData);
		// A blank list means no ad is shown and the shared rotation state is left untouched.
		if(ad_banner.trim().equals("")){
			return;
		}


		// The list is built only once and is shared by all instances. For example, "admob,gdt,xyz"
		// with only admob passing isEffective gives [admob]. If none pass, the list becomes
		// [myad], so it is never empty.
		if(Utils.ites==null){
			Utils.adapterData=new ArrayList<String>();
			String[] banners = ad_banner.split(",");
			for(String b:banners){
				if(isEffective(ADapter.get(b))){Utils.adapterData.add(b);}
			}
			MyLog.d("MyBanner", ">>>>>>>>>>>invalidateAd>>>>ad_banner:"+ad_banner+"   Utils.effective:"+Utils.adapterData);
			if(Utils.adapterData.size()==0){
				Utils.adapterData.add("myad");
			}
			Utils.ites=Utils.adapterData.iterator();
		}

		final Activity	act=(Activity)ctx;
		// All pending handler work is cleared on the UI thread, including the delayed re-add from
		// onVisibilityChanged.
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mhandler.removeCallbacksAndMessages(null);
			}
		});

		// Moves to the next network and starts again from the first when the list runs out. With
		// [admob, gdt], successive calls show admob, gdt, admob.
		if(Utils.ites.hasNext()){
			show(Utils.ites.next());
		}else{
			Utils.ites=Utils.adapterData.iterator();
			show(Utils.ites.next());
		}

	}
	/**
	 * Exceptions from the network's invalidateAd are printed and swallowed. A failure inside
	 * AdFactory.get happens outside the try.
	 */
	void show(String banner){
		currentBanner=banner;
		ADapter ad = ADapter.get(banner);
		MyLog.d("MyBanner", ">>>>>>>>>>>>>>invalidate>>>>"+banner+"    ad:"+ad);
		IBAds ads = AdFactory.get(ad, getContext());
		try {
			ads.invalidateAd(getContext(),this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * myad is always accepted. Other networks need both Utils.cClass checks to pass, and xaps
	 * accepts either of two first names. Any other value, including null, gives false.
	 */
	public boolean isEffective(ADapter ad){
		boolean flag=false;
		if(ad==ADapter.myad){
			flag = true;
		}else if(ad==ADapter.inmob){
			if(Utils.cClass(Utils.C_BANNER_INMOB)&&Utils.cClass(Utils.L_BANNER_INMOB)){
				flag=true;
			}
		}else if(ad==ADapter.admob){
			if(Utils.cClass(Utils.C_BANNER_ADMOB)&&Utils.cClass(Utils.L_BANNER_ADMOB)){
				flag=true;
			}
		}else if(ad==ADapter.admob_single){
			if(Utils.cClass(Utils.C_BANNER_ADMOB)&&Utils.cClass(Utils.L_BANNER_ADMOB_SINGLE)){
				flag=true;
			}
		}else if(ad==ADapter.bd){
			if(Utils.cClass(Utils.C_BANNER_BD)&&Utils.cClass(Utils.L_BANNER_BD)){
				flag=true;
			}
		}else if(ad==ADapter.xaps){
			if((Utils.cClass("cn.x.ly.AppConnect")||Utils.cClass(Utils.C_OFFER_XAPS2))&&Utils.cClass(Utils.L_BANNER_XAPS)){
				flag=true;
			}
		}else if(ad==ADapter.ysou){
			if(Utils.cClass(Utils.C_BANNER_YSOU)&&Utils.cClass(Utils.L_BANNER_YSOU)){
				flag=true;
			}
		}else if(ad==ADapter.gdt){
			if(Utils.cClass(Utils.C_BANNER_GDT)&&Utils.cClass(Utils.L_BANNER_GDT)){
				flag=true;
			}
		}else if(ad==ADapter.dj360){
			if(Utils.cClass(Utils.C_BANNER_DJ360)&&Utils.cClass(Utils.L_BANNER_DJ360)){//360
				flag=true;
			}
		}else if(ad==ADapter.juxiao){
			if(Utils.cClass(Utils.C_BANNER_JX360)&&Utils.cClass(Utils.L_BANNER_JX360)){//360
				flag=true;
			}
		}else if(ad==ADapter.adchina){
			if(Utils.cClass(Utils.C_BANNER_ADCHINA)&&Utils.cClass(Utils.L_BANNER_ADCHINA)){
				flag=true;
			}
		}

		return flag;
	}

}
