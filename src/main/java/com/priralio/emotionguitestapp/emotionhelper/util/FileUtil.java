/*
 * Static file helpers: recursive copy and delete, existence and child-count probes, CRC32 and
 * length checks, and rename-based moves. Results come back as booleans or as the int codes
 * RET_SUCCESS (0), RET_FAIL (-1) and RET_FILE_NOT_EXIST (-2), not as exceptions. Most methods
 * catch failures, print the stack trace and report failure. copyDirectory builds on copyFile and
 * deleteFile, and the isCheck methods build on getCRC32Value and getFileSize.
 */
package com.priralio.emotionguitestapp.emotionhelper.util;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

public class FileUtil {
    public static final String TAG = FileUtil.class.getSimpleName();
    
    public static final int RET_FAIL = -1, RET_SUCCESS = 0, RET_FILE_NOT_EXIST = -2;

    /**
     * Copies src's children into dest recursively, deleting any existing target of the same name
     * first. Returns RET_FAIL when src is not a directory or a copy fails, and RET_FILE_NOT_EXIST
     * when src has no children. dest is created only when src has at least one child.
     */
    public static int copyDirectory(File src, File dest) {
        int ret = RET_SUCCESS;
        if (!src.isDirectory()) {
            return RET_FAIL;
        }

        File[] nodes = src.listFiles();
        if (nodes.length > 0) {
            if (!dest.exists()) {
                dest.mkdirs();
            }
            try {
                for (File node : nodes) {
                    File cpNode = new File(dest.getAbsolutePath() + File.separator + node.getName());
                    if (cpNode.exists()) {
                        deleteFile(cpNode);
                    }
                    
                    if (node.isDirectory()) {
                        cpNode.mkdir();
                        // Each subdirectory result overwrites ret, so an empty subdirectory copied
                        // last leaves RET_FILE_NOT_EXIST as the overall result, while RET_FAIL
                        // stops the loop.
                        ret = copyDirectory(node, cpNode);
                        if (ret == RET_FAIL)
                            break;
                    } else {
                        // A failed file copy returns at once, leaving anything already copied in
                        // dest.
                        if (!copyFile(node.toString(), cpNode.toString())) {
                            return RET_FAIL;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ret = RET_FAIL;
            }
        } else {
            ret = RET_FILE_NOT_EXIST;
        }
        return ret;
    }

    /**
     * Copies src to dest with one FileChannel.transferTo call covering the source's full size,
     * overwriting dest. Returns false for a null or empty path or any exception. Channels and
     * streams are all closed in finally, and close errors are ignored so they cannot change the
     * result.
     */
    public final static boolean copyFile(String src, String dest) {
        boolean ret = false;
        if (!TextUtils.isEmpty(src) && !TextUtils.isEmpty(dest)) {
            File srcFile = new File(src);
            FileInputStream fintCont = null;
            FileOutputStream fout = null;
            FileChannel fic = null, foc = null;

            try {
                fintCont = new FileInputStream(srcFile);
                fout = new FileOutputStream(dest);

                fic = fintCont.getChannel();
                foc = fout.getChannel();

                fic.transferTo(0, fic.size(), foc);
     
                ret = true;
            } catch (Exception e) {
                e.printStackTrace();
                ret = false;
            } finally {
                if (foc != null) {
                    try {
                        foc.close();
                    } catch (IOException e) {
                    }
                }
                if (fic != null) {
                    try {
                        fic.close();
                    } catch (IOException e) {
                    }
                }
                if (fout != null) {
                    try {
                        fout.close();
                    } catch (IOException e) {
                    }
                }
                if (fintCont != null) {
                    try {
                        fintCont.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return ret;
    }

    public final static void deleteFile(File file) {
        deleteFile(file, true);
    }

    /**
     * Deletes bottom-up: child files are removed, and child directories are always deleted
     * recursively along with themselves. The flag only decides the top-level entry: true deletes
     * it, while false empties a directory but keeps it and leaves a plain file untouched. Delete
     * failures are not reported.
     */
    public final static void deleteFile(File file, boolean exceptSelfFile) {
        if (file != null) {
            try {
                if(file.isDirectory()){
                    File[] files = file.listFiles();
                    
                    // listFiles gives null on an I/O error; then nothing is deleted, not even the
                    // directory itself.
                    if (files != null) {
                        int size = files.length;
                        
                        for(int i = 0; i<size; i++) {
                            if (files[i] != null) {
                                if(files[i].isDirectory()){
                                    deleteFile(files[i]);
                                }else{
                                    files[i].delete();
                                }
                            }
                        }

                        if(exceptSelfFile) {
                            file.delete();
                        }
                        
                    }
                }else{
                    if(exceptSelfFile) {
                        file.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null or empty path returns false without touching the file system.
     */
    public static boolean fileExists(String dirPath) {
        return !TextUtils.isEmpty(dirPath) && new File(dirPath).exists();
    }
    
    /**
     * Reads the whole file in 32 KB chunks and returns its CRC32, which lies between 0 and
     * 4294967295. On an I/O error it returns -1, which is RET_FAIL widened to long and which no
     * real CRC can equal.
     */
    public static long getCRC32Value(String fileName){
        Checksum checksum = new CRC32();
        InputStream inCont = null;
        
        try {
            inCont = new BufferedInputStream(new FileInputStream(fileName));
            byte[] buf = new byte[32768];
            // read returns -1 at end of stream, which ends the loop; a 0-byte file leaves the
            // checksum at 0.
            for (int len; (len = inCont.read(buf)) >= 0; ) {
                checksum.update(buf, 0, len);
            }
            inCont.close();
        } catch (IOException e) {
            System.err.println(e);
            return RET_FAIL;
        }
        
        return checksum.getValue();
    }    
    
    /**
     * File.length gives 0 for a missing file, so here a missing file and an empty one look the
     * same.
     */
    public static long getFileSize(String fileName) {
        if(!TextUtils.isEmpty(fileName)){
            File tempFile = new File(fileName);
            if(tempFile != null)
                return tempFile.length();
        }
        
        return 0;
    }
    
    /**
     * Compares the computed CRC with the expected one and logs the file name on mismatch.
     */
    public static boolean isCheckFileCRC(String fileName, long validfileCrc) {
        boolean ret = false;
        if(getCRC32Value(fileName)== validfileCrc){
            ret = true;
        }else{
            SBDebugLog.d(TAG, "isCheckFileCRC(filePath = " + fileName + ", validfileCrc = " + validfileCrc +") - invalid file");
        }
        return ret;
    }
    
    public static boolean isCheckFileLength(String fileName, long validfileLength) {
        boolean ret = false;
        if(getFileSize(fileName) != validfileLength) {
            SBDebugLog.d(TAG, "getFileSize(filePath = " + fileName + ", validfileLength = " + validfileLength+") - invalid file");
        }else{
            ret = true;
        }
        return ret;
    }
    
    /**
     * Moves src by File.renameTo and returns the rename's result. A missing dst is first created
     * with mkdirs, then deleted again if src exists and the paths differ; since it was just
     * created it is empty, and its parent directories stay in place for the rename.
     */
    public static boolean moveFile(File src, File dst) {
        boolean retVal = false;
        try {
            if (dst.isFile()) {
                File destFolder = new File(dst.getParent());
                if (!destFolder.exists())
                    destFolder.mkdir();
            }
            if (!dst.exists())
                dst.mkdirs();

            if (src.exists() && dst.exists() && !src.getAbsolutePath().equals(dst.getAbsolutePath()))
                dst.delete();

            retVal = src.renameTo(dst);
        } catch (Exception e) {
            e.printStackTrace();
            retVal = false;
        }
        return retVal;
    }
    
    /**
     * Counts direct children, hidden ones included. -1 means null, missing, not a directory or
     * unreadable, and 0 means an empty directory; loadView relies on that difference.
     */
    public static final int numOfFiles(File path) {
        int result = -1;

        if (path != null && path.exists() == true && path.isDirectory() == true) {
            File[] list = path.listFiles();
            if (list != null)
                result = list.length;
        }
        return result;
    }
    
}
