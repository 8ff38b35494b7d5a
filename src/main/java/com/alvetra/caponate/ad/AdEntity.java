/*
 * Base for one provider's ad inside an AdSector. Subclasses implement init and the banner and
 * interstitial requests; onAdReceived swaps a banner into the sector's shared container, and
 * onAdFailed makes the sector try its next entity of the same format. The section that is current
 * at construction is kept, and pause state is only a flag for subclasses to read.
 */
package com.alvetra.caponate.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alvetra.caponate.section.Section;
import com.alvetra.caponate.section.SectionManager;

//un anuncio de un proveedor dentro de un AdSector
public abstract class AdEntity {

	protected AdManager.AdProvider provider;
	protected AdManager.AdFormat format;
	protected String id;
	protected AdSector parent;
	protected Section parentSection;
	protected boolean loaded = false;
	protected boolean paused = false;
	protected Context ctx;

	public AdEntity(AdManager.AdProvider provider, AdManager.AdFormat format, String id, AdSector parent) {
		this.provider = provider;
		this.format = format;
		this.id = id;
		this.parent = parent;
		// The section is read once, when the entity is built, not when it later shows an ad.
		this.parentSection = SectionManager.getInstance().getCurrentSection();
	}

	public abstract void init();

	public abstract void requestBannerView(Context ctx);

	public abstract void showInterstitial(Context ctx);

	/**
	 * Without an override, video counts as a failure, so the request passes straight to the
	 * sector's next video entity.
	 */
	public void showVideo(Context ctx) {
		onAdFailed();
	}

	//coloca el banner recibido en el contenedor del sector
	public void onAdReceived(View view, ViewGroup.LayoutParams params) {
		ViewGroup container = parent.getBannerContainer();
		// The view must be detached from any old parent first, since Android's addView throws for
		// a child that already has one.
		if(view.getParent() != null)((ViewGroup) view.getParent()).removeView(view);
		container.removeAllViews();
		if(params == null)container.addView(view);
		else container.addView(view, params);
	}

	//pasa la peticion al siguiente anuncio del sector
	public void onAdFailed() {
		parent.onAdFailed(this);
	}

	public void onPause() {
		paused = true;
	}

	public void onResume() {
		paused = false;
	}
}
