/*
 * Holds the loaded app model as a lazily created singleton. decode reads the app header from a
 * BinaryReader, then hands the same stream to each manager in a fixed order, builds section lookup
 * tables from asset files and marks itself loaded, while clean resets every manager for a later
 * load. Display helpers size content by the current section's orientation, and asset access
 * switches between the cache directory and bundled assets on the online-loader flag. A one-time
 * install report is posted as JSON on a background thread, key-value helpers persist values in a
 * private preferences file through one shared editor, and a text-to-speech engine is created on
 * demand.
 */
package com.alvetra.caponate.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Point;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.Display;
import android.view.WindowManager;

import com.caponate.functionscript.variables.VariableManager;
import com.alvetra.caponate.ApplicationContextProvider;
import com.alvetra.caponate.R;
import com.alvetra.caponate.action.ActionManager;
import com.alvetra.caponate.ad.AdManager;
import com.alvetra.caponate.bar.BarManager;
import com.alvetra.caponate.globalBodys.GlobalBodysManager;
import com.alvetra.caponate.popup.PopUpManager;
import com.alvetra.caponate.resource.ResourceManager;
import com.alvetra.caponate.section.CalendarMenuSection;
import com.alvetra.caponate.section.ImageMapSection;
import com.alvetra.caponate.section.RSSFeedSection;
import com.alvetra.caponate.section.Section;
import com.alvetra.caponate.section.SectionManager;
import com.alvetra.caponate.section.menu.MenuSection;
import com.alvetra.caponate.section.styles.BasicMenuStyle;
import com.alvetra.caponate.section.styles.CalendarStyle;
import com.alvetra.caponate.section.styles.HorizontalMenuStyle;
import com.alvetra.caponate.section.styles.ImageMapStyle;
import com.alvetra.caponate.section.styles.ListMenuStyle;
import com.alvetra.caponate.section.styles.RssStyle;
import com.alvetra.caponate.section.styles.SectionStyle;
import com.alvetra.caponate.shading.ShadingManager;
import com.alvetra.caponate.tracking.GoogleAnalyticsTracker;
import com.alvetra.caponate.util.AudioPlayerManager;
import com.alvetra.caponate.util.BinaryReader;
import com.alvetra.caponate.util.GlobalVariablesManager;
import com.alvetra.caponate.util.Log;
import com.alvetra.caponate.util.Util;
import com.alvetra.caponate.util.config.ConfigManager;
import com.alvetra.caponate.util.externalTriggers.ExternalTriggerManager;
import com.alvetra.caponate.util.notifications.GCMManager;
import com.alvetra.caponate.util.onlineContent.AsynchThreadPoolManager;
import com.alvetra.caponate.util.onlineContent.OnlineImageCacheSimpleDownloader;

import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

//modelo base

public class App implements TextToSpeech.OnInitListener {

	/**
	 * Tag passed to the Log.d calls made by this class.
	 */
	private String DEBUG_TAG = "App";

	/**
	 * Single shared instance; getInstance creates it on first use and clean sets it back to null
	 * so the next call builds a new one.
	 */
	private static App instance = null;
	private String mamtlVersion; // portada hecha con
	private String appName; // nombre de la app
	private String appId; // idApp 
	private String appVersion; // version de la app	
	private String pushKey;
	private int appBuildTime;
	
	/**
	 * Lines of the section.title asset, indexed by section number; getSectionNameById reads it
	 * directly.
	 */
	private String[] sectionNames;
	/**
	 * Maps each section title to its line index; a title repeated in the file keeps the index of
	 * its last line.
	 */
	private HashMap<String, Integer> sectionsNamesResolver = new HashMap<String,Integer>();
	private String[] sectionIDs; // contenidos almacenados en section.id
	/**
	 * Maps each line of section.id to its index, the reverse of sectionIntIDToCapoIDResolver.
	 */
	private HashMap<String, Integer> sectionsCapoIDsResolver = new HashMap<String,Integer>();
	private HashMap<Integer, String> sectionIntIDToCapoIDResolver = new HashMap<Integer,String>();
	
