/*
 * Copies bytes from a classpath resource or a file on disk to a target path, with a flag choosing
 * overwrite or append. Both copy routines open a source stream and a target stream, copy, then
 * close everything in finally. The resource copy only prints errors, while the disk copy prints
 * them and also throws an IOException. The public methods are thin wrappers; externCopy first
 * makes sure the source file exists.
 */
package torneVex;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

/**
 * Copies a classpath resource or a disk file to a target path; errors are printed, and a failed
 * disk copy is thrown to the caller.
 */
public class copyFiles {

	// Copy File internal
	private static void copyFileIntern(String defaultFile, String newFilePath, boolean newFileNotReplace) {
	
        final File newFile = new File(newFilePath);
        
        // With newFileNotReplace false the old target is deleted first; with true it is kept and
        // the stream below opens in append mode, so the new bytes go after the old ones.
        if (newFile.exists() &&  newFileNotReplace == false) { 
            newFile.delete();
        }
        
        InputStream inputStream = null;
        OutputStream outputStream = null;
        
		try {
			// getResourceAsStream resolves the name relative to this class's package unless it
			// starts with "/", and gives null when nothing matches; the read then fails and is
			// only printed.
			inputStream = getResource(defaultFile);
	        outputStream = new FileOutputStream(newFile, newFileNotReplace);

	        
	        int read = 0;
	        byte[] bytes = new byte[1024];

	        // Writes only the bytes actually read, so a final chunk of 300 bytes writes 300, not
	        // the full 1024-byte buffer.
	        while ((read = inputStream.read(bytes)) != -1) {
	            outputStream.write(bytes, 0, read);
	        }
			
		} catch (Exception e) {
            System.err.println("File InternOutput ERROR: " + e);
		} finally {
			try {
		        if (inputStream != null) {
		            inputStream.close();
		        }
		        if (outputStream != null) {
		            outputStream.close();
		        }
			} catch (IOException e) {
                System.err.println("File InternClose ERROR: " + e);
			}
		}
	}
	
	// Copy File external
	private static void copyFileExtern(File defaultFile, String newFilePath, boolean newFileNotReplace, boolean defaultFileDelete) throws IOException {
		
        // A missing or unreadable source makes the method return quietly without creating the
        // target.
        if(defaultFile.exists() && defaultFile.canRead()){
            final File newFile = new File(newFilePath);
            if (newFile.exists() && newFileNotReplace == false) { 
                newFile.delete();
            }

            FileInputStream inputStream = null;
            FileOutputStream outputStream = null;
            FileChannel inputChannel = null;
            FileChannel outputChannel = null;
    		try {
    	        inputStream = new FileInputStream(defaultFile);
    	        outputStream = new FileOutputStream(newFile, newFileNotReplace);
    	        inputChannel = inputStream.getChannel();
    	        outputChannel = outputStream.getChannel();
    	        // One transferTo call moves the whole source in a single request; in append mode
    	        // the output channel starts at the end of the existing target.
    	        inputChannel.transferTo(0, inputChannel.size(), outputChannel); 
    		} catch (Exception e) {
                System.err.println("File ExternOutput ERROR: " + e);
                // Wrapping the error lets callers see the failure, unlike the resource copy.
                throw new IOException(e);
    		} finally {
    			try {
    	            if (inputStream != null) {
    	                inputStream.close();
    	            }
    	            if (outputStream != null) {
    	                outputStream.close();
    	            }
    	            if (inputChannel != null) {
    	                inputChannel.close();
    	            }
    	            if (outputChannel != null) {
    	                outputChannel.close();
    	            }
    	            // The source is deleted inside finally, so with defaultFileDelete set it is
    	            // removed even when the copy threw.
    	            if (defaultFileDelete == true) {
    	                defaultFile.delete();
    	            }
    			} catch (IOException e) {
    	            System.err.println("File ExternClose ERROR: " + e);
    			}
    		}
        }
	}
	
	private static InputStream getResource(final String fileName) {
		return copyFiles.class.getResourceAsStream(fileName);
    }
	
	/**
	 * Although it declares IOException, the resource copy only prints its errors, so callers
	 * cannot detect a failed copy.
	 */
	public static void internCopy(final String defaultFile, final String newFile, boolean newFileNotReplace) throws IOException {

		copyFileIntern(defaultFile, newFile, newFileNotReplace);
	}
	
	public static void externCopy(final String defaultFile, final String newFile, boolean newFileNotReplace,boolean defaultFileDelete ) throws IOException {
		
		final File fileToCopy = new File(defaultFile);
		// Creates an empty source when none exists, so the copy still runs and produces an empty
		// or unchanged target; a missing parent directory makes this call throw.
		fileToCopy.createNewFile();

		copyFileExtern(fileToCopy, newFile, newFileNotReplace, defaultFileDelete);
	}
	
}
