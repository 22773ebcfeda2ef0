/*
 * Turns message keys into chat text with '&' colour codes translated, reading two shared static
 * Properties tables that loadLanguage fills: language, whose lookups fall back to defaultLanguage.
 * In single-language mode a key is prefixed with the configured language code and a dash, so "f6"
 * under "ger" becomes "ger-f6". In multiple mode the prefix comes from the player's client locale,
 * read by reflection, falling back to the configured code. The two-argument variants join two
 * looked-up parts and use the literal text for a part that is missing. Static setters and getters
 * expose the settings that loadLanguage reads and writes.
 */
package jalriLin;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class getLanguage {
	
	/**
	 * Holds the loaded language properties and looks up the messages,
	 * falling back to the default language properties.
	 */
	
	//Multiplesprache von Minecraft ->
	private enum  giveMinecraftLanguage {
		
	  	  /**
	  	   * valueOf matches the client locale string against these constant names, so only these
	  	   * exact spellings map to a prefix; not_found supplies the bare dash that is appended to
	  	   * the configured code.
	  	   */
	  	  de_DE("ger-"),
	  	  fr_FR("fre-"),
	  	  en_GB("eng-"),
	  	  en_UK("eng-"),
		  not_found("-");
		  
		  private String value;
		  
		  private giveMinecraftLanguage(String s) {
		    value = s;
		  }
		  
		  private String getValue() {
		    return value;
		  }
	  	};

	/**
	 * These are the names loadLanguage accepts as a configured language, and the base names of the
	 * language files, e.g. eng.properties.
	 */
	public enum  giveLanguage {
	  	  ger,  
	  	  fre,
	  	  multi,
	  	  eng
	  	}; 
	  	
	public static Properties defaultLanguage = new Properties();
	/**
	 * Because defaultLanguage is passed as defaults, getProperty on language returns the default
	 * entry for a key absent from language, while containsKey looks only at language itself; that
	 * is why every lookup tests both tables.
	 */
	public static Properties  language = new Properties(defaultLanguage);
	
	static boolean multiple = false;
	static String setConfigLanguage = "eng";
	static String defaultConfigLanguage = "eng";
	static String pluginPathLanguage ="plugins/MTPPlugin-Fishing/language/";
	static String jarPathLanguage ="/jalriLin/";
	static String fileExtension ="properties";
	static String aLineAddMissing = "#Mtp Fish adding missing values v%version%";
	static String tempSearchMissingFile = "Missing.properties";


	//Get Language Message
	public static String getMsg(String msg){
		
		// A key present in either table yields its text; otherwise a red error line naming the key
		// is returned instead of null.
		if(language.containsKey(msg) || defaultLanguage.containsKey(msg)) {
		     return ChatColor.translateAlternateColorCodes('&', language.getProperty(msg));
		}else {
			return "\u00a7cLanguage Translate ERROR ? \u00a7a"+msg+" \u00a7a= ... \u00a7cnot Found";
		}
	}
	
	public static String getMsg(String msg,String defaultMsg){
		
		// There are four cases. Both keys found in the same table gives value plus value. msg
		// missing but defaultMsg found gives msg's literal text followed by defaultMsg's value.
		// Neither found gives defaultMsg's literal text. Any other case gives msg's value followed
		// by defaultMsg's literal text. Example: msg missing and defaultMsg mapped to "&aok"
		// returns msg's text followed by a green "ok".
		if((language.containsKey(msg)&&language.containsKey(defaultMsg))||(defaultLanguage.containsKey(msg)&&defaultLanguage.containsKey(defaultMsg))) {
		     return ChatColor.translateAlternateColorCodes('&', language.getProperty(msg)+language.getProperty(defaultMsg));
		}else if(!(language.containsKey(msg))&& !(defaultLanguage.containsKey(msg))){
			if((language.containsKey(defaultMsg))||(defaultLanguage.containsKey(defaultMsg))){
				return ChatColor.translateAlternateColorCodes('&', msg+language.getProperty(defaultMsg));
			}else {
				return ChatColor.translateAlternateColorCodes('&', defaultMsg);
			}
		}else{
			return ChatColor.translateAlternateColorCodes('&', language.getProperty(msg)+defaultMsg);
		}
	}
	
	@SuppressWarnings("deprecation")
	public static String getMultiMsg(String msg,Player p){
		
		if(!multiple) {
			// Single-language mode ignores the player: with config "eng" the key looked up is
			// "eng-" plus msg.
			return getMsg(setConfigLanguage+giveMinecraftLanguage.valueOf("not_found").getValue().trim()+msg);
		}else {
			
			String languagePlayer = null;
			String setLanguage = null;
			
			if(p != null) {
				languagePlayer = getMinecraftLanguage(p);
				// An unknown locale, including "notFound", makes valueOf throw, which leaves
				// setLanguage null so the configured prefix is used below.
				try{
					setLanguage=giveMinecraftLanguage.valueOf(languagePlayer).getValue().trim();
				}catch (Exception e){
					setLanguage = null;
				}
			}
			
			if(setLanguage == null || setLanguage.length() == 0){
				setLanguage = setConfigLanguage+giveMinecraftLanguage.valueOf("not_found").getValue().trim();
			}		
			
		    //Message not contains
			if(!language.containsKey(setLanguage+msg)&&!defaultLanguage.containsKey(setLanguage+msg)){
				
				// The error text includes the prefixed key, e.g. "ger-f6", to show which lookup
				// failed.
				return "\u00a7cLanguage Translate ERROR ? \u00a7a"+setLanguage+msg+" \u00a7a= ... \u00a7cnot Found";
			//Message contains
			  }else {															
			     return ChatColor.translateAlternateColorCodes('&', language.getProperty(setLanguage+msg));
			   }
		}	
	}
	
	@SuppressWarnings("deprecation")
	public static String getMultiMsg(String msg,String defaultMsg,Player p){
		
		if(!multiple) {
			String noMultiple = getMsg(setConfigLanguage+giveMinecraftLanguage.valueOf("not_found").getValue().trim()+msg, setConfigLanguage+giveMinecraftLanguage.valueOf("not_found").getValue().trim()+defaultMsg);
			// Every occurrence of the configured prefix is removed from the joined result, which
			// strips it from any literal key text that getMsg substituted.
			return noMultiple.replace(setConfigLanguage+giveMinecraftLanguage.valueOf("not_found").getValue().trim(), "").replace(setConfigLanguage+giveMinecraftLanguage.valueOf("not_found").getValue().trim(), "");
		}else {
			
			String languagePlayer = null;
			String setLanguage = null;
			
			if(p != null) {
				languagePlayer = getMinecraftLanguage(p);
				try{
					setLanguage=giveMinecraftLanguage.valueOf(languagePlayer).getValue().trim();
				}catch (Exception e){
					setLanguage = null;
				}
			}
			
			if(setLanguage == null || setLanguage.length() == 0){
				setLanguage = setConfigLanguage+giveMinecraftLanguage.valueOf("not_found").getValue().trim();
			}		
			
		    //Both messages contain
			if(language.containsKey(setLanguage+msg)&&language.containsKey(setLanguage+defaultMsg)||(defaultLanguage.containsKey(setLanguage+msg)&&defaultLanguage.containsKey(setLanguage+defaultMsg))){
				return ChatColor.translateAlternateColorCodes('&', language.getProperty(setLanguage+msg)+language.getProperty(setLanguage+defaultMsg));
			}else if(!(language.containsKey(setLanguage+msg))&& !(defaultLanguage.containsKey(setLanguage+msg))){
				if((language.containsKey(setLanguage+defaultMsg))||(defaultLanguage.containsKey(setLanguage+defaultMsg))){
					return ChatColor.translateAlternateColorCodes('&', msg+language.getProperty(setLanguage+defaultMsg));
				}else {
					return ChatColor.translateAlternateColorCodes('&', defaultMsg);
				}
			  //Message contains
			}else{
				return ChatColor.translateAlternateColorCodes('&', language.getProperty(setLanguage+msg)+defaultMsg);
			}
		}	
	}
	
	public static String getMinecraftLanguage(org.bukkit.entity.Player player){
		try {
		    // Calls getHandle on the player's runtime class and reads its locale field; if
		    // getMethod finds no such method it returns null and invoke throws, so every failure
		    // ends in "notFound".
		    Object ep = getMethod("getHandle", player.getClass()).invoke(player, (Object[]) null);
		    // getDeclaredField searches only the handle's own class, not its superclasses.
		    Field f = ep.getClass().getDeclaredField("locale");
		    f.setAccessible(true);
		    String language=(String)f.get(ep);
		    return language;
		} catch (Exception e) {
		    return "notFound";
		}
		}

		/**
		 * Returns the first declared method with that name, ignoring parameter types, or null;
		 * inherited methods are not searched.
		 */
		private static Method getMethod(String name, Class<?> clazz) {
		    for (Method m : clazz.getDeclaredMethods()) {
		        if (m.getName().equals(name)) return m;
		    }
		    return null;
		}
	
	
	/**
	 * loadLanguage sets this to true only after every language file loaded; both getMultiMsg
	 * variants branch on it.
	 */
	public static void setMultipleLanguage(boolean onOff){
		multiple = onOff;
	}
	public static boolean getMultipleLanguage(){
		return multiple;
	}
	
	public static void setConfigLanguage(String newConfigLanguage){
		setConfigLanguage = newConfigLanguage;
	}
	public static String getConfigLanguage(){
		return setConfigLanguage;
	}

	public static String getPluginPathLanguage(){
		return pluginPathLanguage;
	}
	
	public static String getDefaultConfigLanguage(){
		return defaultConfigLanguage;
	}
	
	public static String getJarPathLanguage(){
		return jarPathLanguage;
	}
	
	public static String getFileExtension(){
		return fileExtension;
	}
	
	public static String getAlineAddMissing(){
		return aLineAddMissing;
	}
	public static String getTempSearchMissingFile(){
		return tempSearchMissingFile;
	}
}
