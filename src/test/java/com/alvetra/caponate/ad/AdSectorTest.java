/*
 * Robolectric tests of AdSector with each ad provider. The launch helper decodes a custom app.dat
 * before the activity is set up. Tests then check the banner view type, and that closing an
 * interstitial completes the section timer and raises AdManager's interstitial count. They also
 * check that a shown video loads again after closing, that a second banner request moves to the
 * next banner entry, and that paused adapters show no interstitial.
 */
package com.alvetra.caponate.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.alvetra.caponate.AppDat;
import com.alvetra.caponate.MainActivity;
import com.alvetra.caponate.R;
import com.alvetra.caponate.app.App;
import com.alvetra.caponate.section.Section;
import com.alvetra.caponate.section.SectionManager;
import com.alvetra.caponate.util.BinaryReader;
import com.applovin.adview.AppLovinAdView;
import com.mobfox.sdk.bannerads.Banner;
import com.smartadserver.android.library.SASBannerView;
import com.smartadserver.android.library.rewarded.SASRewardedVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class AdSectorTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		AppDat.reset();
	}

	// lanza MainActivity con un app.dat cuyos anuncios son los dados
	private AdSector launch(Object[][] ads) throws Exception {
		AppDat dat = new AppDat();
		// null keeps AppDat's default list, which has banner and interstitial entries for all
		// three providers, and video for AppLovin and Smart.
		if(ads != null)dat.ads = ads;
		controller = Robolectric.buildActivity(MainActivity.class);
		activity = controller.get();
		// Decoding after get but before setup means onCreate finds App loaded and never reads the
		// asset file.
		App.getInstance().decode(activity, new Handler(), new BinaryReader(new ByteArrayInputStream(dat.bytes())));
		controller.setup();
		// onCreate has already started this sector, requested a banner and shown an interstitial.
		return SectionManager.getInstance().getCurrentSection().getAdSector();
	}

	private Object banner() {
		// First child of the banner container, or null when nothing was added.
		return ((ViewGroup) activity.findViewById(R.id.banner)).getChildAt(0);
	}

	// cierra el anuncio a pantalla completa que se muestra
	private static void close() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.dismiss();
		// Idling the main looper runs the callbacks queued by the dismissal.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertInterstitialClosedAndCounted() {
		Section section = SectionManager.getInstance().getCurrentSection();
		int shown = AdManager.getInstance().getInterstitialsShown();
		// The section timer is not done while the interstitial is up; closing it must set it.
		assertFalse(section.isTimerDone());
		close();
		assertTrue(section.isTimerDone());
		// Only an increase is checked, since the count may include earlier shows.
		assertTrue(AdManager.getInstance().getInterstitialsShown() > shown);
	}

	private void assertVideoShownClosedAndLoadedAgain(AdSector sector) {
		assertTrue(AdManager.getInstance().isVideoLoaded());
		sector.showVideo(activity);
		// Showing uses up the loaded video and closing it loads the next, so loaded goes false and
		// then true again.
		assertFalse(AdManager.getInstance().isVideoLoaded());
		close();
		assertEquals(1, AdManager.getInstance().getVideosShown());
		assertTrue(AdManager.getInstance().isVideoLoaded());
	}

	@Test
	public void appLovinBannerInterstitialAndVideo() throws Exception {
		AdSector sector = launch(new Object[][]{{0, 0, "b"}, {0, 1, "i"}, {0, 2, "v"}});
		assertTrue(banner() instanceof AppLovinAdView);
		assertInterstitialClosedAndCounted();
		assertVideoShownClosedAndLoadedAgain(sector);
	}

	@Test
	public void mobFoxBannerAndInterstitial() throws Exception {
		launch(new Object[][]{{1, 0, "b"}, {1, 1, "i"}});
		assertTrue(banner() instanceof Banner);
		assertInterstitialClosedAndCounted();
	}

	@Test
	public void smartAdServerBannerInterstitialAndRewardedVideo() throws Exception {
		// Smart ids are three comma-separated numbers, in the same form AppDat uses.
		AdSector sector = launch(new Object[][]{{2, 0, "1,2,3"}, {2, 1, "1,2,4"}, {2, 2, "1,2,5"}});
		assertTrue(banner() instanceof SASBannerView);
		assertInterstitialClosedAndCounted();

		sector.showVideo(activity);
		// The rewarded video opens as its own activity, built from the intent MainActivity
		// started, before its dialog is closed.
		SASRewardedVideoActivity video = Robolectric.buildActivity(SASRewardedVideoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		close();
		// Closing the dialog finishes the video activity.
		assertTrue(video.isFinishing());
		assertEquals(1, AdManager.getInstance().getVideosShown());
		assertTrue(AdManager.getInstance().isVideoLoaded());
	}

	@Test
	public void secondBannerRequestPassesToTheNextBannerEntity() throws Exception {
		// The default list has the AppLovin banner first and MobFox second, so the next request
		// moves to MobFox.
		AdSector sector = launch(null);
		assertTrue(banner() instanceof AppLovinAdView);
		sector.requestBanner(activity);
		assertTrue(banner() instanceof Banner);
	}

	@Test
	public void pausedAdaptersShowNoInterstitial() throws Exception {
		AdSector sector = launch(null);
		// Dismisses the interstitial shown at launch.
		close();
		controller.pause();
		Dialog last = ShadowDialog.getLatestDialog();
		sector.showInterstitial(activity);
		// While paused no new dialog appears; after resume one does.
		assertSame(last, ShadowDialog.getLatestDialog());
		controller.resume();
		sector.showInterstitial(activity);
		assertNotSame(last, ShadowDialog.getLatestDialog());
	}
}
