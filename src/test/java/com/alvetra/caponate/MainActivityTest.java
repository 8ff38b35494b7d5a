/*
 * Robolectric tests of MainActivity against the local backend started before each test. A normal
 * launch shows section 0 in portrait with one banner view, and a disabled app shows only its
 * message. The first launch posts one install record whose JSON carries device fields, with
 * blacklisted ones as null. An unreachable stats server leaves the registered flag unset.
 */
package com.alvetra.caponate;

import static org.junit.Assert.*;

import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvetra.caponate.app.App;
import com.appbuilder.server.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = AppDat.reset();
	}

	static MainActivity launch() {
		// setup takes the activity through create, start and resume.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static String title(MainActivity activity) {
		return ((TextView) activity.findViewById(R.id.title)).getText().toString();
	}

	@Test
	public void launchShowsFirstSectionWithItsOrientationAndBanner() {
		MainActivity activity = launch();
		assertEquals("Home", title(activity));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.banner)).getChildCount());
	}

	@Test
	public void disabledAppShowsItsMessageInstead() {
		// The disabled state is set before launch because onCreate reads it once, right after
		// decoding.
		App.getInstance().setDisabled(true);
		App.getInstance().setDisabledMessage("Not available this month");
		MainActivity activity = launch();
		assertEquals("Not available this month", title(activity));
		assertEquals(0, ((ViewGroup) activity.findViewById(R.id.banner)).getChildCount());
	}

	@Test
	public void firstLaunchRegistersTheInstallOnce() throws Exception {
		int before = backend.getInstallations("4242").size();
		MainActivity activity = launch();
		// The report is asynchronous, so this polls the DOWNLOAD_REGISTERED flag up to 100 times
		// every 50 ms, about five seconds.
		for(int i=0;i<100 && !registered();i++)Thread.sleep(50);
		assertTrue(registered());

		// The new record sits at index before, after any records the backend already held.
		String body = backend.getInstallations("4242").get(before);
		assertTrue(body, body.contains("\"bundleID\":\"com.alvetra.caponate\""));
		assertTrue(body, body.contains("\"language\":\""+java.util.Locale.getDefault().getLanguage()+"\""));
		assertTrue(body, body.contains("\"osVersion\":\""+android.os.Build.VERSION.RELEASE+"\""));
		assertTrue(body, body.matches(".*\"screenSize\":\"\\d+x\\d+\".*"));
		// deviceInfo, blacklisted in AppDat, comes through as null, as does location.
		assertTrue(body, body.contains("\"deviceInfo\":null") && body.contains("\"location\":null"));

		// Once registered, another attempt must not post again, so the count grows by exactly one.
		App.getInstance().trySendDownload();
		Thread.sleep(300);
		assertEquals(before + 1, backend.getInstallations("4242").size());
	}

	@Test
	public void unreachableStatsServerLeavesInstallUnregistered() throws Exception {
		// Port 1 on the local host refuses connections, so the report fails.
		App.getInstance().storeStringValue("statsServer", "http://127.0.0.1:1/installations/");
		launch();
		// A fixed wait, since a failure sets no flag that could be polled.
		Thread.sleep(500);
		assertFalse(registered());
	}

	private static boolean registered() {
		return PreferenceManager.getDefaultSharedPreferences(ApplicationContextProvider.getContext()).getBoolean("DOWNLOAD_REGISTERED", false);
	}
}
