/*
 * Checks monthly active users with a server: init sends the user id, app id and last server date
 * as query parameters, reads the whole JSON reply, and disables the app with the server's message
 * when the reported count exceeds the limit, otherwise enables it. It then stores the returned
 * server date and user id for the next check. Any network or JSON failure is only logged.
 */
package com.alvetra.caponate.util.mau;

import android.content.Context;
import android.text.TextUtils;

import com.alvetra.caponate.app.App;
import com.alvetra.caponate.util.Log;
import com.alvetra.caponate.util.Util;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;

//usuarios activos al mes: por encima del limite la app queda deshabilitada
public class MAUManager {

	private static final String TAG = "CAPOTAG_MAUManager";

	private static MAUManager instance = null;

	public static MAUManager getInstance(){
		if (instance == null){
			instance = new MAUManager();
		}

		return instance;
	}

	public void init(Context context, int idUser, int idApp, int limit, String server, long serverDate){
		if(server == null || server.equals(""))return;
		try {
			// The request is blocking, so init must run off the main thread, where Android throws
			// NetworkOnMainThreadException.
			HttpURLConnection httpUC = (HttpURLConnection) new URL(server+"?idUser="+idUser+"&idApp="+idApp+"&serverDate="+serverDate).openConnection();
			JSONObject answer = new JSONObject(TextUtils.join("\n", Util.loadLinesUTF8(httpUC.getInputStream())));
			httpUC.disconnect();

			// Example: 501 users with a limit of 500 disables the app; exactly 500 does not.
			if(answer.getInt("users") > limit){
				App.getInstance().setDisabledMessage(answer.getString("message"));
				App.getInstance().setDisabled(true);
			}else{
				App.getInstance().setDisabled(false);
			}
			App.getInstance().storeLongValue("serverDate", answer.getLong("serverDate"));
			App.getInstance().storeIntValue("idUser", answer.getInt("idUser"));
		} catch (Exception e) {
			Log.d(TAG, "MAU check failed: "+e);
		}
	}
}
