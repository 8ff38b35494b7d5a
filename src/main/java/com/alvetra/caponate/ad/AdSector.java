/*
 * Keeps one sector's ad definitions in three parallel lists, builds live AdEntity objects from
 * them in start, and serves each request by format in definition order. ask calls the first entity
 * of the wanted format at or after a start index; when that entity reports failure, onAdFailed
 * resumes the search just after it, and once no entity of that format is left the request ends
 * quietly. Before start there are no entities, so requests do nothing. The Context of the latest
 * request is kept so a failure callback can reuse it.
 */
package com.alvetra.caponate.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.alvetra.caponate.ad.applovin.ApplovinAdEntity;
import com.alvetra.caponate.ad.mobfox.MobFoxAdEntity;
import com.alvetra.caponate.ad.smartadserver.SmartAdServer;

import java.util.ArrayList;

//anuncios de una seccion: se piden en orden y un fallo pasa al siguiente del mismo formato
public class AdSector {

	private ArrayList<AdManager.AdProvider> providers = new ArrayList<AdManager.AdProvider>();
	private ArrayList<AdManager.AdFormat> formats = new ArrayList<AdManager.AdFormat>();
	private ArrayList<String> ids = new ArrayList<String>();

	private ArrayList<AdEntity> entities = new ArrayList<AdEntity>();
	private ViewGroup bannerContainer;
	private boolean firstBannerShowed = false;
	private Context ctx;

	/**
	 * The three lists stay index-aligned: position i in each describes the same ad.
	 */
	void addDefinition(AdManager.AdProvider provider, AdManager.AdFormat format, String id){
		providers.add(provider);
		formats.add(format);
		ids.add(id);
	}

	public void start(ViewGroup bannerContainer){
		this.bannerContainer = bannerContainer;
		// Clearing first lets start run again without keeping entities from an earlier call.
		entities.clear();
		for(int i=0;i<providers.size();i++){
			AdEntity entity;
			switch (providers.get(i)) {
			case APPLOVIN:
				entity = new ApplovinAdEntity(providers.get(i), formats.get(i), ids.get(i), this);
				break;
			case MOBFOX:
				entity = new MobFoxAdEntity(providers.get(i), formats.get(i), ids.get(i), this);
				break;
			// The enum has three providers, so this branch is SMARTADSERVER.
			default:
				entity = new SmartAdServer(providers.get(i), formats.get(i), ids.get(i), this);
				break;
			}
			entity.init();
			entities.add(entity);
		}
	}

	public void requestBanner(Context ctx){
		ask(AdManager.AdFormat.BANNER, ctx, 0);
	}

	public void showInterstitial(Context ctx){
		ask(AdManager.AdFormat.INTERSTITIAL, ctx, 0);
	}

	public void showVideo(Context ctx){
		ask(AdManager.AdFormat.VIDEO, ctx, 0);
	}

	void onAdFailed(AdEntity entity){
		// Example: with BANNER A, INTERSTITIAL B, BANNER C, a failure from A resumes at 1, skips B
		// and asks C; a failure from C finds nothing. An entity not in the list gives indexOf -1,
		// so the search restarts at 0.
		ask(entity.format, ctx, entities.indexOf(entity) + 1);
	}

	private void ask(AdManager.AdFormat format, Context ctx, int from){
		this.ctx = ctx;
		for(int i=from;i<entities.size();i++){
			AdEntity entity = entities.get(i);
			if(entity.format != format)continue;
			if(format == AdManager.AdFormat.BANNER)entity.requestBannerView(ctx);
			else if(format == AdManager.AdFormat.INTERSTITIAL)entity.showInterstitial(ctx);
			else entity.showVideo(ctx);
			// Only the first match is asked; later ones are reached only through onAdFailed.
			return;
		}
	}

	public void onPause(){
		for(AdEntity entity : entities)entity.onPause();
	}

	public void onResume(){
		for(AdEntity entity : entities)entity.onResume();
	}

	public ViewGroup getBannerContainer() {
		return bannerContainer;
	}

	public boolean firstBannerShowed() {
		return firstBannerShowed;
	}

	public void setFirstBannerShowed(boolean firstBannerShowed) {
		this.firstBannerShowed = firstBannerShowed;
	}

	@Override
	public String toString() {
		String s = "";
		for(int i=0;i<providers.size();i++)s += providers.get(i)+" "+formats.get(i)+" "+ids.get(i)+"; ";
		return s;
	}
}
