/*
 * Runs the Tappx banner, interstitial and native loaders, each made by its factory from one
 * LoaderConfig, against network views that load at once. Both listeners append to one results
 * list, and impressions land in the config's Tracker. The tests check callback order, when
 * impressions are tracked, timeout fallbacks, and the advertising id and device info providers.
 */
package com.tappx.ads.loader;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;

import com.tappx.ads.sdk.internal.Tracker;
import com.tappx.ads.sdk.internal.core.config.LoaderConfig;
import com.tappx.ads.sdk.internal.model.AdError;
import com.tappx.ads.sdk.internal.model.MediatedAd;
import com.tappx.ads.sdk.internal.model.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TappxLoadersTest {

	/**
	 * setup() drives the activity through its lifecycle, so the loaders get a live Context.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final Tracker tracker = new Tracker();
	/**
	 * 5000 ms is the fallback timeout that the interstitial and native tests expect back.
	 */
	private final LoaderConfig config = new LoaderConfig(5000, tracker);
	private final MediatedAd ad = new MediatedAd("320x50", 320, 50, "impression-1", 0);
	/**
	 * Callbacks are read by position: index 0 is the first load and index 1 the second.
	 */
	private final List<Object> results = new ArrayList<Object>();

	private final AdLoader.AdListener listener = new AdLoader.AdListener() {
		public void onLoaded(View view) { results.add(view); }
		public void onError(AdError error) { results.add(error); }
	};
	private final FullscreenAdLoader.FullscreenAdListener fullscreenListener = new FullscreenAdLoader.FullscreenAdListener() {
		public void onLoaded(FullscreenAdLoader loader) { results.add(loader); }
		public void onError(AdError error) { results.add(error); }
	};

	@Test
	public void bannerLoadsThroughItsFactoryAndTracksItsImpression() {
		BannerLoader.BannerLoaderFactory factory = new BannerLoader.BannerLoaderFactory(config);
		assertTrue(factory.accepts(ad));
		assertFalse(factory.accepts(new NativeAd("n", 0)));
		// The view and its impression are expected right after load, with no separate show call.
		factory.create().load(activity, listener, ad);
		assertTrue(results.get(0) instanceof View);
		assertEquals(Arrays.asList("impression-1"), tracker.getTracked());

		// NetworkAdView throws NullPointerException on a null context, yet the listener is
		// expected to receive DEVELOPER_ERROR rather than the exception.
		factory.create().load(null, listener, ad);
		assertEquals(AdError.DEVELOPER_ERROR, results.get(1));
	}

	@Test
	public void interstitialLoadsShowsAndTracksItsImpression() {
		FullscreenAdLoader<MediatedAd> loader = new InterstitialLoader.InterstitialLoaderFactory(config).create();
		loader.load(activity, fullscreenListener, ad);
		assertSame(loader, results.get(0));
		// NetworkInterstitialView runs the impression only in show, so nothing is tracked after
		// load.
		assertTrue(tracker.getTracked().isEmpty());
		loader.show();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(Arrays.asList("impression-1"), tracker.getTracked());
		// getTimeoutMillis is protected and reachable because the test shares its package.
		assertEquals(5000, ((InterstitialLoader) loader).getTimeoutMillis(ad));

		new InterstitialLoader.InterstitialLoaderFactory(config).create().load(null, fullscreenListener, ad);
		assertEquals(AdError.DEVELOPER_ERROR, results.get(1));
	}

	@Test
	public void nativeAdLoadsWithItsTracking() {
		// With an ad timeout of 2000, getTimeout must prefer it; with 0, it must fall back to the
		// config's 5000, as the last assert checks.
		NativeAd nativeAd = new NativeAd("native-1", 2000);
		AdLoader<NativeAd> loader = new NativeAdLoader.NativeAdLoaderFactory(config).create();
		loader.load(activity, listener, nativeAd);
		assertTrue(results.get(0) instanceof View);
		assertEquals(Arrays.asList("native-1"), tracker.getTracked());
		assertEquals(2000, loader.getTimeout(nativeAd));
		assertEquals(5000, loader.getTimeout(new NativeAd("native-2", 0)));
	}

	@Test
	public void advertisingIdIsAvailableAndCached() {
		AdvertisingIdProvider provider = new AdvertisingIdProvider(activity);
		assertTrue(provider.isAvailable());
		String id = provider.getAdvertisingInfo().getId();
		assertNotNull(id);
		assertEquals(id, provider.getAdvertisingInfo().getId());
		assertFalse(provider.getAdvertisingInfo().isLimitAdTrackingEnabled());
	}

	@Test
	public void deviceInfoDescribesThisDevice() {
		DeviceInfo info = new DeviceInfo.DeviceInfoProvider(activity).create();
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		assertEquals(Locale.getDefault().getLanguage(), info.language);
		assertEquals(Build.MODEL, info.model);
		assertEquals("android", info.platform);
		assertEquals(metrics.widthPixels, info.screenWidth);
		assertEquals(metrics.heightPixels, info.screenHeight);
		// Expected value is 1 for portrait and 2 for any other orientation.
		assertEquals(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 2, info.orientation);
	}
}
