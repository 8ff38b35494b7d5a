/*
 * Tests the monthly-active-user check. Launching MainActivity schedules a daily repeating alarm
 * aimed at MAUAlarmReceiver. Firing it gets a user id and a server date from the server, and with
 * the stored limit at 1 a further firing disables the app. The disabled message then replaces the
 * title on the next launch.
 */
package com.alvetra.caponate.util.mau;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.alvetra.caponate.AppDat;
import com.alvetra.caponate.MainActivity;
import com.alvetra.caponate.R;
import com.alvetra.caponate.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class MAUTest {

	// dispara la alarma diaria y espera la respuesta del servidor MAU
	private static void fire(ShadowAlarmManager alarms) throws Exception {
		// Resets idUser to -1 so the loop below can tell when the server reply has been stored.
		App.getInstance().storeIntValue("idUser", -1);
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		// Runs the receiver work queued on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		// Polls up to 100 times every 50 ms, about five seconds.
		for(int i=0;i<100 && App.getInstance().retrieveIntValue("idUser", -1) == -1;i++)Thread.sleep(50);
	}

	@Test
	public void dailyCheckDisablesTheAppOnlyOverItsLimit() throws Exception {
		AppDat.reset();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		assertEquals(MAUAlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		fire(alarms);
		assertTrue(App.getInstance().retrieveIntValue("idUser", -1) > 0);
		assertTrue(App.getInstance().retrieveLongValue("serverDate", -1) > 0);
		assertFalse(App.getInstance().isDisabled());

		// otro usuario este mes, con un limite de uno
		App.getInstance().storeIntValue("mauLimit", 1);
		fire(alarms);
		assertTrue(App.getInstance().isDisabled());

		// After clean, a fresh launch must read the disabled state from storage and show its
		// message as the title.
		App.getInstance().clean();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(App.getInstance().getDisabledMessage(), ((TextView) activity.findViewById(R.id.title)).getText().toString());
		assertTrue(App.getInstance().getDisabledMessage().length() > 0);
	}
}
