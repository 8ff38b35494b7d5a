/*
 * Decodes the configuration block in a fixed order: a preload flag byte, a list of names barred
 * from data gathering, a monthly-active-users server address and a user limit, the last two stored
 * through App. When the address is not empty it also schedules a daily broadcast to
 * MAUAlarmReceiver.
 */
package com.alvetra.caponate.util.config;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alvetra.caponate.app.App;
import com.alvetra.caponate.util.BinaryReader;
import com.alvetra.caponate.util.mau.MAUAlarmReceiver;

import java.io.IOException;
import java.util.ArrayList;

public class ConfigManager {

	private static ConfigManager instance = null;
	private boolean preloadMode = false;
	private ArrayList<String> dataGatheringBlackList = new ArrayList<String>();

	public static ConfigManager getInstance(){
		if (instance == null){
			instance = new ConfigManager();
		}

		return instance;
	}

	public void clean(){
		instance = null;
	}

	public void decode(Activity activity, BinaryReader stream) throws IOException{
		// Only a byte of exactly 1 turns preload on; any other value leaves it off.
		preloadMode = stream.readByte() == 1;
		int n = stream.readInt();
		// The list is appended to, not replaced, so decoding twice into one instance repeats every
		// name.
		for(int i=0;i<n;i++)dataGatheringBlackList.add(stream.readString());

		String mauServer = stream.readString();
		App.getInstance().storeStringValue("mauServer", mauServer);
		App.getInstance().storeIntValue("mauLimit", stream.readInt());

		//comprobacion diaria de usuarios activos al mes
		if(!mauServer.equals("")){
			AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
			// An equal PendingIntent on each decode makes AlarmManager replace the earlier alarm
			// instead of adding another.
			PendingIntent alarm = PendingIntent.getBroadcast(activity, 0, new Intent(activity, MAUAlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE);
			// RTC fires by wall-clock time without waking the device, starting now; inexact
			// repeating lets the system batch the daily runs.
			alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis(), AlarmManager.INTERVAL_DAY, alarm);
		}
	}

	public boolean isPreloadModeEnabled() {
		return preloadMode;
	}

	public ArrayList<String> getDataGatheringBlackList() {
		return dataGatheringBlackList;
	}
}
