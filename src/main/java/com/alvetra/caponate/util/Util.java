/*
 * Helpers that read a stream into an array of lines and post a notification through a channel with
 * id push.
 */
package com.alvetra.caponate.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Util {

	public static String[] loadLinesUTF8(InputStream is) throws IOException{
		return loadLines(new InputStreamReader(is, "UTF-8"));
	}

	public static String[] loadLines(InputStream is) throws IOException{
		// Decodes with the platform default charset, unlike loadLinesUTF8.
		return loadLines(new InputStreamReader(is));
	}

	/**
	 * Both public variants end here; try-with-resources closes the reader and with it the caller's
	 * stream. readLine strips line terminators, and an empty stream gives an empty array.
	 */
	private static String[] loadLines(InputStreamReader reader) throws IOException{
		try(BufferedReader in = new BufferedReader(reader)){
			ArrayList<String> lines = new ArrayList<String>();
			String line;
			while((line = in.readLine()) != null)lines.add(line);
			return lines.toArray(new String[lines.size()]);
		}
	}

	public static void generateNotification(Context context, String message){
		// Uses the application's label as the title.
		generateNotification(context, context.getApplicationInfo().loadLabel(context.getPackageManager()).toString(), message);
	}

	public static void generateNotification(Context context, String title, String message){
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating a channel whose id already exists does not add a second one, so every call can
		// register it before posting.
		manager.createNotificationChannel(new NotificationChannel("push", "Push", NotificationManager.IMPORTANCE_DEFAULT));
		Notification notification = new Notification.Builder(context, "push")
				.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(title)
				.setContentText(message)
				.setAutoCancel(true)
				.build();
		// The current time cast to int serves as the id, so notifications posted in different
		// milliseconds get their own ids instead of replacing one another.
		manager.notify((int) System.currentTimeMillis(), notification);
	}
}
