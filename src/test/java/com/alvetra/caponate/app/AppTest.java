/*
 * Robolectric tests of the App singleton, each starting from a cleaned App and a plain activity.
 * They cover decoding AppDat output and reloading after clean, section lookups, and real width and
 * height per section orientation. Also tested are rejection of a bad menu style count, asset reads
 * from the apk and from the cache, stored values that outlive clean, one shared text-to-speech
 * engine set to Spanish, and the keyboard workaround resizing the content.
 */
package com.alvetra.caponate.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Point;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alvetra.caponate.AppDat;
import com.alvetra.caponate.ApplicationContextProvider;
import com.alvetra.caponate.MainActivity;
import com.alvetra.caponate.ad.AdManager;
import com.alvetra.caponate.section.SectionManager;
import com.alvetra.caponate.util.BinaryReader;
import com.alvetra.caponate.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	private Activity activity;

	@Before
	public void setUp() throws Exception {
		AppDat.reset();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private App decode(AppDat dat) throws Exception {
		// Decodes straight from AppDat bytes, bypassing the asset file.
		App.getInstance().decode(activity, new Handler(), new BinaryReader(new ByteArrayInputStream(dat.bytes())));
		return App.getInstance();
	}

	@Test
	public void reloadAfterCleanGivesTheSameApp() throws Exception {
		App app = decode(new AppDat());
		// The ad sector's string form is kept to compare with the one built after reloading.
		String ads = AdManager.getInstance().getSector(0).toString();
		app.clean();
		// clean also resets section state, so no current section remains.
		assertFalse(App.getInstance().isLoaded());
		assertNull(SectionManager.getInstance().getCurrentSection());

		app = decode(new AppDat());
		assertTrue(app.isLoaded());
		assertEquals("4242", app.getAppId());
		assertEquals(1765000000, app.getAppBuildTime());
		assertEquals(ads, AdManager.getInstance().getSector(0).toString());
		// The blacklist matches AppDat's blackList field, in order.
		assertEquals(Arrays.asList("deviceInfo", "email"), com.alvetra.caponate.util.config.ConfigManager.getInstance().getDataGatheringBlackList());
	}

	@Test
	public void sectionLookUps() throws Exception {
		App app = decode(new AppDat());
		// Home is id 0 with capo id sec-home, and News is id 1 with sec-news.
		assertEquals(1, app.getSectionIdByName("News"));
		assertEquals(1, app.getSectionIdByCapoID("sec-news"));
		assertEquals("sec-home", app.getSectionCapoIDByIntID(0));
		assertEquals("News", app.getSectionNameById(1));
	}

	@Test
	@Config(qualifiers = "land")
	public void screenSizeFollowsTheSectionOrientation() throws Exception {
		// The Config qualifier runs the display in landscape, so swapping sides for orientation 0
		// shows in the result.
		Point display = new Point();
		((WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay().getSize(display);
		// small and big are the display's sides, whichever of them is the width.
		int small = Math.min(display.x, display.y), big = Math.max(display.x, display.y);
		AppDat dat = new AppDat();
		for(int orientation = 0; orientation < 3; orientation++){
			// Each pass cleans App and decodes a single section with the given orientation.
			App.getInstance().clean();
			dat.orientations = new int[]{orientation};
			App app = decode(dat);
			// Orientation 0 expects portrait sizes, 1 landscape, 2 the display as it is; an
			// 800x480 display would give 480x800, 800x480 and 800x480.
			int[] expected = orientation == 0 ? new int[]{small, big} : orientation == 1 ? new int[]{big, small} : new int[]{display.x, display.y};
			assertArrayEquals(expected, new int[]{app.getRealWidth(), app.getRealHeight()});
			// The small and big sides stay the same for every orientation.
			assertEquals(small, app.getSmallSideSize());
			assertEquals(big, app.getBigSideSize());
		}
	}

	@Test
	public void badMenuStyleCountStopsDecoding() throws Exception {
		AppDat dat = new AppDat();
		// Nine menu style bytes instead of eight.
		dat.menuStyles = 9;
		try {
			decode(dat);
			fail();
		} catch (Error e) {
			assertEquals("bad nStyles for menu section", e.getMessage());
		}
	}

	@Test
	public void assetFilesFromTheApkAndFromTheCache() throws Exception {
		App app = App.getInstance();
		assertArrayEquals(new String[]{"Home", "News"}, Util.loadLinesUTF8(app.getAssetsFile("section.title")));
		// 10 bytes: Home, a newline, News, a newline.
		assertEquals(10, app.getAssetsFileSize("section.title"));

		FileOutputStream out = new FileOutputStream(ApplicationContextProvider.getContext().getCacheDir()+"/section.title");
		out.write("Online\n".getBytes("UTF-8"));
		out.close();
		// With the online loader on, the file in the cache directory takes the asset's place:
		// Online plus a newline is 7 bytes.
		app.setOnlineLoader(true);
		assertArrayEquals(new String[]{"Online"}, Util.loadLinesUTF8(app.getAssetsFile("section.title")));
		assertEquals(7, app.getAssetsFileSize("section.title"));
	}

	@Test
	public void storedValuesSurviveANewInstance() {
		App app = App.getInstance();
		app.storeIntValue("i", 7);
		app.storeLongValue("l", 1L << 40);
		app.storeStringValue("s", "text");
		app.storeBooleanValue("b", true);
		app.storeStringArray("a", new ArrayList<String>(Arrays.asList("x", "y")));
		app.setDisabled(true);
		app.setDisabledMessage("off");
		// clean drops the instance; the new instance below reads back every value stored before.
		app.clean();

		app = App.getInstance();
		assertEquals(7, app.retrieveIntValue("i", 0));
		assertEquals(1L << 40, app.retrieveLongValue("l", 0));
		assertEquals("text", app.retrieveStringValue("s", null));
		assertTrue(app.retrieveBooleanValue("b", false));
		assertEquals(Arrays.asList("x", "y"), app.retrieveStringArray("a"));
		assertTrue(app.isDisabled());
		assertEquals("off", app.getDisabledMessage());
		assertTrue(app.containsKey("s"));
		// A missing key gives the default passed in.
		assertEquals(-1, app.retrieveIntValue("missing", -1));
	}

	@Test
	public void textToSpeechIsOneSpanishInstance() {
		App app = App.getInstance();
		// Repeated calls return the same engine.
		assertSame(app.getTts(activity), app.getTts(activity));
		// The init callback is fired by hand; on success the language becomes spa, ESP.
		shadowOf(app.getTts(activity)).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals(new Locale("spa", "ESP"), shadowOf(app.getTts(activity)).getCurrentLanguage());
	}

	@Test
	public void keyboardWorkaroundResizesTheContentOnLayout() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View content = ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		// A global layout triggers the workaround's listener, which sets the content height to
		// App's real height.
		content.getViewTreeObserver().dispatchOnGlobalLayout();
		assertEquals(App.getInstance().getRealHeight(), content.getLayoutParams().height);
		// After launch the window is also fullscreen.
		assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
	}
}
