/*
 * Fills {name} placeholders in text with device values looked up through VariableManager,
 * optionally URL-encoding and JSON-escaping each value, and can also replace listed names with the
 * word Unknown. A name is one or more word characters inside braces; a name with no stored value
 * also becomes Unknown, with no encoding.
 */
package com.alvetra.caponate.util;

import com.caponate.functionscript.variables.VariableManager;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//sustituye las variables {nombre} de un texto
public class GlobalVariablesManager {

	private static GlobalVariablesManager instance = null;
	private static final Pattern VARIABLE = Pattern.compile("\\{(\\w+)\\}");

	public static GlobalVariablesManager getInstance(){
		if (instance == null){
			instance = new GlobalVariablesManager();
		}

		return instance;
	}

	public void clean(){
		instance = null;
	}

	public String cleanBlackListedVariablesFromString(String text, List<String> blackList){
		// Plain text replacement, not a regex: with blackList ["language"], "lang={language}"
		// becomes "lang=Unknown".
		for(String name : blackList)text = text.replace("{"+name+"}", "Unknown");
		return text;
	}

	public String replaceValues(String text, boolean urlEncode, boolean jsonEscape){
		Matcher matcher = VARIABLE.matcher(text);
		StringBuffer result = new StringBuffer();
		while(matcher.find()){
			String value = VariableManager.getValue(matcher.group(1));
			if(value == null){
				value = "Unknown";
			}else{
				// When both flags are set, URL encoding runs first and JSON escaping applies to
				// its output.
				if(urlEncode)value = urlEncode(value);
				if(jsonEscape){
					String quoted = JSONObject.quote(value);
					// quote wraps the escaped value in double quotes, which are cut off so it fits
					// inside an existing JSON string.
					value = quoted.substring(1, quoted.length()-1);
				}
			}
			// quoteReplacement keeps $ and backslashes in a value from being read as group
			// references.
			matcher.appendReplacement(result, Matcher.quoteReplacement(value));
		}
		matcher.appendTail(result);
		return result.toString();
	}

	private String urlEncode(String value){
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
