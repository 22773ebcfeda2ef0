/*
 * Fills the shared language tables in getLanguage once, from the constructor, choosing between
 * files packed in the jar and editable files in the plugin's language folder. The configured name
 * is first checked against giveLanguage, falling back to the default code. Then one of three paths
 * runs: all jar files merged for multiple mode; the one jar file alone; or the external file (the
 * jar copy if it is absent) plus the jar copy as defaults, optionally followed by missingLanguage
 * updates and a merge of every external file. The missing flag, shared with both helpers, records
 * whether an external file was read.
 */
package jalriLin;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class loadLanguage {
	   
	   boolean giveLanguageOkay;
	   boolean missing = false;
	   /**
	    * Field initialisers copy the static settings before the constructor body runs, so
	    * setConfigLanguage starts as the current static value and is overwritten below.
	    */
	   String setConfigLanguage =  getLanguage.setConfigLanguage;
	   String setDefaultConfigLanguage = getLanguage.defaultConfigLanguage;
	   String pluginPathLanguage = getLanguage.pluginPathLanguage;
	   String jarPathLanguage = getLanguage.jarPathLanguage;
	   String fileExtension = getLanguage.fileExtension;

	public loadLanguage(String configLanguage,String version,boolean addAllMissing, boolean addOnlyMissing, boolean onlyIntern,boolean multipleOn){
		
		//Use the config language if it is known
		for (getLanguage.giveLanguage s : getLanguage.giveLanguage.values()){
			   // The match against the enum names is exact and case-sensitive; e.g. "ENG" is
			   // rejected and the default is used.
			   if(configLanguage.equals(s.toString())){
				   giveLanguageOkay = true;
				   getLanguage.setConfigLanguage=configLanguage;
				   setConfigLanguage=configLanguage;
			   break;
			   }
		 }
		 //default Language are Used
		 if(!giveLanguageOkay){
				   getLanguage.setConfigLanguage=getLanguage.getDefaultConfigLanguage();
				   setConfigLanguage=setDefaultConfigLanguage;
		 }

	     //Multiple Language try
	     if(multipleOn&&onlyIntern){
	    	 
	    	 InputStream is;
	    	 int languageAll = 0;
	    	 
	    	 Properties tempLanguage = new Properties();  	
	    	 
	    	  for (getLanguage.giveLanguage s : getLanguage.giveLanguage.values()){
		    	       // Each jar file is loaded into a scratch table, merged into language, and
		    	       // the scratch is cleared. A missing resource gives a null stream, load
		    	       // throws, and that language is not counted.
		    	       is=getResource(jarPathLanguage+s.toString()+"."+fileExtension,false,true);
		        	   try {
		        		   tempLanguage.load(is); 
		        		   getLanguage.language.putAll(tempLanguage);
		        		   is.close();
		        		   languageAll++;
		        	   }catch (Exception e){
		        		   System.err.println("Multiple OnlyInterne Language File ERROR: "+e);
		        	   }
		        	   tempLanguage.clear();
	    	  }
	    	  
	    	  /**
	    	   * Now Ready
	    	   */
	    	  
	    	  if(languageAll==getLanguage.giveLanguage.values().length){
	    		  // Only a full count turns on multiple mode; the early return skips the external
	    		  // and default loading.
	    		  getLanguage.setMultipleLanguage(true); 
	    	  }
	    	 return;
	    	 
	    //onlyIntern
	    } else if(onlyIntern) {
	    	
	    	/**
	    	 * Load WithNormalLanguage Interne
	    	 */
	    	InputStream is;
	    		
	    		// With an unknown config name this resolves to the default language's jar file,
	    		// because setConfigLanguage already holds the default.
	    		is=getResource(jarPathLanguage+setConfigLanguage+"."+fileExtension,false,false);
	    		try {
	    			getLanguage.language.load(is); 
	    			is.close();
	    			System.out.println(getLanguage.language.getProperty("load"));
	    		} 
	    		catch (Exception e) {
	    			System.err.println("OnlyInterne Language File ERROR: "+e);
	    		}

	    	 return;
	      }
	    	 
	    /**
		*  Load WithNormalLanguage External
		*/
	      
		//External file
		File file = getFile(setConfigLanguage+"."+fileExtension,false);

		//Interne File Are Load
		if(!file.exists()){
		    // When there is no external file, the jar copy is loaded instead, with a warning.
		    // missing stays false, so no missing-key update or multi-file merge follows.
		    InputStream is=getResource(jarPathLanguage+setConfigLanguage+"."+fileExtension,true,false);
			try {
				getLanguage.language.load(is); 
				is.close();
			} 
			catch (Exception e) {
				System.err.println("Interne Language File ERROR: "+e);
			} 
		//Externe File are Load
		}else{
			try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file))) {
				getLanguage.language.load(bis);
				// Marks that an external file is in use; this flag gates the missing-key update
				// and the multi-file merge below.
				missing=true;
			} 
			catch (Exception e) {
				System.err.println("Externe Language File ERROR: "+e);
			} 
		}
		
		// Default Language Interne are Load
		InputStream is=getResource(jarPathLanguage+setConfigLanguage+"."+fileExtension,false,false);
		try {
			// The jar copy goes into defaultLanguage, so keys absent from an edited external file
			// still resolve through language's defaults.
			getLanguage.defaultLanguage.load(is); 
			is.close();
			System.out.println(getLanguage.language.getProperty("load"));
		} 
		catch (Exception e) {
			System.err.println("Interne Default Language File ERROR: "+e);
		} 
		  
		//Add missing Message to external File
		if(missing && giveLanguageOkay && addAllMissing){
			// addAllMissing takes precedence. addMissing runs only for the configured language
			// when addAllMissing is off, and neither runs for an unrecognised config name.
			missingLanguage.addAllMissing(version);
		}else if(missing && giveLanguageOkay && addOnlyMissing && !addAllMissing){
			missingLanguage.addMissing(setConfigLanguage,version);
		}
		
	    /**
	     * Multiple Language, all other files are external
	     */
	    if(missing && multipleOn){
	    	int languageAll = 0;
	    	Properties tempLanguage = new Properties();
	    	Properties tempDefaultLanguage = new Properties();   
	    	BufferedInputStream bis;
	    	
	    	  for (getLanguage.giveLanguage s : getLanguage.giveLanguage.values()){
	    		    // Languages are visited in enum order, and the loop stops at the first one
	    		    // without an external file, so multiple mode then stays off.
	    		    file = new File(pluginPathLanguage, s.toString()+"."+fileExtension);
	    		    
		    		if(file.exists()){
		        	   try {
		        		   is = getResource(jarPathLanguage+s.toString()+"."+fileExtension,false,true);
		    		       bis = new BufferedInputStream(new FileInputStream(pluginPathLanguage+s.toString()+"."+fileExtension));
		        		   tempLanguage.load(bis); 
		        		   // Each external file is merged into language and its jar copy into
		        		   // defaultLanguage; a failure skips the count but the loop continues.
		        		   tempDefaultLanguage.load(is); 
		        		   getLanguage.language.putAll(tempLanguage);
		        		   getLanguage.defaultLanguage.putAll(tempDefaultLanguage);
		        		   is.close();
		        		   bis.close();
		        		   languageAll++;
		        	   }catch (Exception e){
		        		   System.err.println("Multiple Interne/Externe Language File ERROR: "+e);
		        	   }
		        	   tempLanguage.clear();
		        	   tempDefaultLanguage.clear();
		    	   }else {
		    		   break;
		    	   }
	    	  }
	    	  
	    	  /**
	    	   * Now Ready
	    	   */
	    	  
	    	  if(languageAll==getLanguage.giveLanguage.values().length){
	    		  getLanguage.setMultipleLanguage(true); 
	    	  }
	     }
	}  
	
	// fetches an embedded resource as stream, falling back to the default language
	    public InputStream getResource(final String filename, boolean warn,boolean internal) {
	        // finding the resource
	        if(internal){
	            // Internal requests load the exact path. Otherwise the path is used only for a
	            // recognised language, and any other request loads the default language's jar file
	            // instead.
	            return this.getClass().getResourceAsStream(filename);
	        }else {
	        	if(giveLanguageOkay){
	            	if(warn){
	                    System.err.println("Externe "+filename+" File not Found(config.yml): Load Interne "+filename);
	                    // Clearing missing here means the later update steps are skipped when the
	                    // external file was absent.
	                    missing=false;
	            	}
	            	return this.getClass().getResourceAsStream(filename);
	        	}else{
	                missing=false;
	            	if(warn){
	                    System.err.println("Interne "+filename+" not Found(config.yml): Load Interne "+setDefaultConfigLanguage+"."+fileExtension);
	            	}
	            	final String newExtension = jarPathLanguage+setDefaultConfigLanguage+"."+fileExtension;
	                return this.getClass().getResourceAsStream(newExtension);
	            }
	        }
	    }

	    // returns the language file in the plugin language folder, falling back to the default language
	    public File getFile(final String filename, boolean external) {
	        // finding the resource
	        if(external){
	            // External requests return the named file as is. Non-external requests for an
	            // unrecognised language return the default language's file and clear missing.
	            return new File(pluginPathLanguage, filename);
	        }else{
	        	if(giveLanguageOkay){
	            	return new File(pluginPathLanguage, filename);
	        	}else{
	                missing=false;
	                System.err.println("Externe "+filename+" File not Found: Load Externe "+setDefaultConfigLanguage+fileExtension+"(check config.yml)");
	            	return new File(pluginPathLanguage, (setDefaultConfigLanguage+"."+fileExtension));
	            }
	        }
	    }
	
}
