/*
 * Builds the main screen. On first launch it decodes app.dat from the assets into the App
 * singleton, then either shows the disabled message and stops, or applies the current section's
 * orientation, a title, the keyboard workaround and the section's ads. It ends by trying to report
 * the install. The ad sector kept in a field receives pause and resume so its ads follow the
 * activity lifecycle.
 */
package com.alvetra.caponate;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.alvetra.caponate.ad.AdSector;
import com.alvetra.caponate.app.App;
import com.alvetra.caponate.section.Section;
import com.alvetra.caponate.section.SectionManager;
import com.alvetra.caponate.util.AndroidBug5497Workaround;
import com.alvetra.caponate.util.BinaryReader;

import java.io.IOException;

public class MainActivity extends Activity {

	private AdSector adSector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		TextView title = findViewById(R.id.title);

		App app = App.getInstance();
		try {
			// Decoding runs once per process, while App reports loaded; a failed read aborts
			// creation as an unchecked exception.
			if(!app.isLoaded())app.decode(this, new Handler(), new BinaryReader(app.getAssetsFile("app.dat")));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

		// A disabled app gets only its message: no orientation, ads or install report, and
		// adSector stays null so onPause and onResume do nothing.
		if(app.isDisabled()){
			title.setText(app.getDisabledMessage());
			return;
		}

		SectionManager.getInstance().setCurrentActivity(this);
		Section section = SectionManager.getInstance().getCurrentSection();
		// Any orientation other than portrait or landscape lets the sensor choose.
		if(section.getOrientation() == Section.Orientation.PORTRAIT)setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		else if(section.getOrientation() == Section.Orientation.LANDSCAPE)setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		// The title is the name of section id 0, whichever section is current.
		title.setText(app.getSectionNameById(0));

		AndroidBug5497Workaround.assistActivity(this);

		adSector = section.getAdSector();
		// A section without ads gives null; otherwise the sector is started on the banner view,
		// then a banner and an interstitial are requested.
		if(adSector != null){
			adSector.start(findViewById(R.id.banner));
			adSector.requestBanner(this);
			adSector.showInterstitial(this);
		}

		app.trySendDownload();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(adSector != null)adSector.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(adSector != null)adSector.onResume();
	}
}
