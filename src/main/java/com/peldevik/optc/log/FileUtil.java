package com.peldevik.optc.log;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class FileUtil {


    private static final String TAG = "OPT.FILE";


    /**
     * 判断外部储存空间是否可写
     *
     * @return
     */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so a read-only mount returns false here.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * 判断外部存储空间是否可读
     *
     * @return
     */
    public boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        // Unlike the writable check, read-only mounts count as readable.
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }


    public static File getFileStorageDir(Context context, String fileName) {

        // 得到外部存储路径
        File file = new File(context.getExternalFilesDir(null), fileName);

        // mkdirs also returns false when the directory already exists, so this log line alone does
        // not mean the directory is missing.
        if (!file.mkdirs()) {
            LogUtil.e(TAG, "Directory not created");
        }
        return file;
    }

    public static File getFileInternalDir(Context context, String fileName) {

        // 得到内存储路径
        File file = new File(context.getFilesDir(), fileName);

        // mkdirs also returns false when the directory already exists.
        if (!file.mkdirs()) {
            LogUtil.e(TAG, "Directory internal not created");
        }
        return file;
    }


    /**
     * Writes into the log root directory. With append false the file is replaced. Returns false if
     * any exception is thrown, and the stream is closed either way.
     */
    public static boolean writeFile(Context context, String filename, String content, boolean append) {
        boolean isSuccess = false;
        File file = new File(getFileRootPath(context), filename);

        LogUtil.d(TAG, "writeFile filename : " + filename + "  content : " + content);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file, append);
            fos.write(content.getBytes());
            fos.flush();
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "writeFile e : " + e.getMessage());
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return isSuccess;
    }

    /**
     * path is absolute and context is not used. Returns the whole file decoded as UTF-8, or an
     * empty string if opening or reading throws.
     */
    public static String readFile(Context context, String path) {
        String res = "";
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);//以下5行是读取文件
            int length = fis.available();
            byte[] buffer = new byte[length];
            fis.read(buffer);
            res = new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    public static File getFileRootPath(Context context) {
        File file;
        //获取根目录
        if (isExternalStorageWritable()) {
            file = getFileStorageDir(context, "log");
        } else {
            file = getFileInternalDir(context, "log");
        }

        return file;
    }


    /**
     * Returns paths of plain files whose text after the last dot equals suffix. For example,
     * "dir/a.log" with suffix "log" matches. A path with no dot is compared whole. A missing folder,
     * or a path that is not a folder, gives an empty list.
     */
    public static ArrayList<String> getFiles(String pathname, String suffix) {
        ArrayList<String> lstFile = new ArrayList();
        File f = new File(pathname);
        File[] files = f.listFiles();
        if (files == null) {
            return lstFile;
        }

        for (int i = 0; i < files.length; i++) {
            File fChild = files[i];
            // Directories are skipped.
            if (!fChild.isFile()) {
                continue;
            }
            String s = fChild.getPath().substring(fChild.getPath().lastIndexOf(".") + 1);
            if (s.equals(suffix)) {
                lstFile.add(fChild.getPath());
            }
        }
        return lstFile;
    }


    /**
     * Check is exists from the file path
     *
     * @param filePath check file path
     * @return {@code true} : is exists<br>{@code false} : is not exists
     */
    public static boolean exists(String filePath) {
        // Null and empty paths count as absent.
        return !TextUtils.isEmpty(filePath) && new File(filePath).exists();
    }

    /**
     * Check is exists from the file
     *
     * @param file check file
     * @return {@code true} : is exists<br>{@code false} : is not exists
     */
    public static boolean exists(final File file) {
        return file != null && file.exists();
    }


    /**
     * Delete the file, or the files directly inside the folder and then the folder itself
     *
     * @param file file or directory
     */
    public static void deleteAll(File file) {
        // Does not descend into subdirectories. File.delete leaves a folder in place while
        // anything remains inside it.
        if (exists(file)) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files == null || files.length == 0) {
                    file.delete();
                    return;
                }
                for (int i = 0; i < files.length; i++) {
                    delete(files[i]);
                }
                file.delete();
            }
        }
    }

    /**
     * Delete the file
     *
     * @param file file
     * @return {@code true} : delete successfully<br>{@code false} failed
     */
    public static boolean delete(final File file) {
        // Returns false for directories, even ones that exist.
        return exists(file) && file.isFile() && file.delete();
    }

    /**
     * Delete the file
     *
     * @param filePath file path
     * @return {@code true} : delete successfully<br>{@code false} failed
     */
    public static boolean delete(final String filePath) {
        return !TextUtils.isEmpty(filePath) && exists(filePath) && delete(new File(filePath));
    }

    public static String getFilePath(Context context, String filename) {
        // Joins the parts with "/". Calling this also creates the log directory if it is absent.
        return getFileRootPath(context) + "/" + filename;
    }

}
