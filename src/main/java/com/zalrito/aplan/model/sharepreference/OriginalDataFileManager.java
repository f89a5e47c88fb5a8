/*
 * Gives the app one shared object that resolves relative paths onto device storage and reads and
 * writes text and media files there. Relative directories resolve against external storage when it
 * is mounted, and otherwise against the app's internal files dir. Lookups fall back to the
 * internal files dir when the external copy is missing or empty. Writes go through getEnableFile,
 * which reuses an existing file or builds the directory under the preferred root, then through one
 * of the two write methods. Downloaded media is named after a hash of its URL by getMediaName, so
 * getPicPath can find it again from the same URL.
 */
package com.zalrito.aplan.model.sharepreference;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.zalrito.aplan.config.StoragePaths;
import com.zalrito.aplan.network.HttpRequester;
import com.zalrito.aplan.util.Md5Utils;
import com.zalrito.aplan.util.UrlUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Holds no per-instance state; the single instance only gives callers one shared entry point to
 * the helpers below.
 */
public class OriginalDataFileManager {
	static final String TAG = "OriginalDataFileManager";
    /**
     * Created lazily by getInstance and null until the first call.
     */
    private static OriginalDataFileManager originalDataFileManager = null;


    private OriginalDataFileManager(){

    }

    /**
     * Synchronized so that two threads calling at the same time cannot each build an instance;
     * after the first call it always returns the same object.
     */
    public static synchronized OriginalDataFileManager getInstance(){
        if (originalDataFileManager != null){
            return originalDataFileManager;

        }else{
        	originalDataFileManager = new OriginalDataFileManager();
            return originalDataFileManager;
        }
    }
    
	/**
	 * 
	 * @param absoluteDir 文件的目录 
	 * @param fileName 文件名
	 * @param data	写入文件的内容
	 * @param append 是否追加
	 * @return
	 */
	public boolean saveData(String absoluteDir, String fileName, String data, boolean append) {
		boolean result = false;
		File rootDir = new File(absoluteDir);
		
		// The result of mkdirs is ignored; if it fails, isDirectory below is false and the method
		// returns false.
		if(!rootDir.exists()){
			rootDir.mkdirs();
		}
		
		// Returns false when the directory cannot be created or data is null; otherwise what
		// write reports.
		if (rootDir.isDirectory() && rootDir.exists()) {
			if(data != null){
				// fileName resolves directly inside absoluteDir, without the
				// external-then-internal fallback that saveOriginalData uses.
				File file = new File(rootDir, fileName);
				result = write(data, file, append);
			}
		}
		return result;
	}
    
	/**
	 * 存储原始数据
	 * 
	 * @param relativeDir
	 * @param fileName
	 * @param originalData
	 * @param append
	 *            是否追加
	 * @return
	 */
	public boolean saveOriginalData(String relativeDir, String fileName, String originalData, boolean append) {
		// Relies on the static UrlUtils.context, which must be set before this overload is called.
		return saveOriginalData(relativeDir, fileName, originalData, append, UrlUtils.context);
	}

	/**
	 * 存储原始数据
	 * 
	 * @param relativeDir
	 * @param fileName
	 * @param originalData
	 * @param append
	 *            是否追加
	 * @return
	 */
	public boolean saveOriginalData(String relativeDir, String fileName, String originalData, boolean append, Context context){
	    // The result is what write reports: false when the file cannot be written or the data was
	    // null.
        File targetFile = getEnableFile(relativeDir, fileName, context);
	    boolean result = write(originalData, targetFile, append);
        return result;
	}
	
    /**
     *  
     * 获得与地址关联的对应图片文件的地址
     */
    public String getPicPath(String urlStr){
        String path = null;
        // This is the name ending in ".+" that downloadMedia also saves under, so a file
        // downloaded from a URL is found again from that URL.
        String picName = getMediaName(urlStr);
        File picFile = null;
        // Checks media types 2, 1 and 0 in that order, which are the cache media, images and data
        // media dirs, and stops at the first hit. Each check tries the preferred root first and
        // then the internal files dir.
        for(int i = 2; i>=0; i--){
            String dir = getMediaStorageDir(i);
            picFile = getExistFile(dir, picName, UrlUtils.context);
            if (picFile != null) {
                break;
            }
        }
        
        // Stays null when none of the three dirs holds the file.
        if (picFile != null) {
            path = picFile.toString();
        }
        
        return path;
    }

