/*
 * Runs forever, polling the fetcher's d field every 100 ms. For 8 and 12 it first calls the static
 * helper on c with -1. For 8, if e() returns true, it reads the private file
 * "DeviceReferenceToken" into a string and gives it to PayPal. If e() returns false or reading
 * throws, it reports failure instead. For 12 it calls f(). Any other value does nothing.
 */
package com.paypal.android.a;

import com.paypal.android.MECL.PayPal;

import java.io.FileInputStream;

final class DeviceReferenceTokenThread extends Thread {
    private c fetcher;

    DeviceReferenceTokenThread(c fetcher) {
        this.fetcher = fetcher;
    }

    public final void run() {
        while (true) {
            switch (this.fetcher.d) {
                case 8:
                    c.access$5600(this.fetcher, -1);
                    if (this.fetcher.e()) {
                        try (FileInputStream in = PayPal.getInstance().getParentContext().openFileInput("DeviceReferenceToken")) {
                            byte[] bufStr = new byte[in.available()];
                            in.read(bufStr);
                            PayPal.getInstance().receivedDeviceReferenceToken(new String(bufStr));
                            // Leaves the switch after the stream is closed, skipping the failure
                            // report below.
                            break;
                        } catch (Throwable e) {
                            PayPal.getInstance().couldNotFetchDeviceReferenceToken();
                            e.printStackTrace();
                            break;
                        }
                    }
                    // Reached only when e() returned false.
                    PayPal.getInstance().couldNotFetchDeviceReferenceToken();
                    break;
                case 12:
                    c.access$5600(this.fetcher, -1);
                    this.fetcher.f();
                    break;
                default:
                    break;
            }
            // poll the fetcher state every 100 ms
            try {
                Thread.sleep(100L);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
