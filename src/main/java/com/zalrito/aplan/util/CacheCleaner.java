/*
 * Deletes app data on disk. Static helpers remove a single file or a whole directory tree, or
 * empty the app's databases and shared_prefs folders. An instance drives a ClearTask that runs
 * these in the background. ClearTask reads this object's context and progressDialog fields
 * directly, which is why they are package-visible. Progress messages go only to standard output.
 */
package com.zalrito.aplan.util;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;

import java.io.File;

@SuppressLint("SdCardPath")
final public class CacheCleaner {
    Context context = null;

    /**
     * Mode values that ClearTask switches on to choose what to delete.
     */
    public static final int TYPE_APP_CLEAR = 0;
    public static final int TYPE_EXTERNAL_DIR_CLEAR = 1;
    public static final int TYPE_CLEAR_ALL = 2;

    ProgressDialog progressDialog;

    ClearTask clearTask;

    /**
     * Returns false for a missing path; otherwise it delegates to the file or directory routine
     * and returns that routine's result.
     */
    public static boolean deletePath(String filePath) {
        boolean flag ;
        File file = new File(filePath);
        if (!file.exists()) {
            System.out.println("删除文件失败："+filePath+"文件不存在");
            return false;
        } else {
            if (file.isFile()) {
               flag = deleteFile(filePath);
            } else {
                flag = deleteDirectory(filePath);
            }
        }

        return flag;
    }

    private static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        boolean flag  = false;
        if (file.isFile()&&file.exists()) {
            file.delete();
            System.out.println("删除单个文件" + filePath + "成功！");
            flag = true;
        } else {
            System.out.println("删除单个文件" + filePath + "失败！");
        }
        return flag;
    }

    private static boolean deleteDirectory(String filePath) {
        boolean  flag = false;
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            System.out.println("删除目录失败" + filePath + "目录不存在！");
            return false;
        }
        flag = true;
        // Works depth-first: files are deleted and subdirectories recursed into before the
        // directory itself, since File.delete cannot remove a non-empty directory. The first
        // failure stops the loop and leaves the remaining entries in place.
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        if (!flag) {
            System.out.println("删除目录失败");
            return false;
        }
        // Reached only when every child was removed successfully.
        if (dirFile.delete()) {
            System.out.println("删除目录" + filePath + "成功！");
            return true;
        } else {
            System.out.println("删除目录" + filePath + "失败！");
            return false;
        }
    }

    public static void clearDatabases(Context context) {
        clearFolder(new File(context.getApplicationInfo().dataDir, "databases"));
    }

    /**
     * Deletes only the folder's direct children and keeps the folder itself. A non-empty
     * subdirectory stays, because File.delete does not recurse.
     */
    private static void clearFolder(File folder) {
        if (folder != null && folder.exists() && folder.isDirectory()) {
            File[] files = folder.listFiles();
            for (File f : files)
                f.delete();

        }else {
            return;
        }
    }

    public static void clearSharedPrefs(Context context) {
        clearFolder(new File(context.getApplicationInfo().dataDir, "shared_prefs"));
    }



    public CacheCleaner(Context context){
         this.context = context;
    }

    public final void startClear(){
        // cancel(true) interrupts a running earlier task. A new ClearTask is created each time
        // because an AsyncTask instance can execute only once.
        if(clearTask != null){
            clearTask.cancel(true);
        }
        clearTask = new ClearTask(this);
        clearTask.execute();
    }

}