    /**
     * Joins the internal files dir and uri, adding a separator only when uri has no leading one,
     * so "a/b" and "/a/b" give the same path.
     */
    public String getFileSystemDirectoty(String uri, Context context){
    	StringBuffer sb = new StringBuffer();
    	if(uri.startsWith(File.separator)){
    		sb.append(getRootFileSystemDir(context).toString()).append(uri);
    	}else{
    		sb.append(getRootFileSystemDir(context).toString()).append(File.separator).append(uri);
    	}
    	return sb.toString();
    }
	public String downloadMedia(String picUrlStr, Context context, boolean isDataImagesDir){
		return downloadMedia(picUrlStr, context, isDataImagesDir, 1);
	}
    /**
     * 图片下载
     */
    public String downloadMedia(String picUrlStr, Context context, boolean isDataImagesDir, int maxAccessCount){
    	String path = null;
    	
    	if (picUrlStr == null) {
    		return path;
		}
    	HttpRequester webRequest = new HttpRequester();
    	webRequest.limitRetries();
    	InputStream inputStream = webRequest.downloadPatchMedia(picUrlStr);
    	
    	// A null stream returns null before any target file is created or touched.
    	if (inputStream == null) {
			return path;
		}
    	long currTime = System.currentTimeMillis();
	    	Log.e("PicNewDownload", "start url: " + picUrlStr);
	    	String fileName = getMediaName(picUrlStr);
	    	String dir = null;
	    	// true selects the images dir (type 1) and false selects the cache media dir (type 2);
	    	// getPicPath searches both.
	    	if (isDataImagesDir) {
	    		dir = getMediaStorageDir(1);
	    	}else{
	    		dir = getMediaStorageDir(2);
	    	}
	    	// An existing copy is reused, even one found in the internal fallback dir, so a repeat
	    	// download overwrites it in place.
	    	File targetFile = getEnableFile(dir, fileName, context);
	    	// The download always overwrites the file; write(InputStream, ...) opens it without
	    	// append whatever flag it is given. A download cut short is deleted, not returned.
	    	if (write(inputStream, targetFile, false)) {
	    		path = targetFile.toString();
	    	} else {
	    		targetFile.delete();
	    	}
	    	Log.e("PicNewDownload", "end used time : " + (System.currentTimeMillis() - currTime) + " url: " + picUrlStr);
    	// shutdown sits in finally, so the requester is shut down even if closing the stream
    	// throws.
    	if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				if(webRequest != null){
					webRequest.shutdown();
				}
			}
		}else{
			if(webRequest != null){
				webRequest.shutdown();
			}
		}
    	
    	return path;
    }
    
    /**
	 * 把一个输入流写到文件; false when reading, writing or closing fails.
	 * */
	public boolean write(InputStream inputStream, File targetFile, boolean append) {
		boolean result = false;
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		try {
			fos = new FileOutputStream(targetFile);
			bos = new BufferedOutputStream(fos);
			byte[] buf = new byte[1024];
			int count = 0;
			while ((count = inputStream.read(buf)) != -1) {
				bos.write(buf, 0, count);
			}
			result = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// An error while flushing or closing turns an otherwise finished copy into false,
			// because buffered bytes may not have reached the file.
			try {
				if (bos != null) {
					bos.flush();
					bos.close();
				}

				if (fos != null) {
					fos.flush();
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				result = false;
			}
		}
		return result;
	}

	/**
	 * 获取文件数据相对于文件系统的路径
	 * 
	 * @param uri
	 * @param context
	 * @return
	 */
	public String getFileDataPath(String uri, Context context) {
		// Uses the same joining rule as getFileSystemDirectoty, giving a path under the app's
		// internal files dir.
		StringBuffer sb = new StringBuffer();
		if (uri.startsWith(File.separator)) {
			sb.append(getRootFileSystemDir(context).toString()).append(uri);
		} else {
			sb.append(getRootFileSystemDir(context).toString())
					.append(File.separator).append(uri);
		}
		return sb.toString();
	}

	public File getRootFileSystemDir(Context context){
		return context.getFilesDir();
	}
	
	/**
	 * 获取SDcard路径
	 * 
	 * @return
	 */
	public File getSDCardDir() {
		File sdcardDir = null;
		// Returns null whenever external storage is not mounted.
		if (isExitStorageDevice()) {
			sdcardDir = Environment.getExternalStorageDirectory();
		}
		return sdcardDir;
	}

	/**
	 * 获取文件的绝对路径
	 * 
	 * @param uri
	 *            相对路径
	 * @return 文件的绝对路径
	 */
	public String getDirectoty(String uri) {
		// Relies on the static UrlUtils.context.
		String path = getDirectory(uri, UrlUtils.context);
		return path;
	}

	/**
	 * 获取文件的绝对路径
	 * 
	 * @param uri
	 *            相对路径
	 * @return 文件的绝对路径
	 */
	public String getDirectory(String uri, Context context) {
		// The root depends on the mount state at call time, so the same uri can resolve to
		// external or internal storage on different calls.
		StringBuffer sb = new StringBuffer();
		if (uri.startsWith(File.separator)) {
			sb.append(getRootEnableDir(context).toString()).append(uri);
		} else {
			sb.append(getRootEnableDir(context).toString()).append(File.separator)
					.append(uri);
		}
		return sb.toString();
	}

	public String getSdcardPath(String uri) {
		StringBuffer sb = new StringBuffer();

		// With no mounted external storage this returns an empty string, not null.
		if (getSDCardDir() == null) {
			return sb.toString();
		}

		if (uri.startsWith(File.separator)) {
			sb.append(getSDCardDir().toString()).append(uri);
		} else {
			sb.append(getSDCardDir().toString()).append(File.separator)
					.append(uri);
		}
		return sb.toString();
	}
    

    public File getRootEnableDir(Context context){
        File root = null;
        if(isExitStorageDevice()){
            root = Environment.getExternalStorageDirectory();
        }else{
            root = context.getFilesDir();
        }
        return root;
    }
    
    /**
	 * 获取数据存储目录
	 * 
	 * @param context
	 * @return 数据存储目录
	 */
	public String getDataStorageDirectory(Context context) {
		StringBuffer sb = new StringBuffer();
		// Gives the preferred root, a separator, then StoragePaths.dataStrDir.
		sb.append(getRootEnableDir(context)).append(File.separator)
				.append(StoragePaths.dataStrDir);
		return sb.toString();
	}
    
    /**
     * Returns relative dir names, not absolute paths. Any unknown type falls back to the cache
     * media dir, the same as type 2.
     */
    public String getMediaStorageDir(int mediaType){
    	String uri = null;
            switch (mediaType) {
			case 0:
				uri = StoragePaths.dataMediaDir;
				break;
            case 1:
                uri = StoragePaths.imagesDir;
                break;
            case 2:
                uri = StoragePaths.dataCacheMediaDir;
                break;
			default:
				uri = StoragePaths.dataCacheMediaDir;
			}
			return uri;
    }
    
    /**
	 * 判断是否存在SDcard
	 * 
	 * @return deta
	 */
	public static boolean isExitStorageDevice() {

		String storageState = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts as present; any other state, including read-only, returns
		// false.
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}

	}

	/**
     * 获取文件
     */
    public File getExistFile(String dir, String fileName, Context context){
    	
    	/**
    	 * 先从可用存储目录获取，不存在或为空时再从filesystem获取
    	 */
    	StringBuffer sb = new StringBuffer();
    	// The same relative path dir/fileName is resolved first against the preferred root and
    	// then against the internal files dir.
    	sb.append(dir).append(File.separator).append(fileName);
		File file = new File(getDirectory(sb.toString(), context));
    	
    	// An empty external copy counts as missing. The internal copy is accepted even when it is
    	// empty, because only exists is checked for it.
    	if(!file.exists() || file.length() <= 0L){
    			String path = getFileSystemDirectoty(sb.toString(), context);
    			file = new File(path);
    			if(!file.exists()){
        			file = null;
        		}
    	}
        return file;
    }

    /**
     * 获取可写入的文件；已存在则复用，否则在可用存储目录下新建
     */
    public File getEnableFile(String dir, String fileName, Context context){
    	File file =  getExistFile(dir, fileName, context);
    	
    	// A directory at the found path is deleted, which succeeds only if it is empty, and the
    	// same path is still returned.
    	if(file != null && !file.isFile()){
    		file.delete();
    	}
    	// A new file is always placed under the preferred root, never under the internal fallback.
    	if(file == null){
    		File rootFolder = null;
    		rootFolder = new File(getDirectory(dir, context));
    		// Anything that exists at the directory path but is not a directory is removed first,
    		// so that mkdirs can create it.
    		if(!rootFolder.exists() || !rootFolder.isDirectory()){
    			rootFolder.delete();
    			rootFolder.mkdirs();
    		}
    		file = new File(rootFolder, fileName);
    	}
    	return file;
    }
    
    /**
     * 获取存储在sdcard外部扩展存储器的文件；
     * @param dirPre 父目录名称，在sdcard的根目录下
     * @param fileName 文件名称
     * @return
     */
    public File getExistExternalFile(String dirPre, String fileName){
    	StringBuffer sb = new StringBuffer();
    	File file = null;
    	// Uses the external storage path without checking the mount state; returns null unless a
    	// regular file is found there.
    	sb.append(Environment.getExternalStorageDirectory()).append(File.separator)
    	.append(dirPre).append(File.separator).append(fileName);
    	file = new File(sb.toString());
    	if(!file.exists() || !file.isFile()){
    		file = null;
    	}
    	return file;
    }
    
    /**
     * 获取存储在fileSystem文件;
     * @param dirPre 父目录名称
     * @param fileName 文件名称
     * @return 查找到的文件；
     */
    public File getExistFileSystemFile(String dirPre, String fileName, Context context){
    	StringBuffer sb = new StringBuffer();
    	File file = null;
    	// Looks only in the internal files dir; there is no fallback.
    	sb.append(context.getFilesDir()).append(File.separator)
    	.append(dirPre).append(File.separator).append(fileName);
    	file = new File(sb.toString());
    	if(!file.exists() || !file.isFile()){
    		file = null;
    	}
    	return file;
    }
    
    
    /**文件不存在或打开失败时返回null*/
    private BufferedInputStream getSpecifiedInputStream(File file){
        BufferedInputStream bis = null;
        try {
        	if(file!=null && file.exists() && file.isFile()){
        		FileInputStream fis = new FileInputStream(file);
        		bis = new BufferedInputStream(fis);
        	}
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bis;
    }
    
    public InputStream getInputStream(String fileName, String relativeDir, Context context){
    	File file = getExistFile(relativeDir, fileName, context);
    	// null when neither root holds the file.
    	if(file == null) return null;
    	
    	return getSpecifiedInputStream(file);
    }
    
    /**
     * Lines are joined without their separators, so "a\nb" reads back as "ab". Bytes decode with
     * the platform default charset. The stream is closed here, and after an IOException the text
     * read so far is returned.
     */
    public String read(InputStream bis){
    	
    	if(bis == null) return null;
    	BufferedReader br = new BufferedReader(new InputStreamReader(bis));
        StringBuffer sBuffer = new StringBuffer();
        String str = null;
        try {
            while((str = br.readLine()) != null){
                sBuffer.append(str);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
        	if(br != null){
        		try {
        			br.close();
        		} catch (IOException e) {
        		}
        	}
        }
    	
        return sBuffer.toString();
    }
    
    public String read(File file){
    	// Returns null for a null path, a missing path or a directory.
    	if(file == null || !file.isFile()) return null;
        String result = null;
        
        FileInputStream fis = null;
        try {
            // If opening fails, fis stays null and read(null) returns null.
            fis = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        
        result = read(fis);
        
        return result;
    }
    
    /**
     * 把一个String写入file
     * @param data        将要写入的数据
     * @param file        要写入数据的文件
     * @param append      是否以追加的模式写数据；true:追加；false:覆盖写
     * @return            true:写入数据成功；false：写入数据失败；
     */
    public boolean write(String data, File file, boolean append){
        boolean result = false;
        // Null data writes nothing, returns false and leaves any existing file as it was.
        if(data == null) return result;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            // With append false an existing file is truncated before writing.
            fos = new FileOutputStream(file, append);
            bos = new BufferedOutputStream(fos);
            // getBytes uses the platform default charset, the same charset read uses to decode.
            bos.write(data.getBytes());
            result = true;
        } catch (FileNotFoundException e) {
            System.out.println("save file error================");
            e.printStackTrace();
        } catch (IOException e) {
            System.out.println("save file error================");
            e.printStackTrace(); 
        } finally {
            
            try {
                if (bos != null) {
                    bos.flush();
                    bos.close();
                    bos = null;
                }
                
                if(fos != null){
                    fos.flush();
                    fos.close();
                    fos = null;
                }

            } catch (IOException e) {
                System.out.println("save file error================");
                e.printStackTrace();
                result = false;
            }

        }
        
        return result;
    }
    
    /**
     * dir is used as given, with no root resolution and no internal fallback.
     */
    public String getData(String dir, String fileName){
    	File file = null;
    	
        StringBuffer str = new StringBuffer();
        str.append(dir).append(File.separator).append(fileName);
        String path = str.toString();
        file = new File(path);
        
     	InputStream inputStream = null;
        
        if(!file.exists()){
        	return null;
        }else{
        	// May yield null for a path that is not a regular file; read(null) then returns null.
        	inputStream = getSpecifiedInputStream(file);
        }
        
        return read(inputStream);
    }
    
    /**
     * 把一个图片路径转化为文件名字
     * @param picUrlStr
     * @return
     */
    public String getMediaName(String picUrlStr){
        return getMediaName(picUrlStr, false);
    }
    
    /**
     * 把一个图片路径转化为文件名字
     * @param picUrlStr
     * @param postfix 文件名后缀是否显示
     * @return
     */
    public String getMediaName(String picUrlStr, boolean postfix){
        // Example with postfix true: "img/a.png" gives the md5Short16 value of "img/a" followed by
        // ".png". "img/a.gif" or "img/a" gives the md5Short16 value of the whole string followed
        // by ".jpg".
        StringBuilder legalStr = new StringBuilder();
        if (postfix) {
            int postfixIndex = picUrlStr.lastIndexOf('.');
            if (postfixIndex == -1) {
                legalStr.append(Md5Utils.md5Short16(picUrlStr)).append(".jpg");
            }else{
                String postfixStr = picUrlStr.substring(postfixIndex);
                if (isLegalPicPostfix(postfixStr)) {
                    
                    String encodeurl = picUrlStr.substring(0, postfixIndex);
                    encodeurl = Md5Utils.md5Short16(encodeurl);
                    legalStr.append(encodeurl).append(postfixStr);
                
                }else{
                    legalStr.append(Md5Utils.md5Short16(picUrlStr)).append(".jpg");
                }
            }
        } else {
            picUrlStr = Md5Utils.md5Short16(picUrlStr);
            // The suffix is the literal two characters ".+", which File treats as plain text.
            legalStr.append(picUrlStr).append(".+");
        }
        return legalStr.toString();
    }
    
    /**
     * 是否是合法的图片后缀名字
     */
    private boolean isLegalPicPostfix(String postfix){
        // The match is case-sensitive, so ".JPG" or ".PNG" is not accepted and the name gets
        // ".jpg".
        if (postfix.equals(".jpg") || postfix.equals(".png")) {
            return true;
        }else{
            return false;
        }
    }
    
    /**
     * Returns absolute dirs through getDirectoty. Its default falls back to the data media dir,
     * while getMediaStorageDir falls back to the cache media dir.
     */
    public String getMediaStorageDirectory(int mediaType){
    	String directory = null;
            switch (mediaType) {
			case 0:
				directory = getDirectoty(StoragePaths.dataMediaDir);
				break;
            case 1:
                directory = getDirectoty(StoragePaths.imagesDir);
                break;
            case 2:
                directory = getDirectoty(StoragePaths.dataCacheMediaDir);
                break;
			default:
				directory = getDirectoty(StoragePaths.dataMediaDir);
			}
			return directory;
    }
}
