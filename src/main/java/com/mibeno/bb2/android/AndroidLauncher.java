package com.mibeno.bb2.android;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mibeno.bb2.BrainBlaster2;
import com.mibeno.bb2.nextpeer.AndroidTournaments;
import com.mibeno.bb2.tournaments.NextpeerPlugin;
import com.mibeno.engine.util.AdmobAd;

/**
 * Starts the game on Android with the Nextpeer tournaments loaded, shows the AdMob banner over the
 * game at the top of the screen, and passes the back key on to the current stage.
 */
public class AndroidLauncher extends AndroidApplication implements AdmobAd {
	private final BrainBlaster2 game = new BrainBlaster2();
	private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NextpeerPlugin.load(new AndroidTournaments(this));
		// initializeForView leaves the window as it is, so it is made full screen with no title here,
		// as initialize would.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		RelativeLayout layout = new RelativeLayout(this);
		layout.addView(initializeForView(game, false));
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout.addView(adView, adParams);
		setContentView(layout);
	}

	@Override
	public void onBackPressed() {
		// The stages run on the game's thread, so the key is handed over to it.
		postRunnable(new Runnable() {
			@Override
			public void run() {
				game.onBackPressed();
			}
		});
	}

	@Override
	public void adRequestReset() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adView.loadAd(new AdRequest.Builder().build());
			}
		});
	}

	@Override
	public void showAds(final boolean show) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adView.setVisibility(show ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public int updateAdHeight() {
		return adView.getVisibility() == View.VISIBLE ? AdSize.BANNER.getHeightInPixels(this) : 0;
	}
}