	/**
	 * Set in the constructor from the allowGoogle string resource; only the exact value "1" makes
	 * it true.
	 */
	private boolean allowGoogleMaps = true;
	
	// online loader
	private boolean onlineLoader = false;
	/**
	 * Becomes true only as the last step of decode, so it stays false if any decoding step throws.
	 */
	private boolean loaded=false;
	
	/******** Preferences*/
	private SharedPreferences sharedPrefs;
	/**
	 * One editor shared by all store methods; each of them commits right after its put, so the
	 * write is finished when the method returns.
	 */
	private SharedPreferences.Editor prefsEditor;
	
	/**
	 * Creation has no locking, and the first call must come after ApplicationContextProvider has a
	 * context, since the constructor reads resources and preferences from it.
	 */
	public static App getInstance(){
		if (instance == null){
			instance = new App();
		}
		
		return instance;
	}
	
	public App(){
		allowGoogleMaps = ApplicationContextProvider.getContext().getResources().getString(R.string.allowGoogle).equals("1");
		// Values kept through the store and retrieve methods live in this private file, separate
		// from the default preferences that trySendDownload uses.
		sharedPrefs = ApplicationContextProvider.getContext().getSharedPreferences("shared_preferences", Context.MODE_PRIVATE);
		prefsEditor = sharedPrefs.edit();
	}

	//limpia la memoria de todos los elementos
	//para siguientes cargas
	public void clean(){
		// Dropping the singleton makes the next getInstance construct a new App with empty
		// resolver maps; nulling the maps below only affects this discarded object.
		instance = null;
		sectionsNamesResolver = null;
		sectionsCapoIDsResolver = null;
		sectionIntIDToCapoIDResolver = null;
		
		loaded=false;
		//shading /general
		ShadingManager.getInstance().clean();
		//resources
		ResourceManager.getInstance().clean();
		//actions
		ActionManager.getInstance().clean();
		//Ads
		AdManager.getInstance().clean();
		//GA tracker
		GoogleAnalyticsTracker.getInstance().clean();
		//popup
		PopUpManager.getInstance().clean();
		//bars
		BarManager.getInstance().clean();
		//sections
		SectionManager.getInstance().clean();
		//config
		ConfigManager.getInstance().clean();
		//global bodys
		GlobalBodysManager.getInstance().clean();
		//push manager
		GCMManager.getInstance().clean();
		//variables globales
		GlobalVariablesManager.getInstance().clean();
		//reproductor de audio GLOBAL
		AudioPlayerManager.getInstance().clean();
		//descargar ficheros
		OnlineImageCacheSimpleDownloader.getInstance().clean();
		//limpiar asynctask manager..
		AsynchThreadPoolManager.getInstance().clean();
		//triggers externos
		ExternalTriggerManager.getInstance().clean();
	}
	
