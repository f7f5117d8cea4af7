package com.bribenex.kiosco.tools;

import android.os.Environment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

public class Util {
	public static String cacheDir="";
	
	/**
	 * Returns last substring from a url, usually the name
	 * @param url 
	 * @return name of the url
	 * 
	 */
	public static String getNameFromUrl(String url){
		// With no '/', lastIndexOf gives -1 and the whole string is returned. A trailing '/' gives
		// "". Example: "x/y/b.jpg" gives "b.jpg".
		return url.substring(url.lastIndexOf("/") + 1, url.length());
	}
	
	/**
	 * edition needs at least 8 characters, split 4/2/2 into path segments. Example: "12345678"
	 * gives "1234/56/78". A shorter value throws StringIndexOutOfBoundsException.
	 */
	public static String getPapeldigitalImage(String edition, String product,String serial, String size, String pagenumber){
		return System.getProperty("kiosco.imageUrl", "http://www.papeldigital.info/") + product + "/" +
						edition.substring(0, 4) + "/" + 
						edition.substring(4, 6) + "/" +
						edition.substring(6, 8) + "/"+
						serial + "/jpg/" +
						size + "/" +
						pagenumber + ".jpg" ;
	}
	
	public static boolean refreshData(long lastStartTics) {
		// 15 min × 60 s × 1000 ms = 900000. Data is stale only when the elapsed time is strictly
		// greater than this.
		final int FIFTEEN_MINUTE_TICS = 900000; //Milliseconds
		final long tics = new Date().getTime();
		return (tics - lastStartTics > FIFTEEN_MINUTE_TICS);
	}
	
	/**
	 * Percent-encodes only lowercase á, é, í, ó, ú as UTF-8 bytes, and spaces as %20. Other
	 * characters, null and "" are returned unchanged.
	 */
	public static String replaceAccent(String statement) {
		if (statement != null && !"".equalsIgnoreCase(statement)) {
			statement = statement.replaceAll("á", "%C3%A1");
			statement = statement.replaceAll("é", "%C3%A9");
			statement = statement.replaceAll("í", "%C3%AD");
			statement = statement.replaceAll("ó", "%C3%B3");
			statement = statement.replaceAll("ú", "%C3%BA");
			statement = statement.replaceAll(" ", "%20");
		}
		return statement;
	}
	
	/**
	 * 
	 * Returns dateFile by fileName
	 * @param CacheDir Dir of files, fileName name of file
	 * @return long ticks in milis
	 * 
	 */
	public static long dateFile(String CacheDir, String fileName){
		// Returns 0 when the file does not exist.
		long theTicks = 0 ;
		File theFile = new File(CacheDir,fileName);
		if (theFile.exists()){
			theTicks = theFile.lastModified();
		}
		return theTicks;
	}
	
	/**
	 * 
	 * Delete files in CacheDir
	 * @param CacheDir Dir of files
	 * 
	 */
	public static void deleteCache(String CacheDir){
		    // Deletes only entries directly inside the directory. A non-empty subdirectory fails
		    // to delete and is logged.
		    File dir = new File(CacheDir);
		    File[] dirFiles = dir.listFiles();
		    if (dirFiles != null) {
		        for (File f : dirFiles){ 
		            if(!f.delete()){
		                System.out.println("Failed to delete "+ f); 
		            } 
		        } 
		    }
		    
		    // Also clear the cached images on external storage
		    String sdState = android.os.Environment.getExternalStorageState();
		    if (sdState.equals(android.os.Environment.MEDIA_MOUNTED)) {
		      File SDCache = new File(android.os.Environment.getExternalStorageDirectory(),"ImageDownloader");
		      
		      File[] sdFiles = SDCache.listFiles();
		      if (sdFiles != null) {
		          for (File f : sdFiles){ 
			            // The delete result is not checked here.
			            f.delete();
		          }
		      }
		    }
	}
	
	/**
	 * Copies in 1024-byte chunks until end of stream. Neither stream is closed, so the caller
	 * keeps ownership of both. A read or write error is rethrown as RuntimeException.
	 */
	public static void CopyStream(InputStream is, OutputStream os)
    {
	    try{
	        final int buffer_size=1024;
	        byte[] bytes=new byte[buffer_size];
	        for(;;)
	        {
	          int count=is.read(bytes, 0, buffer_size);
	          if(count==-1)
	              break;
	          os.write(bytes, 0, count);
	        }
	    }
	    catch(Exception ex){
	    	throw new RuntimeException(ex);
	    }
	}
	
}
