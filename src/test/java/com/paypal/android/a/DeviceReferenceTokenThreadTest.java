/*
 * Checks that a new c, whose constructor starts a daemon DeviceReferenceTokenThread, leaves the
 * PayPal singleton either holding a token saved earlier in app storage or flagged as unable to
 * fetch when none was saved.
 */
package com.paypal.android.a;

import static org.junit.Assert.*;

import android.content.Context;

import com.paypal.android.MECL.PayPal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DeviceReferenceTokenThreadTest {

	/**
	 * Replaces the static instance that c.e() reads, so each test starts from a fresh singleton.
	 */
	private final PayPal payPal = PayPal.init(RuntimeEnvironment.getApplication());

	private void waitForAnswer() throws InterruptedException {
		// Polls at most 100 times at 20 ms, about two seconds, so if the thread never answers, the
		// asserts fail instead of the test hanging.
		for(int i=0;i<100 && payPal.getDeviceReferenceToken() == null && !payPal.couldNotFetch();i++)Thread.sleep(20);
	}

	@Test
	public void savedTokenIsHandedToPayPal() throws Exception {
		FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("DeviceReferenceToken", Context.MODE_PRIVATE);
		out.write("token-1".getBytes("UTF-8"));
		out.close();
		new c();
		waitForAnswer();
		assertEquals("token-1", payPal.getDeviceReferenceToken());
		assertFalse(payPal.couldNotFetch());
	}

	@Test
	public void withoutSavedTokenNoneCouldBeFetched() throws Exception {
		new c();
		waitForAnswer();
		assertTrue(payPal.couldNotFetch());
		assertNull(payPal.getDeviceReferenceToken());
	}
}