	/**
	 * Reads the app description strictly in stream order: every manager consumes its own block
	 * from the same reader, so reordering or removing a call misaligns every later read. A read
	 * failure propagates as IOException and leaves loaded false.
	 */
	public void decode(Activity activity, Handler threadWorker, BinaryReader stream) throws IOException{
		// The header is read with a fixed length of 10, unlike the strings that follow it.
		mamtlVersion = stream.readStringOfLength(10);
		appName = stream.readString();
		appId = stream.readString();
		
		// appId must parse as an int; a non-numeric id throws NumberFormatException and decoding
		// stops here. The parsed value is kept under "idApp" in the private preferences.
		storeIntValue("idApp", Integer.parseInt(appId));
		
		appVersion = stream.readString();
		
		/** bloque configuration **/
		ConfigManager.getInstance().decode(activity, stream);
		// The thread pool receives the worker handler only when the configuration just decoded
		// enables preload mode, so this must follow ConfigManager.decode.
		if(ConfigManager.getInstance().isPreloadModeEnabled()){AsynchThreadPoolManager.getInstance().init(threadWorker);}
		
		appBuildTime = stream.readInt();
		@SuppressWarnings("unused")
		byte iOS = stream.readByte();
		stream.skipBytes(8);
		
		ShadingManager.getInstance().decode(stream);
		ResourceManager.getInstance().decode(stream);
		
		// The default styles sit between the resources and the actions in the stream, so this call
		// has to stay in this position.
		decodeDefaultStyles(stream);
		
		ActionManager.getInstance().decode(stream);
		AdManager.getInstance().decode(stream);
		
		// clave e id de GA: se leen y se descartan
		byte tieneGA = stream.readByte();
		// The two strings are in the stream only when the flag byte is 1; any other value means
		// nothing follows for this block.
		if(tieneGA == 1){
			stream.readString();
			stream.readString();
		}
		
		PopUpManager.getInstance().decode(stream);
		BarManager.getInstance().decode(stream);
		ExternalTriggerManager.getInstance().decode(stream);
		GCMManager.getInstance().decode(activity, stream);
		GlobalBodysManager.getInstance().decode(stream);
		SectionManager.getInstance().decode(stream);
		
		// The three lookup tables come from the section.title and section.id files rather than
		// from the stream, and are built once SectionManager has decoded.
		decodeSectionNamesResolver();
		decodeSectionCapoIDsResolver();
		// Runs after decodeSectionCapoIDsResolver so it can reuse the sectionIDs array already
		// loaded.
		decodeSectionIntIDToCapoIDResolver();
		
		VariableManager.init(activity);
		
		loaded =true;
	}
	
	/**
	 * Each style block is preceded by a count byte that must match the expected value, otherwise
	 * an Error, not an IOException, aborts decode. For the menu block the count also picks the
	 * style class: 8 reads a list style, 11 a basic style and 10 a horizontal style.
	 */
	private void decodeDefaultStyles(BinaryReader stream) throws IOException{
		
		Section.setSectionDefaultStyles( new SectionStyle(stream));
		
		byte nStyles = stream.readByte();
		if(nStyles == 8)MenuSection.setMenuDefaultStyles( new ListMenuStyle(stream));
		else if(nStyles == 11)MenuSection.setMenuDefaultStyles( new BasicMenuStyle(stream));
		else if(nStyles == 10)MenuSection.setMenuDefaultStyles( new HorizontalMenuStyle(stream));
		else throw new Error("bad nStyles for menu section");
		
		nStyles = stream.readByte();
		// For calendars, any count other than 17 first consumes that many bytes and then throws.
		if(nStyles != 17)
		{	int i=0;
			//hasta que este certificada
			while(i<nStyles){
				stream.readByte();
				i++;
			}
		
			throw new Error("El numero de estilos de calendarSection no es correcto");	
		}
		
		CalendarMenuSection.setCalendarDefaultStyle(new CalendarStyle(stream));
		
		nStyles = stream.readByte();
		if(nStyles != 5)
			throw new Error("El numero de estilos de imageMapSection no es correcto");
		
		ImageMapSection.setImageMapDefaultStyles(new ImageMapStyle(stream));	
		
		nStyles = stream.readByte();
		if(nStyles != 6)
			throw new Error("El numero de estilos de RSSFeedSection no es correcto");
		
		RSSFeedSection.setRssDefaultStyles(new RssStyle(stream));	
		
		// One byte after the RSS style is consumed and ignored, which leaves the stream at the
		// start of the ActionManager block.
		stream.readByte();
	}
	
