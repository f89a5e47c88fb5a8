/*
 * Saves downloaded media and text files on device storage and finds them again by url. Relative
 * paths resolve under a base directory, which is the external storage root while it is mounted and
 * the internal files directory otherwise. Lookups fall back to the internal files directory. A
 * download flows through downloadPicture, then downloadToCache, then getOrCreateCachedFile, and
 * the bytes are written by copyStreamToFile. Every file name comes from buildUrlPattern, so
 * findCachedPath can find a download by searching three level directories in a fixed order.
 */
package com.zalrito.aplan.model.storage;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.zalrito.aplan.config.StoragePaths;
import com.zalrito.aplan.network.HttpRequester;
import com.zalrito.aplan.util.Md5Utils;
import com.zalrito.aplan.util.UrlHelper;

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
import java.io.OutputStream;

/**
 * 文件缓存管理器
 */
public final class FileCache {
    private static FileCache instance;
    private FileCache() {
    }
    /**
     * Needed only for downloadPicture, the one instance method; every other member is static.
     */
    public static synchronized FileCache getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new FileCache();
        return instance;
    } 
    
    /**
     * 把字符串内容保存到制定目录的制定文件上
     * 
     * @param filePath
     *            目录全路径
     * @param fileName
     *            文件名称
     * @param content
     *            保存内容
     * 
     * @return true:已执行写入 false:目录不可用或内容为空
     */
    public static boolean saveStringToDir(String filePath, String fileName, String content) {
        
        File dirFile = new File(filePath);
        
        // Missing directories are created first. The check below then fails only when mkdirs
        // fails, when the path is taken by a non-directory, or when content is null.
        if(!dirFile.exists()) {
            dirFile.mkdirs();
        }
        
        if (!(dirFile.isDirectory() && dirFile.exists() && content != null)) {
            return false;
        }
        
        File cfile = new File(dirFile, fileName);
        // The result of writeStringToFile is not passed on, so true means the write was attempted,
        // not that it succeeded.
        writeStringToFile(content, cfile);
        return true;
    }
    
    
    /**
     * 把字符串内容保存到存储目录中制定文件夹上,文件夹下制定名称的文件中
     * 
     * @param dir
     *            文件夹的相对路径
     * @param filename
     *            文件的名称
     * @param content
     *            要保存到文件内容
     * 
     * @return 总是返回true
     */
    public static boolean saveStringToCache(String dir, String filename, String content) {
        // The file is reused if findCachedFile already finds it, otherwise placed under the base
        // directory; true is returned whatever writeStringToFile reports.
        File destFile = getOrCreateCachedFile(dir, filename, UrlHelper.appContext);
        writeStringToFile(content, destFile);
        return true;
    }
    
    /**
     * 查找缓存文件路径
     * 
     * @param url
     *            文件的网络路径地址
     * 
     * @return url相对应的文件本地路径
     */
    public static String findCachedPath(String url) {
        String filePathName = null;
        // The name built from the url is used literally as a file name, the same one
        // downloadToCache writes, so a finished download is found here.
        final String filenamePattern = buildUrlPattern(url);
        File targetFile = null;
        // Tries level 2 (dataCacheMediaDir), then 1 (imagesDir), then 0 (dataMediaDir). The first
        // directory holding the file wins, and null is returned when none does.
        for (int i = 2; i >= 0; i--) {
            final String dir = dirNameFor(i);
            targetFile = findCachedFile(dir, filenamePattern, UrlHelper.appContext);;
         
            if (targetFile != null) {
                break;
            }
        }
        if (targetFile != null) {
            filePathName = targetFile.toString();
        }
        return filePathName;
    }
    
    
    private static String resolveFilesPath(String filePath, Context context) {
        StringBuffer sbDirPath = new StringBuffer();
        // With or without a leading separator the result is the same, so "a/b" and "/a/b" both
        // give "<filesDir>/a/b".
        if (filePath.startsWith(File.separator)) {
            sbDirPath.append(context.getFilesDir().toString()).append(filePath);
        } else {
            sbDirPath.append(context.getFilesDir().toString()).append(File.separator).append(filePath);
        }
        return sbDirPath.toString();
    }
    
    /**
     * 下载图片
     * 
     * @param url 地址url
     * @param context 上下文对象
     * @param isMediaDir 是否媒体目录
     * 
     * @return 返回下载后保存的本地文件路径
     */
    public final String downloadPicture(String url, Context context, boolean isMediaDir) {
        return downloadToCache(url, context, isMediaDir);
    }
    
    /**
     * 下载图片到固定位置
     * 
     * @param url
     *            文件的网络路径地址
     * @param medialDir
     *            是否是多媒体文件
     * @param context
     *            上下文对象
     * 
     * @return
     *             保存图片的本地地址
     */
    private static String downloadToCache(String url, Context context, boolean medialDir) {
        String filePathName = null;
        // A null url returns null without making any request.
        if (url == null) {   
            return filePathName;
        }
        HttpRequester httpRequester = new HttpRequester();
        httpRequester.limitRetries();
        InputStream is = null;
        
        try {
            is = httpRequester.downloadPatchMedia(url);
            // When no stream comes back, nothing is written and null is returned.
            if (is != null) {
                long startTime = System.currentTimeMillis();
                Log.e("PicNewDownload", "start url: " + url);
                final String filenamePattern = buildUrlPattern(url);
                
                String dirName;
                // Media downloads go to imagesDir and all others to dataCacheMediaDir;
                // findCachedPath searches both.
                if (medialDir) {
                    dirName = dirNameFor(1);
                } else {
                    dirName = dirNameFor(2);
                }

                // An existing file of that name is reused and overwritten, since copyStreamToFile
                // opens it without append.
                File file = FileCache.getOrCreateCachedFile(dirName, filenamePattern, context);
                // A copy cut short is deleted, so it is neither returned nor found as cached.
                if (copyStreamToFile(is, file)) {
                    filePathName = file.toString();
                } else {
                    file.delete();
                }
                Log.e("PicNewDownload", "end used time : " + (System.currentTimeMillis() - startTime)+" url: "+url);
              
                
            }
        } finally {
            // shutdown is reached only when a stream was obtained.
            if(is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                httpRequester.shutdown();
            }
        }
        return filePathName;
    }
    
    /**
     * Copies in 1024-byte chunks. Errors are printed and false is returned, so the caller can tell
     * a partial file from a complete one. The input stream is left open for the caller to close.
     */
    private static boolean copyStreamToFile(InputStream in, File file) {
        boolean isOk = false;
        FileOutputStream fo = null;
        BufferedOutputStream bo = null;
        try {
            fo = new FileOutputStream(file);
            bo = new BufferedOutputStream(fo);
            byte[] temp = new byte[1024];
            int count;
            while ((count = in.read(temp)) != -1) {
                bo.write(temp, 0, count);
            }
            isOk = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bo != null) {
                    bo.flush();
                    bo.close();
                }
                if (fo != null) {
                    fo.flush();
                    fo.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                // A flush or close failure turns an otherwise complete copy into a failure,
                // because buffered bytes may not have reached the file.
                isOk = false;
            }
        }
        return isOk;
    }
    
    /**
     * Resolves a relative directory under the base directory, using the static
     * UrlHelper.appContext as the context.
     */
    public static String getDirPath(String dirPath) {
        return resolveDirPath(dirPath, UrlHelper.appContext);
    }
    
    private static String resolveDirPath(String dirPath, Context context) {
        StringBuffer sbDirPath = new StringBuffer();
        // With external storage mounted, "a/b" and "/a/b" both give "<external root>/a/b";
        // otherwise the root is the internal files directory.
        if (dirPath.startsWith(File.separator)) {
            sbDirPath.append(getBaseDir(context).toString()).append(dirPath);
        } else {
            sbDirPath.append(getBaseDir(context).toString()).append(File.separator).append(dirPath);
        }
        return sbDirPath.toString();
    }
    
    private static File getBaseDir(Context context) {
        // The choice is made on each call from the current mount state, so the same relative path
        // can point to different places over time.
        return isExternalStorageMounted() ? Environment.getExternalStorageDirectory() : context.getFilesDir();
    }
    
    /**
     * Maps 0, 1 and 2 to relative directory names. Any other level falls back to
     * dataCacheMediaDir, unlike dirPathFor, whose default is dataMediaDir.
     */
    private static String dirNameFor(int level) {
        String dirPath;
        switch (level) {
            case 0:
                dirPath = StoragePaths.dataMediaDir;
                break;
            case 1:
                dirPath = StoragePaths.imagesDir;
                break;
            case 2:
                dirPath = StoragePaths.dataCacheMediaDir;
                break;
            default:
                dirPath = StoragePaths.dataCacheMediaDir;
                break;
        }
        return dirPath;
    }
    
    /**
     * SD卡是否可用
     * 
     * @return true:可用 false:不可用
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    
    /**
     * 查找文件
     * @param dirName 目录名称
     * @param fileName 文件名字
     * @return
     */
    public static File findCachedFile(String dirName, String fileName, Context context) {
        StringBuffer sbdir = new StringBuffer();
        sbdir.append(dirName).append(File.separator).append(fileName);
        String dirPath = resolveDirPath(sbdir.toString(), context);
        File tmpFile = new File(dirPath);
        File file = null;
        // A path under the base directory counts only if it exists and is non-empty. Otherwise the
        // same relative path under the internal files directory is tried, where existing is
        // enough. When external storage is not mounted, both paths are the same.
        if (!tmpFile.exists() || tmpFile.length() <= 0) {
            String filePath = resolveFilesPath(sbdir.toString(), context);
            tmpFile = new File(filePath);
            if(tmpFile.exists()){
                file = tmpFile;
            }
        } else {
            file = tmpFile;
        }
        return file;
        
    }
    
    /**
     * 获取缓存或者新建文件
     * @param dirName 目录
     * @param fileName 文件名称
     * @return 文件
     */
    public static File getOrCreateCachedFile(String dirName, String fileName, Context context) {
        
        File file = findCachedFile(dirName, fileName, context);
        // A found entry that is not a regular file is deleted; file is not reset here, so that
        // same path is still returned.
        if (file != null && !file.isFile()) {
            file.delete();
        }
        
        if (file == null) {
            File parentFile = new File(resolveDirPath(dirName, context));
            // A missing parent, or a non-directory in its place, is deleted and recreated as a
            // directory tree. This always happens under the base directory, never the internal
            // fallback.
            if (!parentFile.exists() || !parentFile.isDirectory()) {
                parentFile.delete();
                parentFile.mkdirs();

            }
            file = new File(parentFile, fileName);
        }
        return file;
    }
    
    /**
     * 在应用内部文件目录下查找文件，不存在返回null
     * 
     * @param dirName
     *            文件夹名
     * @param filename
     *            文件名
     * @param appContext
     *            上下文对象
     * @return 文件
     */
    public static File findFilesDirFile(String dirName, String filename, Context appContext) {
        
        StringBuffer sb = new StringBuffer();
        // Unlike findCachedFile, only the internal files directory is checked, and only a regular
        // file is returned.
        sb.append(appContext.getFilesDir()).append(File.separator).append(dirName).append(File.separator).append(filename);
        
        File file = new File(sb.toString());
        if (!file.exists() || !file.isFile()) {
            file = null;
        }
        return file;
        
    }
    
    /**
     * 获取文件工作流
     * @param cache 文件
     * @return
     */
    private static BufferedInputStream openInputStream(File cache) {

        BufferedInputStream in = null;
        try {
            // Returns null for a null, missing or non-regular file, and also when opening fails.
            if (cache != null && cache.exists() && cache.isFile()) {
                FileInputStream fis;
                fis = new FileInputStream(cache);
                in = new BufferedInputStream(fis);
            } else {
                return null;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return in;
    }
    
    private static String readStreamToString(InputStream in) {
        if (in == null) {
            return null;
        }
        
        // readLine drops line endings, so "a\nb" is read back as "ab". The reader uses the
        // platform default charset, and closing it also closes in. On a read error, the text read
        // so far is returned.
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuffer buffer = new StringBuffer();
        String inputString;
        try {
            while ((inputString = reader.readLine()) != null) {
                buffer.append(inputString);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e2) {
            }
        }
        return buffer.toString();
    }
    
    public static String readFileToString(File file) {
        if (file != null && file.isFile()) {
            InputStream in = null;
            try {
                in = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // If opening failed, in is still null and readStreamToString returns null.
            return readStreamToString(in);
        }
        return null;
    }
    
    /**
     * 把字符串保存到指定的文件上
     * 
     * @param str
     *            要保存的字符串
     * @param file
     *            要保存到的文件
     * @return 是否保存成功
     */
    @SuppressWarnings("resource")
    public static boolean writeStringToFile(String str, File file) {
        
        boolean isOk = false;
        
        // A null string returns false and leaves the file untouched.
        if (str != null) {
            OutputStream outStream = null;
            BufferedOutputStream bos = null;
            
            try {
                
                // Opened without append, so any existing content is replaced; getBytes uses the
                // platform default charset.
                outStream = new FileOutputStream(file, false);
                bos = new BufferedOutputStream(outStream);
                bos.write(str.getBytes());
     
                isOk = true;
            } catch (FileNotFoundException e) {
                System.out.println("save file error================");
                e.printStackTrace();
                isOk = false;
            } catch (IOException e) {
                System.out.println("save file error================");
                e.printStackTrace();
                isOk = false;
            } finally {
                
                try {
                    if (bos != null) {
                        bos.flush();
                        bos.close();
                    }
                    if (outStream != null) {
                        outStream.flush();
                        outStream.close();
                    }
                } catch (IOException e2) {
                    System.out.println("save file error================");
                    e2.printStackTrace();
                    // As in copyStreamToFile, a failure while flushing or closing reports false
                    // even after all bytes were written to the buffer.
                    isOk = false;
                }
                
            }
        }
        return isOk;
        
    }
    
    /**
     * 从制定文件夹下获取制定名称的文件内容,文件必须是字符串.
     * 
     * @param dir
     *            文件夹名称
     * @param filename
     *            文件名称
     * @return 文件内容
     */
    public static String readCachedString(String dir, String filename) {
        StringBuffer sb = new StringBuffer();
        sb.append(dir).append(File.separator).append(filename);
        String dir2 = sb.toString();
        // The path is dir plus filename as given, not resolved under the base directory, so dir
        // must already be a full path. An existing directory at that path yields null through
        // openInputStream.
        File file = new File(dir2);
        if (!file.exists()) {
            return null;
        } else {
            return readStreamToString(openInputStream(file));
        }
    }
    
    /**
     * 根据url地址去构建文件名称的正则表达式
     * 
     * @param url网络地址
     * @return 构建的正则表达式
     */
    public static String buildUrlPattern(String url) {
        final StringBuilder urlPatternBuilder = new StringBuilder();
        // The result is md5Short16(url) followed by the two characters ".+". Callers use it as a
        // literal file name; it is never matched as a regular expression.
        urlPatternBuilder.append(Md5Utils.md5Short16(url)).append(".+");
        return urlPatternBuilder.toString();
    }
    
    /**
     * 根据类型去获取制定的文件夹所在的目录路径
     * 
     * @param level
     *            级别
     * @return 路径
     */
    public static String dirPathFor(int level) {
        
        // Same level numbering as dirNameFor, but returns the full resolved path, and an unknown
        // level gives dataMediaDir.
        String dirPath = null;
        switch (level) {
            case 0:
                dirPath = resolveDirPath(StoragePaths.dataMediaDir, UrlHelper.appContext);
                break;
            case 1:
                dirPath = resolveDirPath(StoragePaths.imagesDir, UrlHelper.appContext);
                break;
            case 2:
                dirPath = resolveDirPath(StoragePaths.dataCacheMediaDir, UrlHelper.appContext);
                break;
            default:
                dirPath = resolveDirPath(StoragePaths.dataMediaDir, UrlHelper.appContext);
                break;
        }
        return dirPath;
    }
    
    /**
     * 保证目录存在并返回其中的文件
     * 
     * @param dirPath
     *            目录位置
     * @param fileName
     *            文件名称
     * @return 文件
     */
    public static File ensureFileInDir(String dirPath, String fileName, Context context) {
        // Always resolves under the internal files directory, never external storage, and creates
        // missing directories; the returned File itself is not created.
        String resolvedDirPath = resolveFilesPath(dirPath, context);
        File parentFile = new File(resolvedDirPath);
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        return new File(parentFile, fileName);
    }
    
}
