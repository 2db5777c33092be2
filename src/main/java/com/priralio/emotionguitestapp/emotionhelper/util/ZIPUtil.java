/*
 * Extracts a zip archive into a destination directory, reading entries in order through a
 * ZipInputStream over buffered file input. The static isCanceled flag, set through setIsCanceled,
 * is checked before each entry and between each read, so another thread can stop a running
 * extraction. unzip never resets the flag, so callers must clear it before starting again.
 */
package com.priralio.emotionguitestapp.emotionhelper.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * zip파일을 다루기 위한 클래스
 *
 */
public class ZIPUtil {
    /** 현재 동작 상태 */
    private static boolean isCanceled = false;

    /** 버퍼 사이즈 */
    private static final int BUFFER_SIZE = 4069;

    /**
     * Setting this to true makes the running unzip, and every later one, stop and return false
     * until it is set back to false.
     */
    public static void setIsCanceled(boolean isCanceled) {
        ZIPUtil.isCanceled = isCanceled;
    }

    /**
     * zip파일을 푼다.
     *
     * @param destinationPath
     *            zip파일을 풀 위치
     * @param sourcePath
     *            unzip할 zip파일의 위치(with file name)
     * @return unzip 성공 여부
     */
    public static boolean unzip(String sourcePath, String destinationPath) {
        boolean result = false;
        // 취소나 폴더 생성 실패 없이 끝까지 진행되었는지 여부
        boolean completed = true;
        FileInputStream fipStream = null;
        BufferedInputStream bufferedInputStream = null;
        ZipInputStream zisStream = null;
        FileOutputStream fopFile = null;
        BufferedOutputStream bufferedOutputStream = null;
        ZipEntry ze;
        File destDir = new File(destinationPath);
        try {
            fipStream = new FileInputStream(sourcePath);
            bufferedInputStream = new BufferedInputStream(fipStream);
            zisStream = new ZipInputStream(bufferedInputStream);
            // The trailing separator makes the prefix test below reject sibling directories: for
            // destination /data/out, the path /data/output/a does not start with /data/out/.
            String destCanonicalPath = new File(destinationPath + File.separator).getCanonicalPath();
            if (!destCanonicalPath.endsWith(File.separator)) {
                destCanonicalPath += File.separator;
            }

            while ((ze = zisStream.getNextEntry()) != null) {
                if (isCanceled) {
                    completed = false;
                    break;
                }

                String fileName = ze.getName();
                File newFile = new File(destinationPath + File.separator + fileName);
                String newCanonicalPath = newFile.getCanonicalPath();
                // An entry such as ../x resolves outside the destination and throws; an entry that
                // resolves to the destination itself, such as ./, passes through the second test.
                if (!newCanonicalPath.startsWith(destCanonicalPath)
                        && !(newCanonicalPath + File.separator).equals(destCanonicalPath)) {
                    throw new IOException("Zip entry is outside of the target dir: " + fileName);
                }

                // 이미 존재하는 파일은 건너뜀
                if (newFile.exists()) {
                    // A skipped entry does not set completed to false, so an existing file still
                    // allows the call to return true.
                    continue;
                }

                if (ze.isDirectory()) {
                    // dir인 경우
                    if (!newFile.mkdirs()) {
                        // 폴더 생성 실패
                        completed = false;
                        // Leaving with completed false makes result false, so the finally block
                        // passes the destination to FileUtil.deleteFile.
                        break;
                    }
                    continue;
                } else {
                    // file인 경우
                    // parent폴더가 없을때 생성
                    if (!newFile.getParentFile().exists()) {
                        newFile.getParentFile().mkdirs();
                    }
                }

                // The current entry is copied in BUFFER_SIZE chunks until read returns -1 at the
                // end of that entry, not the end of the archive.
                byte[] data = new byte[BUFFER_SIZE];
                fopFile = new FileOutputStream(newFile);
                bufferedOutputStream = new BufferedOutputStream(fopFile, BUFFER_SIZE);
                int cnt = 0;
                while ((cnt = zisStream.read(data, 0, BUFFER_SIZE)) != -1) {
                    if (isCanceled) {
                        completed = false;
                        break;
                    }
                    bufferedOutputStream.write(data, 0, cnt);
                }
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
                // A cancel inside the copy loop leaves a partly written file and must also end the
                // outer loop.
                if (!completed) {
                    break;
                }
            }
            result = completed;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // result is true only when the loop finished with no cancel, folder failure or
            // exception; any other outcome passes destDir to FileUtil.deleteFile.
            if (!result && destDir != null) {
                FileUtil.deleteFile(destDir);
            }

            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (zisStream != null) {
                try {
                    zisStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // This is also false when the source file cannot be opened.
        return result;
    }
}
