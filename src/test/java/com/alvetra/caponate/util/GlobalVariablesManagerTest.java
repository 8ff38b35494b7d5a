/*
 * Checks GlobalVariablesManager substitution: {deviceInfo} becomes manufacturer and model, an
 * unknown name becomes Unknown, and the first flag URL-encodes values. Blacklisted names are
 * replaced by Unknown, while names not on the list stay as written.
 */
package com.alvetra.caponate.util;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Build;

import com.caponate.functionscript.variables.VariableManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GlobalVariablesManagerTest {

	@Test
	public void variablesAreReplacedEscapedOrUnknown() throws Exception {
		// VariableManager is initialised with an activity before any replacement.
		VariableManager.init(Robolectric.buildActivity(Activity.class).setup().get());
		GlobalVariablesManager variables = GlobalVariablesManager.getInstance();
		String device = Build.MANUFACTURER+" "+Build.MODEL;

		assertEquals("{ \"d\":\""+device+"\", \"x\":\"Unknown\" }", variables.replaceValues("{ \"d\":\"{deviceInfo}\", \"x\":\"{nothing}\" }", false, true));
		// With the first flag true the value is URL-encoded, so a space in the device name becomes
		// +.
		assertEquals("d="+URLEncoder.encode(device, "UTF-8")+"&l=Unknown", variables.replaceValues("d={deviceInfo}&l=Unknown", true, false));
		assertEquals("Unknown {language}", variables.cleanBlackListedVariablesFromString("{deviceInfo} {language}", Arrays.asList("deviceInfo")));
	}
}
