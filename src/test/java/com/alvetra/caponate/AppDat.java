/*
 * Test helper that writes an app.dat byte image with DataOutputStream in the layout App.decode
 * accepts. Its public fields let tests vary the menu style count, data-gathering blacklist, ad
 * entries, push settings and section orientations. reset cleans App, stores the local backend as
 * the stats server and starts that backend on the same port.
 */
package com.alvetra.caponate;

import com.alvetra.caponate.app.App;
import com.appbuilder.server.Backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

//escribe un app.dat; por defecto, el de assets
public class AppDat {

	/**
	 * Local base for the backend started in reset and for the MAU and push URLs written into the
	 * data.
	 */
	public static final String SERVER = "http://127.0.0.1:8765";

	/**
	 * Setting 9 instead makes decoding fail with "bad nStyles for menu section", as AppTest
	 * checks.
	 */
	public int menuStyles = 8;
	public String[] blackList = {"deviceInfo", "email"};
	public String mauServer = SERVER+"/mau";
	public int mauLimit = 1000;
	// proveedor (0 AppLovin, 1 MobFox, 2 Smart), formato (0 banner, 1 interstitial, 2 video), id
	public Object[][] ads = {
			{0, 0, "applovin-banner"}, {1, 0, "mobfox-banner"}, {2, 0, "1234,5678,101"},
			{0, 1, "applovin-interstitial"}, {1, 1, "mobfox-interstitial"}, {2, 1, "1234,5678,102"},
			{0, 2, "applovin-video"}, {2, 2, "1234,5678,103"}};
	/**
	 * 1 turns push on, so decoding starts the registration service; any other value leaves it off.
	 */
	public int push = 1;
	public String pushServer = SERVER+"/push";
	/**
	 * One entry per section; in AppTest 0 gives portrait sizes, 1 landscape sizes, and 2 the
	 * display as it is.
	 */
	public int[] orientations = {0, 2};

	//App limpia, con su servidor de estadisticas en el stand-in
	public static Backend reset() throws IOException{
		App.getInstance().clean();
		// Stored before launch so that an install report from a later launch goes to the local
		// backend.
		App.getInstance().storeStringValue("statsServer", SERVER+"/installations/");
		return Backend.start(8765);
	}

	public byte[] bytes() throws IOException{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Fixed header written as raw bytes, with no length prefix.
		out.writeBytes("MAMTL 1.00");
		out.writeUTF("Caponate");
		out.writeUTF("4242");
		out.writeUTF("1.0");
		out.writeByte(1);
		out.writeInt(blackList.length);
		for(String name : blackList)out.writeUTF(name);
		out.writeUTF(mauServer);
		out.writeInt(mauLimit);
		// Read back by getAppBuildTime.
		out.writeInt(1765000000);
		out.write(new byte[9]);
		out.writeInt(2);
		out.writeInt(0xFF336699);
		out.writeInt(0xFFFFFFFF);
		strings(out, "logo.png");
		// Each style block is a count byte followed by that many zero bytes; the second block
		// carries the menu style count.
		for(int n : new int[]{3, menuStyles, 17, 5, 6}){
			out.writeByte(n);
			out.write(new byte[n]);
		}
		out.writeByte(0);
		strings(out, "open:sec-news");
		out.writeInt(1);
		// Each ad is a provider byte, a format byte and an id string, using the codes listed above
		// the ads field.
		out.writeInt(ads.length);
		for(Object[] ad : ads){
			out.writeByte((Integer) ad[0]);
			out.writeByte((Integer) ad[1]);
			out.writeUTF((String) ad[2]);
		}
		out.writeByte(1);
		out.writeUTF("UA-0000-1");
		out.writeUTF("ga-key");
		strings(out);
		strings(out, "tabbar");
		strings(out);
		out.writeByte(push);
		out.writeUTF("123456789");
		out.writeUTF(pushServer);
		strings(out);
		out.writeInt(orientations.length);
		for(int orientation : orientations){
			out.writeByte(orientation);
			// The int after each orientation is 0 for orientation 0 and -1 for any other value.
			out.writeInt(orientation == 0 ? 0 : -1);
		}
		return bytes.toByteArray();
	}

	/**
	 * Writes a count-prefixed list of strings; with no arguments it writes only a zero count.
	 */
	private static void strings(DataOutputStream out, String... strings) throws IOException{
		out.writeInt(strings.length);
		for(String s : strings)out.writeUTF(s);
	}
}