	/**
	 * Writes the header fields at the given depth, indented with one tab per level, and asks each
	 * manager to log one level deeper; depth 0 prints these lines unindented and passes 1 to the
	 * managers.
	 */
	private void log(int deepth){
		String line = "";
		
		for(int i=0;i<deepth;i++)line+="\t";
		
		deepth++;
		
		Log.d(DEBUG_TAG, line+"mamtlVersion:"+mamtlVersion);
		Log.d(DEBUG_TAG, line+"mamtlVersion:"+appName);
		Log.d(DEBUG_TAG, line+"appId:"+getAppId());
		Log.d(DEBUG_TAG, line+"appVersion:"+appVersion);
		Log.d(DEBUG_TAG, line+"appBuildTime:"+getAppBuildTime());
		
		
		if(pushKey!=null){
		    Log.d(DEBUG_TAG, line+"PushKey:"+pushKey);
		}else{
			Log.d(DEBUG_TAG, line+"PushKey: null");
		}
		
		ShadingManager.getInstance().log(deepth);
		
		ResourceManager.getInstance().log(deepth);
		
		ActionManager.getInstance().log(deepth);
		
		AdManager.getInstance().log(deepth);
		
		PopUpManager.getInstance().log(deepth);
		
		BarManager.getInstance().log(deepth);
		
		SectionManager.getInstance().log(deepth);
	}
	
	/**
	 * Returns the shorter display side in pixels whatever way the device is held: a 1920x1080
	 * reading and a 1080x1920 reading both give 1080.
	 */
	public int getSmallSideSize(){
		//display size in pixels
		WindowManager wm = (WindowManager) ApplicationContextProvider.getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		
		display.getSize(size);
		
		if(size.x > size.y){
			return size.y;
		}else{
			return size.x;
		}
	}
	
	/**
	 * Width follows the current section's orientation rather than the device: portrait sections
	 * get the short side and landscape sections the long side, so on a 1080x1920 screen a
	 * landscape section reports 1920 even while the device is upright. Other orientations take the
	 * width the display reports now. SectionManager must already have a current section.
	 */
	public int getRealWidth(){
		int width; 
		Section currentSection = SectionManager.getInstance().getCurrentSection();
		if(currentSection.getOrientation() == Section.Orientation.PORTRAIT){
			width = getSmallSideSize();
		}else if(currentSection.getOrientation() == Section.Orientation.LANDSCAPE){
			width = getBigSideSize();
		}else{
			WindowManager wm = (WindowManager) ApplicationContextProvider.getContext().getSystemService(Context.WINDOW_SERVICE);
	    	Display display = wm.getDefaultDisplay();
	    	Point size = new Point();
	    	display.getSize(size); 
			width = size.x;
		}
		
		return width;		
	}
	
	/**
	 * Longer display side, the counterpart of getSmallSideSize.
	 */
	public int getBigSideSize(){
		WindowManager wm = (WindowManager) ApplicationContextProvider.getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		
		display.getSize(size);
		
		if(size.x > size.y){
			return size.x;
		}else{
			return size.y;
		}
	}
	
	/**
	 * Mirror of getRealWidth: portrait takes the long side, landscape the short side, other
	 * orientations the display's current height.
	 */
	public int getRealHeight(){
		int height; 
		Section currentSection = SectionManager.getInstance().getCurrentSection();
		if(currentSection.getOrientation() == Section.Orientation.PORTRAIT){
			height = getBigSideSize();
		}else if(currentSection.getOrientation() == Section.Orientation.LANDSCAPE){
			height = getSmallSideSize();
		}else{
			WindowManager wm = (WindowManager) ApplicationContextProvider.getContext().getSystemService(Context.WINDOW_SERVICE);
	    	Display display = wm.getDefaultDisplay();
	    	Point size = new Point();
	    	display.getSize(size); 
	    	height = size.y;
		}
		
		return height;
		
	}
	
