/*
 * Manages a storage folder under external storage that has two subfolders: cache, whose file names
 * are hashes of image URLs, and image, whose file names are the given names unchanged. Images are
 * written and read as whole byte arrays, and the existence checks use the same naming as the
 * writes so callers can test before reading. Directory trees can also be deleted recursively.
 * sd_card and path are public, static and mutable, and the storage paths are built from them on
 * every call.
 */
package cn.mivarex.cbn123.httputil;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.ByteArrayBuffer;

public class Files {
    // SD卡路径
    public static String sd_card = Environment.getExternalStorageDirectory()
            + "/";
    // 缓存项目根目录
    public static String path = "cbn123";

    /**
     * Creates the root folder first, then cache and image inside it; File.mkdir makes a single
     * level, so this order matters and the external storage directory must already exist.
     */
    public static void mkdir(Context context) {
        File myFilePath = new File(sd_card + path);
        if (!myFilePath.exists()) {
            myFilePath.mkdir();
        }

        File cacheFilePath = new File(sd_card + path + "/cache");
        if (!cacheFilePath.exists()) {
            cacheFilePath.mkdir();
        }

        File imageFilePath = new File(sd_card + path + "/image");
        if (!imageFilePath.exists()) {
            imageFilePath.mkdir();
        }
    }

    /**
     * The file name is the MyHash.mixHashStr of the URL; readImage and cachedImageExists must hash the
     * same way to find it.
     */
    public static void saveImage(String URL, byte[] data) throws IOException {
        String name = MyHash.mixHashStr(URL);
        saveData(sd_card + path + "/cache/", name, data);
    }

    /**
     * The URL is used unchanged as the file name under image, and myImageExists looks it up the
     * same way.
     */
    public static void saveMyImage(String URL, byte[] data) throws IOException {
        String name = URL;
        saveData(sd_card + path + "/image/", name, data);
    }

    /**
     * Returns null, not an empty array, when no cached file exists under this URL's hash.
     */
    public static byte[] readImage(String URL) throws IOException {
        String name = MyHash.mixHashStr(URL);
        return readData(sd_card + path + "/cache/", name);
    }

    /**
     * Reads the whole file in 1024-byte chunks into a growing buffer; an empty file gives a
     * zero-length array.
     */
    private static byte[] readData(String myPath, String name)
            throws IOException {
        String path = myPath + name;
        File file = new File(path);
        if (file.exists()) {
            InputStream inputstream = new FileInputStream(file);
            ByteArrayBuffer buffer = new ByteArrayBuffer(1024);
            byte[] tmp = new byte[1024];
            while (true) {
                int len = inputstream.read(tmp);
                if (len == -1)
                    break;
                buffer.append(tmp, 0, len);
            }
            inputstream.close();
            return buffer.toByteArray();
        } else {
            return null;
        }
    }

    /**
     * Creates the directory chain when needed and then writes the file from the start, replacing
     * any old content; the finally block closes the stream even when write throws.
     */
    private static void saveData(String path, String fileName, byte[] data)
            throws IOException {
        if (!new File(path).isDirectory()) {
            new File(path).mkdirs();
        }

        File file = new File(path + fileName);
        if (!file.exists()) {
            file.createNewFile();
        }
        FileOutputStream outStream = new FileOutputStream(file);
        try {
            outStream.write(data);
        } finally {
            outStream.close();
        }
    }

    /**
     * 判断缓存文件是否存在
     */
    public static boolean cachedImageExists(String URL) {
        String name = MyHash.mixHashStr(URL);
        String path = sd_card + Files.path + "/cache/" + name;
        File file = new File(path);
        return file.exists();
    }

    /**
     * Looks up the unhashed name under image, matching saveMyImage.
     */
    public static boolean myImageExists(String url) {
        String name = url;
        String path = sd_card + Files.path + "/image/" + name;
        File file = new File(path);
        return file.exists();
    }

    /**
     * 删除所有的文件和文件夹
     *
     * @param filePath
     */
    public static void deleteDirectory(String filePath) {
        // The contents are removed first because File.delete only removes a directory once it is
        // empty; any exception in the tree walk is printed and swallowed.
        try {
            // 删除完里面所有内容
            deleteAllFile(filePath);
            String myCustomPath = filePath;
            File lastFile = new File(myCustomPath);
            // 删除最后的路径
            if (lastFile.exists()) {
                lastFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 清除SDCard指定文件夹下的文件
     *
     * @param path
     */
    private static void deleteAllFile(String path) {
        // A path to a plain file is deleted directly, and a path that does not exist does nothing.
        File fileOrDirectory = new File(path);
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isFile()) {
                fileOrDirectory.delete();
            } else if (fileOrDirectory.isDirectory()) {
                File[] files = fileOrDirectory.listFiles();
                String sdCardFile = null;
                for (int i = 0; i < files.length; i++) {
                    // Avoids a doubled separator when path already ends with one.
                    if (path.endsWith(File.separator)) {
                        sdCardFile = path + files[i].getName();
                    } else {
                        sdCardFile = path + File.separator + files[i].getName();
                    }
                    File sdCardChildFile = new File(sdCardFile);
                    if (sdCardChildFile.isFile()) {
                        sdCardChildFile.delete();
                    }
                    if (sdCardChildFile.isDirectory()) {
                        // Empties the subdirectory and then removes it, so nested trees are
                        // cleared from the bottom up.
                        deleteAllFile(path + "/" + files[i].getName());
                        deleteDirectory(path + "/" + files[i].getName());
                    }
                }

            }

        }
    }

}
