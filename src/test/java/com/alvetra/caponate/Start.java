/*
 * Runs one launch of the manifest's launcher activity under Robolectric and prints what a user
 * would see: the title text, the banner view's class or none, whether an interstitial dialog is
 * showing, and, a second later, how many installs the stats backend holds for this app id.
 */
package com.alvetra.caponate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvetra.caponate.app.App;
import com.appbuilder.server.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

//arranca la app como su host: la actividad principal del manifiesto, con los servidores de stubs/ en marcha;
//-Ddisabled=mensaje guarda antes la app como deshabilitada
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Backend backend = AppDat.reset();
		// The flag is stored before launch because the activity reads it during creation.
		if(System.getProperty("disabled") != null){
			App.getInstance().setDisabled(true);
			App.getInstance().setDisabledMessage(System.getProperty("disabled"));
		}
		Context context = RuntimeEnvironment.getApplication();
		// Resolves the launcher activity from the manifest instead of naming MainActivity, and
		// hands the launch intent to the activity.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

		ViewGroup banner = (ViewGroup) activity.findViewById(R.id.banner);
		System.out.println("Screen: " + ((TextView) activity.findViewById(R.id.title)).getText());
		System.out.println("Banner: " + (banner.getChildCount() > 0 ? banner.getChildAt(0).getClass().getSimpleName() : "none"));
		System.out.println("Interstitial showing: " + (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		// Gives the asynchronous install report time to reach the backend before counting.
		Thread.sleep(1000);
		System.out.println("Installs registered on the stats server: " + backend.getInstallations(App.getInstance().getAppId()).size());
	}
}
