/*
 * Reads package information through PackageManager: the running app's own version name, and
 * whether another package is installed.
 */
package com.priralio.emotionguitestapp.emotionhelper.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class SBApplicationInfo {

    /** @brief 응용 프로그램의 버전 명 */
    public static String getAppVersionName(Context context) {
        // Flag 0 asks for only the basic PackageInfo fields; null is returned if the app's own
        // package cannot be found.
        PackageInfo pi = null;
        
        try {
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }
    
    /**
     * @brief 특정 응용 프로그램이 설치되어 있는지 확인
     * @param pkgName 설치 여부를 확인할 패키지 명
     * @return true : 설치, false : 미설치
     */
    public static boolean installAppCheck(Context context, String pkgName){
        // pkgName must be non-null because trim is called on it, and surrounding whitespace is
        // ignored. A failed lookup prints a stack trace and yields false.
        boolean bRet = false;
        try{
            context.getPackageManager().getPackageInfo(pkgName.trim(), PackageManager.GET_META_DATA);
            bRet = true;
        }catch(PackageManager.NameNotFoundException e){
            e.printStackTrace();
            bRet = false;
        }
        return bRet;
    }
}
