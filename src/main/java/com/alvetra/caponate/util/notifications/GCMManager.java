/*
 * Singleton that reads the push settings from app.dat, starts token registration when push is on,
 * posts a device token to the registration server read from the file, and keeps the token in App's
 * stored values under gcmToken. decode must run before registerDevice or unregister, because both
 * use the sender id or server URL it reads.
 */
package com.alvetra.caponate.util.notifications;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alvetra.caponate.app.App;
import com.alvetra.caponate.util.BinaryReader;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class GCMManager {

	private static GCMManager instance = null;
	private String senderID;
	private String registrationServer;

	public static GCMManager getInstance(){
		if (instance == null){
			instance = new GCMManager();
		}

		return instance;
	}

	public void clean(){
		instance = null;
	}

	/**
	 * Reads three fields in order: a flag byte where only 1 enables push, then the sender id and
	 * the registration URL as readUTF strings. Both strings are read even when push is off, which
	 * keeps the stream aligned.
	 */
	public void decode(Activity activity, BinaryReader stream) throws IOException{
		boolean pushEnabled = stream.readByte() == 1;
		senderID = stream.readString();
		registrationServer = stream.readString();

		if(pushEnabled)activity.startService(new Intent(activity, RegistrationIntentService.class));
	}

	public String getSenderID() {
		return senderID;
	}

	//devuelve el codigo HTTP del servidor de registro, -1 si no se alcanza
	public int registerDevice(Context context, String appId, String token, String user, String tags){
		HttpURLConnection httpUC = null;
		try {
			// Form-encoded body, with user and tags added only when non-null; for example appId
			// 4242 and token "a b" give appId=4242&token=a+b.
			String body = "appId="+URLEncoder.encode(appId, "UTF-8")+"&token="+URLEncoder.encode(token, "UTF-8");
			if(user != null)body += "&user="+URLEncoder.encode(user, "UTF-8");
			if(tags != null)body += "&tags="+URLEncoder.encode(tags, "UTF-8");

			httpUC = (HttpURLConnection) new URL(registrationServer).openConnection();
			// With output enabled, the connection sends the body as a POST.
			httpUC.setDoOutput(true);
			httpUC.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try(OutputStream out = httpUC.getOutputStream()){
				out.write(body.getBytes("UTF-8"));
			}
			// Error statuses such as 500 are returned as they are; only I/O failures map to -1.
			return httpUC.getResponseCode();
		} catch (IOException e) {
			return -1;
		} finally {
			// The connection is released on every path, failures included.
			if(httpUC != null)httpUC.disconnect();
		}
	}

	public void unregister(String token, InstanceID instanceID){
		// Deletes the instance token issued for the sender id that decode read.
		instanceID.deleteToken(senderID, GoogleCloudMessaging.INSTANCE_ID_SCOPE);
	}

	public void storeToken(String token){
		App.getInstance().storeStringValue("gcmToken", token);
	}

	/**
	 * Returns null when no token has been stored.
	 */
	public String getToken(){
		return App.getInstance().retrieveStringValue("gcmToken", null);
	}
}