	public boolean isLoaded() {
		return loaded;
	}
	
	
	/**
	 * With the online loader the file comes from the app cache directory, otherwise from the
	 * bundled assets. The caller owns the returned stream and must close it, and a missing file
	 * raises an IOException in either branch.
	 */
	public InputStream getAssetsFile(String name) throws IOException{
		InputStream is; 
		
		if(isOnlineLoader()){
			is = new FileInputStream(ApplicationContextProvider.getContext().getCacheDir() + "/" + name);
		}else{
			AssetManager assets = ApplicationContextProvider.getContext().getAssets();
			is = assets.open(name);
		}
		
		return is;
	}
	
	/**
	 * Gives the byte length of the file from the same place getAssetsFile would open it; in the
	 * cache branch File.length returns 0 for a missing file.
	 */
	public long getAssetsFileSize(String name){
		long tama;
		
		if(isOnlineLoader()){
			File f = new File(ApplicationContextProvider.getContext().getCacheDir() + "/" + name);
			tama=f.length();
		}else{
			AssetManager assets = ApplicationContextProvider.getContext().getAssets();
			try {
				// openFd works only for assets stored uncompressed; for compressed ones it throws
				// and the counting fallback below runs instead.
				AssetFileDescriptor aafd = assets.openFd(name);			
				tama = aafd.getLength();
				aafd.close();
				
			} catch (IOException e) {
				e.printStackTrace();
				
				Log.d(DEBUG_TAG, " Trapicheo!!! ");
				//trapicheo.. en caso de que tenga la extension zip...
				InputStream is;
				// Counts the bytes by reading the whole stream one at a time; if opening or
				// reading fails, the count reached so far (0 when the open failed) is returned as
				// the size.
				int cont=0;
				try {
					is = assets.open(name);
			        while(is.read() !=-1) {
			            cont++;
			        }
			        is.close();
					
				} catch (IOException e1) {
					Log.d(DEBUG_TAG, " Cagada en el trapicheo !!! ");
					
					e1.printStackTrace();
				}
				
				Log.d(DEBUG_TAG, " Cont "+cont);
				
				tama = cont;
				
			}
		}
		
		return tama;
	}
	
	
	/**
	 * Reports the install once: the DOWNLOAD_REGISTERED flag in the default shared preferences is
	 * set only after the server answers 200, so a failed attempt is retried on the next call. The
	 * network work runs on a new thread and this method returns at once.
	 */
	public void trySendDownload(){
		if(!PreferenceManager.getDefaultSharedPreferences(ApplicationContextProvider.getContext()).getBoolean("DOWNLOAD_REGISTERED",false)){
			new Thread(new Runnable(){
		        public void run(){
		        	try {
		        		if(sendDownloadToServer(appId, appVersion)){
		        			//si se ha mandado la descarga
		        			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ApplicationContextProvider.getContext());
		        			SharedPreferences.Editor ed = preferences.edit();
		        			ed.putBoolean("DOWNLOAD_REGISTERED",true);
		        			ed.commit();
							Log.d(DEBUG_TAG,"Download To Server sent successfully");		        			
		        		}		        		
					} catch (Exception e) {
						e.printStackTrace();
					}
		        }
		    }).start();
		}
	}


	/**
	 * Posts the install record and returns true only for an HTTP 200 response; exceptions are
	 * caught and logged, so any failure returns false.
	 */
	private boolean sendDownloadToServer(String appId, String appVersion) {
		// A statsServer string in the private preferences overrides the default endpoint, and the
		// app id is appended to whichever is used.
		String SERVER_URL = retrieveStringValue("statsServer", "https://stats.appbuilder.example/installations/") + appId;
		
		//builder
		String body = "{"+
				"    \"versionApp\":\""+appVersion+"\","+
				"    \"source\":\"android\","+
				"    \"os\":\"Android\","+
				"    \"bundleID\":\"{bundleID}\","+
				"    \"screenSize\":\"{screenSize}\","+
				"    \"language\":\"{language}\","+
				"    \"ISOCountry\":\"{ISOCountry}\","+
				"    \"location\":\"{location}\","+				
				"    \"locality\":\"{locality}\","+
				"    \"adminArea\":\"{adminArea}\","+
				"    \"subAdminArea\":\"{subAdminArea}\","+
				"    \"postalCode\":\"{postalCode}\","+
				"    \"dataConnection\":\"{dataConnection}\","+
				"    \"carrierName\":\"{carrierName}\","+
				"    \"instance\":\"{instance}\","+
				"    \"ADSID\":\"{ADSID}\","+
				"    \"appBuildTime\":\"{appBuildTime}\","+
				"    \"email\":\"{email}\","+
				"    \"deviceInfo\":\"{deviceInfo}\","+
				"    \"deviceType\":\"{deviceType}\","+
				"    \"osVersion\":\"{osVersion}\","+
				
				"    \"storable\": \"{storable}\","+
				
				"    \"wpProductId\": null,"+
				"\t \"phoneNumber\":\"{phoneNumber}\","+
				"\t \"mobileCode\":\"{mobileCode}\","+
				"\t \"screenInches\":\"{screenInches}\","+
				"\t \"densityRatio\":\"{densityRatio}\","+
				"\t \"density\":\"{density}\","+
				"\t \"carrierCode\":\"{carrierCode}\","+
				"\t \"carrierCountry\":\"{carrierCountry}\""+
				"}";
		
		//clean blackListed parameters
		body = GlobalVariablesManager.getInstance().cleanBlackListedVariablesFromString(body, ConfigManager.getInstance().getDataGatheringBlackList());
				
		//replace values
		body = GlobalVariablesManager.getInstance().replaceValues(body, false, true);
		// After the blacklisted placeholders are removed and the others filled in, any value that
		// resolved to the quoted text Unknown is sent as a JSON null, for example
		// "carrierName":"Unknown" becomes "carrierName":null.
		body = body.replaceAll("\"Unknown\"", "null");
		
		HttpURLConnection httpUC = null;
        try {
            URL url = new URL(SERVER_URL);
            httpUC = (HttpURLConnection) url.openConnection();
				
            // Timeouts are in milliseconds: 15 s to connect and 10 s to read.
            httpUC.setConnectTimeout(15 * 1000);
            httpUC.setReadTimeout(10 * 1000);
            // Enabling output makes HttpURLConnection send the request as a POST.
            httpUC.setDoOutput(true);               
            httpUC.setRequestProperty("Content-Type", "application/json");
			
			DataOutputStream wr = new DataOutputStream (
					httpUC.getOutputStream());
			
			BufferedWriter w = new BufferedWriter(
					new OutputStreamWriter(wr, "UTF-8"));
			
			// The body goes out as UTF-8 through the writer, whose close flushes it into the
			// request.
			w.write(body);
			w.close();
			wr.flush();
			wr.close();

            httpUC.connect();
            
          //Log where response is stored
            Log.d("Reponse Header", "StatusLine:"
    		        + httpUC.getResponseCode());

    		//Pull all the header data and log it
    		Map<String, List<String>> stringListMap = httpUC.getHeaderFields();
    		// Logs each response header as its key followed by its values, each prefixed with a
    		// comma, for example Content-Type=, application/json.
    		Iterator<String> it = stringListMap.keySet().iterator();
    		
    			
    			while (it.hasNext()) {  
    				StringBuilder out = new StringBuilder();
    				String key = it.next();
    				List<String> li = stringListMap.get(key);
    				out.append(key + "=");
    				
    				for (int i = 0; i < li.size(); i++) {
    					out.append(", "+ li.get(i));	            		
    				}
    				
    				Log.d("Reponse Header", out.toString());	
    				
    			}

        } catch (Exception E) {    
        	Log.d("Exception While Connecting", E.getMessage()+"");
        	E.printStackTrace();
		}
      
        // The status is read again outside the first try so a failure there still yields a result;
        // if the connection was never created, the null reference throws here and isOk stays
        // false, and disconnect in finally runs when the connection exists.
        boolean isOk = false;
        try {
            isOk = (httpUC.getResponseCode() == 200) ;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(httpUC != null)httpUC.disconnect();
		}

        return isOk;
	}

	//TEXT TO SPEECH -- READ TEXT
  	private TextToSpeech tts;
   	
  	/**
  	 * Creates the engine on first call with this App as its init listener; later calls return the
  	 * same engine even when passed a different context.
  	 */
  	public TextToSpeech getTts(Context ctx)
  	{
  		if(tts==null){
  			tts = new TextToSpeech(ctx, this);
  		}  		
  		return tts;
  		
  	}

	@Override
	public void onInit(int status) {
		// Only a successful init sets the language, using the locale codes spa and ESP; on failure
		// the engine keeps its default.
		if(status == TextToSpeech.SUCCESS){
			Locale loc = new Locale("spa", "ESP"); //el locale inicial es el español siempre
			tts.setLanguage(loc);
		}
			
	  }
	
	//datos globales
  	private void decodeSectionNamesResolver(){
  		try {
			sectionNames = Util.loadLinesUTF8(getAssetsFile("section.title"));
  	        if( sectionNames != null ){
  	            sectionsNamesResolver = new HashMap<String,Integer>();
  	            int i, len = sectionNames.length;
  	            for( i=0; i<len; i++ ){
  	            	sectionsNamesResolver.put(sectionNames[i], i);
  	                System.out.println("sectionNames: " + sectionNames[i] + " -> " + i);
  	            }
  	        }
  		} catch (IOException e) {
			e.printStackTrace();
		}
  		
  	}
  	
  	private void decodeSectionCapoIDsResolver(){
  		// Same scheme for section.id: each line maps to its index, and a repeated id keeps the
  		// index of its last occurrence.
  		try {
  			sectionIDs = Util.loadLines(getAssetsFile("section.id"));
  	        if( sectionIDs != null ){
  	            sectionsCapoIDsResolver = new HashMap<String,Integer>();
  	            int i, len = sectionIDs.length;
  	            for( i=0; i<len; i++ ){
  	            	sectionsCapoIDsResolver.put(sectionIDs[i], i);
  	                System.out.println("sectionIDs: " + sectionIDs[i] + " -> " + i);
  	            }
  	        }
  		} catch (IOException e) {
			e.printStackTrace();
		}
  		
  	}
  	
  	private void decodeSectionIntIDToCapoIDResolver(){
  		try {
  			// Reuses the array filled by decodeSectionCapoIDsResolver and reads the file again
  			// only when that load left it null.
  			if(sectionIDs == null)sectionIDs = Util.loadLines(getAssetsFile("section.id"));
  	        if( sectionIDs != null ){
  	        	sectionIntIDToCapoIDResolver = new HashMap<Integer,String>();
  	            int i, len = sectionIDs.length;
  	            for( i=0; i<len; i++ ){
  	            	sectionIntIDToCapoIDResolver.put(i, sectionIDs[i]);
  	                System.out.println("sectionNames: " + sectionIDs[i] + " -> " + i);
  	            }
  	        }
  		} catch (IOException e) {
			e.printStackTrace();
		}
  		
  	}
  	
  	
  	/**
  	 * The disabled state and its message persist in the private preferences, reading false and an
  	 * empty string when never set.
  	 */
  	public boolean isDisabled() {
  		return sharedPrefs.getBoolean("disabled", false);
	}

	public void setDisabled(boolean disabled) {
		prefsEditor.putBoolean("disabled", disabled);
	    prefsEditor.commit();
	}
	
	
	public String getDisabledMessage() {
		return sharedPrefs.getString("disabledMessage", "");
	}

	public void setDisabledMessage(String disabledMessage) {
		prefsEditor.putString("disabledMessage",disabledMessage);
	    prefsEditor.commit();
	}
	
  	public String getSectionNameById(int id){
  		// Indexes the title lines directly; an id outside 0 to length-1 throws
  		// ArrayIndexOutOfBoundsException.
  		return sectionNames[id];
  	}
	public boolean containsKey(String key){
		return sharedPrefs.contains(key);
	}
	
	public void storeIntValue(String key, int value){
		prefsEditor.putInt(key,value);
	    prefsEditor.commit();	   
	}
	
	public int retrieveIntValue(String key, int defaultValue){
		return sharedPrefs.getInt(key, defaultValue);
	}
	
	public void storeLongValue(String key, long value){
		prefsEditor.putLong(key,value);
	    prefsEditor.commit();	   
	}
	
	public long retrieveLongValue(String key, long defaultValue){
		return sharedPrefs.getLong(key, defaultValue);
	}
	
	public void storeStringValue(String key, String value){
		prefsEditor.putString(key, value);
		prefsEditor.commit();
	}
	
	public String retrieveStringValue(String key, String defaultValue){
		return sharedPrefs.getString(key, defaultValue);
	}

	public void storeBooleanValue(String key, boolean value){
		prefsEditor.putBoolean(key, value);
		prefsEditor.commit();
	}
	
	public boolean retrieveBooleanValue(String key, boolean defaultValue){
		return sharedPrefs.getBoolean(key, defaultValue);
	}
	
	/**
	 * Stores the size under key_size and each element under key_0, key_1 and so on; for key "k"
	 * and the list a, b this writes k_size=2, k_0=a, k_1=b. Storing a shorter list later leaves
	 * the old higher entries in place, but retrieveStringArray reads only up to the new size.
	 */
	public void storeStringArray(String key, ArrayList<String> strings) {
	    // Array size
	    prefsEditor.putInt(key + "_size", strings.size());

	    // Array values
	    for(int i = 0; i < strings.size(); i++) {
	    	prefsEditor.remove(key+"_"+i);
	        prefsEditor.putString(key + "_" + i, strings.get(i));
	    }

	    prefsEditor.commit();
	}
	
	/**
	 * Rebuilds the list from the key_size count; an unknown key gives an empty list and a missing
	 * element is added as null.
	 */
	public ArrayList<String> retrieveStringArray(String key) {  
		ArrayList<String> values = new ArrayList<String>();

	    int size = sharedPrefs.getInt(key + "_size", 0);

	    // Get values
	    for(int i = 0; i < size; i++) {
	        values.add(sharedPrefs.getString(key + "_" + i, null));
	    }

	    return values;
	}
	
	public int getSectionIdByName(String parameter) {
		// A name absent from the map yields null, which throws NullPointerException when unboxed
		// to int.
		return sectionsNamesResolver.get(parameter);
	}
	
	public int getSectionIdByCapoID(String parameter) {
		// As with names, an id absent from the map throws NullPointerException on unboxing.
		return sectionsCapoIDsResolver.get(parameter);
	}
	
	public String getSectionCapoIDByIntID(int parameter) {
		// Returns null for an index with no line in section.id.
		return sectionIntIDToCapoIDResolver.get(parameter);
	}
	
	//Getter setter
	
	public String getAppId() {
		return appId;
	}

	public boolean isGoogleMapsAllowed(){
		return allowGoogleMaps;
	}
	

	public int getAppBuildTime() {
		return appBuildTime;
	}
	
	/**
	 * When true, getAssetsFile and getAssetsFileSize read from the cache directory; it has to be
	 * set before decode, since decode loads the section files through getAssetsFile.
	 */
	public boolean isOnlineLoader() {
		return onlineLoader;
	}

	public void setOnlineLoader(boolean onlineLoader) {
		this.onlineLoader = onlineLoader;
	}

	public String getAppVersion(){
		return appVersion;
	}
	
}
