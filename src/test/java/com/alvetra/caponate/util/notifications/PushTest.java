/*
 * Tests push handling and token registration. push starts GCMListenerService with AppDat's sender
 * id as from, plus extra key/value pairs, and returns every notification posted so far. A payload
 * with custom JSON is not shown, a wzrk_pn payload is shown with nt as title and nm as text unless
 * nm is empty, and a plain message is shown. register decodes an app.dat with the given push
 * server and runs registration to completion; a reachable server stores the token and hands it to
 * CleverTap, while an unreachable one gets it deleted.
 */
package com.alvetra.caponate.util.notifications;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.alvetra.caponate.AppDat;
import com.alvetra.caponate.app.App;
import com.alvetra.caponate.util.BinaryReader;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private Context context;

	@Before
	public void setUp() throws Exception {
		AppDat.reset();
		context = RuntimeEnvironment.getApplication();
	}

	private List<Notification> push(String... extras) {
		// 123456789 is the sender id AppDat writes.
		Intent intent = new Intent(context, GCMListenerService.class).putExtra("from", "123456789");
		// extras alternate keys and values; an odd count throws ArrayIndexOutOfBoundsException.
		for(int i=0;i<extras.length;i+=2)intent.putExtra(extras[i], extras[i+1]);
		Robolectric.buildService(GCMListenerService.class, intent).create().startCommand(0, 1);
		// Returns all notifications posted so far, not only those from this call.
		return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void pushedMessagesAreShownByTheirSender() {
		assertEquals(0, push("custom", "{\"i\":\"onesignal-id\"}", "message", "hidden").size());
		assertEquals(0, push("wzrk_pn", "true", "nm", "").size());

		Notification cleverTap = push("wzrk_pn", "true", "nt", "Sale", "nm", "Half price").get(0);
		assertEquals("Sale", shadowOf(cleverTap).getContentTitle());
		assertEquals("Half price", shadowOf(cleverTap).getContentText());

		List<Notification> shown = push("message", "Hello");
		// Two, because the CleverTap notification from before is still listed.
		assertEquals(2, shown.size());
		assertTrue(shown.stream().anyMatch(n -> "Hello".equals(shadowOf(n).getContentText())));
	}

	private void register(String pushServer) throws Exception {
		AppDat dat = new AppDat();
		dat.pushServer = pushServer;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		App.getInstance().decode(activity, new Handler(), new BinaryReader(new ByteArrayInputStream(dat.bytes())));
		// AppDat's push byte of 1 makes decode start the registration service.
		assertEquals(RegistrationIntentService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

		// Runs the service body synchronously on the test thread.
		Robolectric.buildIntentService(RegistrationIntentService.class).create().handleIntent();
		// espera a que termine la AsyncTask de registro
		FutureTask<Void> done = new FutureTask<Void>(() -> null);
		// SERIAL_EXECUTOR runs tasks one at a time in order, so this empty task finishes only
		// after the registration task queued before it.
		AsyncTask.SERIAL_EXECUTOR.execute(done);
		// Fails if that takes longer than 10 seconds.
		done.get(10, TimeUnit.SECONDS);
	}

	private String token() {
		// Same sender id and scope that GCMManager.unregister uses when deleting.
		return InstanceID.getInstance(context).getToken("123456789", GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
	}

	private boolean sent() {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sentTokenToServer", false);
	}

	@Test
	public void registrationStoresTheTokenAndHandsItToCleverTap() throws Exception {
		register(AppDat.SERVER+"/push");
		assertTrue(sent());
		assertEquals(token(), GCMManager.getInstance().getToken());
		assertEquals(token(), CleverTapAPI.getDefaultInstance(context).getPushToken());
	}

	@Test
	public void unreachableRegistrationServerDeletesTheToken() throws Exception {
		String before = token();
		// Port 1 refuses connections, so registerDevice returns -1.
		register("http://127.0.0.1:1/push");
		// The token is neither marked sent nor kept, and a new token differs from the old one
		// because the old was deleted.
		assertFalse(sent());
		assertNull(GCMManager.getInstance().getToken());
		assertNotEquals(before, token());
	}
}
