/*
 * Static PackageManager helpers: install and update times, installed and version lookups,
 * launching APK installation, resolving components and intents, listing non-system packages,
 * reading a manifest meta-data channel, turning app icons into Bitmaps, and reading the app label.
 * Most methods catch failures and return a default (0, "", false or null) instead of throwing.
 * installAppForResult and installApp are exceptions to this: they declare Exception. The install
 * methods build content URIs through FileProvider with the authority "<own package>.fileprovider",
 * so such a provider must be declared with paths covering the APK.
 */
package com.zenvivel.dtcommon.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 此类为APP的一些操作抽象接口工具类
 */

public class PackageUtils {
    /**
     * Request code used by installAppForResult; compare against it in onActivityResult to
     * recognise the install result.
     */
    public static final int APP_INSTALL_REQUEST = 888;
    /**
     * 判断是否为首次安装（首次安装时间与最后更新时间相同）
     * @param context
     * @return
     */
    public static boolean isFirstInstall(Context context) {
        // The two times are equal only before any update. If both lookups fail, each returns 0,
        // and the method also returns true.
        return getPackageFirstInstallTime(context) == getPackageLastUpdateTime(context);
    }

    /**获取本应用首次安装时间
     * @param context
     * @return
     */
    public static long getPackageFirstInstallTime(Context context) {
        String packageName = context.getPackageName();
        // Stays 0 when the lookup fails.
        long firstInstallTime = 0;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            firstInstallTime = pInfo.firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return firstInstallTime;
    }

    /**获取本应用最后一次更新时间
     * @param context
     * @return
     */
    public static long getPackageLastUpdateTime(Context context) {
        String packageName = context.getPackageName();
        // Stays 0 when the lookup fails.
        long lastUpdateTime = 0;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            lastUpdateTime = pInfo.lastUpdateTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastUpdateTime;
    }

    /**
     * 判断应用是否安装
     * @param context
     * @param pkgName
     * @return
     */
    public static boolean isAppInstalled(Context context, String pkgName) {
        PackageInfo packageInfo = null;
        try {
            // Only NameNotFoundException is caught; other runtime exceptions reach the caller.
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        return packageInfo != null;
    }

    /**
     * 从包管理器中获取版本号(versionName)
     * @return不存在或异常则返回空字符串""
     */
    public static String getVersionName(Context context, String pakName) {
        // Returned unchanged when the lookup throws, for example for a package that is not
        // installed.
        String appVersionName = "";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pinfo = pm.getPackageInfo(pakName, 0);
            appVersionName = pinfo.versionName;
        } catch (Exception e) {
        }
        return appVersionName;
    }

    /**
     *获取应用程序版本号
     * @return
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // Returns 0 when the package lookup fails.
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取应用程序版本号
     * @param packName
     * @param defValue defValue：错误时的默认值
     */
    public static int getVersionCode(Context context, String packName, int defValue) {
        // Returned as is when the lookup throws; for example, an uninstalled package with defValue
        // -1 gives -1.
        int verCode = defValue;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pinfo = pm.getPackageInfo(packName, 0);
            verCode = pinfo.versionCode;
        } catch (Exception e) {
        }
        return verCode;
    }

    /**
     * 安装包
     * @param context
     * @param apkPath
     * @return
     */
    public static boolean installPackage(Context context, String apkPath) {
        // A null installer name means no installer extra is added.
        return installPackage(context, apkPath, null);
    }

    public static boolean installPackage(final Context context, String apkPath, String packageName) {
        // 安装文件为apk
        try {
            File apkFile = new File(apkPath);
            // A missing file returns false without starting anything.
            if(!apkFile.exists()){
                return false;
            }
            Intent intent = new Intent("android.intent.action.VIEW");
            // getUriForFile throws when no provider matches the authority or the file lies outside
            // its configured paths; the catch turns that into false.
            Uri apkFileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            // Lets the installer read the content URI, which it could not open otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkFileUri, "application/vnd.android.package-archive");
            if (packageName != null) {
                // Sets the installer-package-name extra only when a name was supplied.
                intent.putExtra("android.intent.extra.INSTALLER_PACKAGE_NAME", packageName);
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Required because context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // True means the installer was launched, not that installation succeeded.
            return true;
        }catch(Exception e){
            return false;
        }
    }

    /**
     * 应用是否存在
     * @param packageName
     * @return
     */
    public static boolean isPkgInstalled(Context context, String packageName) {
        // Null or empty names return false without querying.
        if (packageName == null || "".equals(packageName))
            return false;
        ApplicationInfo info;
        try {
            info = context.getPackageManager().getApplicationInfo(packageName,0);
            // getApplicationInfo reports an unknown package by throwing, so the not-installed case
            // ends in the catch below.
            if (info != null) {
                return true;
            } else {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isActivityInstalled(Context context, String packageName, String className){
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, className));
        // True when the explicit component resolves to at least one activity.
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_META_DATA).size() > 0;
    }

    public static boolean isReceiverInstalled(Context context, String packageName, String className){
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, className));
        // Same check as isActivityInstalled, but resolving broadcast receivers.
        return context.getPackageManager().queryBroadcastReceivers(intent, PackageManager.GET_META_DATA).size() > 0;
    }

    public static boolean isPkgInstalledByAction(Context context, String packageName, String scheme) {
        try {
            // The scheme argument is used as the intent action string, not as a URI scheme.
            Intent intent = new Intent(scheme);
            // With a null package, any app that handles the action counts.
            if (packageName != null) {
                intent.setPackage(packageName);
            }
            List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(intent, 0);
            return apps != null && apps.size() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isPkgInstalledByIntent(Context context, Intent intent) {
        try {
            List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(intent, 0);
            return apps != null && apps.size() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * First confirms the package exists; a NameNotFoundException returns false. It then scans
     * every installed package for the same name and tests its FLAG_SYSTEM bit.
     */
    public static boolean isSystemPkg(Context context, String pkg) {
        if (pkg == null || "".equals(pkg))
            return false;
        try {
            ApplicationInfo info;
            info = context.getPackageManager().getApplicationInfo(pkg,0);
            if (info != null) {
                List<PackageInfo> sysApps = context.getPackageManager().getInstalledPackages(0);
                for (PackageInfo p : sysApps) {
                    //判断是否为系统软件自带软件
                    if (p.packageName.equals(pkg)) {
                        boolean isSysApp = (p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                        if (isSysApp) {
                            return true;
                        }
                    }
                }
                return false;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 安装apk，并通过onActivityResult返回安装结果
     * @param activity
     * @param apkPath
     * @throws Exception
     */
    public static void installAppForResult(Activity activity, String apkPath)
            throws Exception {
        // A missing file does nothing at all; exceptions from getUriForFile and
        // startActivityForResult propagate to the caller.
        File apkFile = new File(apkPath);
        if(apkFile.exists()) {
            Uri apkFileUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apkFile);
            // The RETURN_RESULT extra asks the installer to report back to onActivityResult under
            // APP_INSTALL_REQUEST, and NOT_UNKNOWN_SOURCE is set to true.
            Intent intent = new Intent("android.intent.action.INSTALL_PACKAGE");
            intent.setData(apkFileUri);
            intent.putExtra("android.intent.extra.NOT_UNKNOWN_SOURCE", true);
            intent.putExtra("android.intent.extra.RETURN_RESULT", true);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // 参数1：请求码(int类型),onActivityResult方法根据它来识别哪一个请求
            activity.startActivityForResult(intent, APP_INSTALL_REQUEST);
        }
    }

    public static void installApp(Context context, String apkPath)
            throws Exception {
        // Same flow as installPackage, but without the installer-name extra, and it throws instead
        // of returning false. A missing file does nothing.
        File apkFile = new File(apkPath);
        if(apkFile.exists()) {
            Uri apkFileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
        if (apkFileUri == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(apkFileUri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
        }
    }

    /**
     * 校验apk文件的有效性
     *
     * @param apkPath
     * @return
     */
    public static boolean checkApkValidity(Context context, String apkPath) {
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                // getPackageArchiveInfo returns null when the file cannot be parsed as a package,
                // so non-null means the archive is readable.
                PackageInfo pi = pm.getPackageArchiveInfo(apkPath, 0);
                return pi != null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static List<String> getAllInstallAppPackageName(Context context) {
        // Stays null when the listing throws or is empty. If every package is a system one, the
        // result is an empty list, not null, so callers must handle both.
        List<String> appPackageNameList = null;
        try {
            // Permissions are requested, but only packageName and the flags are read below.
            List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS);
            if (packageInfos!=null && !packageInfos.isEmpty()) {
                appPackageNameList = new ArrayList<>();
                for (PackageInfo packageInfo : packageInfos) {
                    // The masked value is either 0 or FLAG_SYSTEM, which is positive, so <= 0
                    // keeps only non-system packages.
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                        appPackageNameList.add(packageInfo.packageName);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appPackageNameList;
    }

    public static Intent getLaunchIntent(Context context) {
        // Null when the package has no launcher activity.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return launchIntent;
    }

    public static String getUmengChannel(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest has no meta-data; the resulting
            // NullPointerException is caught and returns "".
            Object channel = appInfo.metaData.get("UMENG_CHANNEL");
            if (channel instanceof Integer) {
                // A numeric manifest value is read as an Integer, so 1001 becomes "1001".
                return channel + "";
            } else if (channel instanceof String) {
                return appInfo.metaData.getString("UMENG_CHANNEL");
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return  "";
        }
    }

    public static Bitmap getAppIcon(Context context,String packageName){
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo;
        try {
            // An unknown package throws NameNotFoundException, which is caught, and the method
            // returns null.
            appInfo = pm.getApplicationInfo(packageName, 0);
            // Expects a BitmapDrawable icon. Any other Drawable type gives null.
            BitmapDrawable bd = (BitmapDrawable) appInfo.loadIcon(pm);
            return bd.getBitmap();
        } catch (PackageManager.NameNotFoundException | ClassCastException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Also handles AdaptiveIconDrawable, by flattening its layers into a bitmap. Any other
     * Drawable type returns null.
     */
    public static Bitmap getAppIconFor26(Context context,String packageName){
        PackageManager pm = context.getPackageManager();
        try {
            Drawable drawable = pm.getApplicationIcon(packageName);
            if(drawable instanceof BitmapDrawable){
                return ((BitmapDrawable) drawable).getBitmap();
            }else if(drawable instanceof AdaptiveIconDrawable){
                // Background goes first so that the foreground is drawn on top of it.
                Drawable[] drawables = new Drawable[2];
                drawables[0] = ((AdaptiveIconDrawable) drawable).getBackground();
                drawables[1] = ((AdaptiveIconDrawable) drawable).getForeground();
                LayerDrawable layerDrawable = new LayerDrawable(drawables);
                int w = layerDrawable.getIntrinsicWidth();
                int h = layerDrawable.getIntrinsicHeight();
                // The bitmap takes the intrinsic size of the layered drawable.
                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // Bounds must be set before draw, because a drawable with empty bounds draws
                // nothing.
                layerDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                layerDrawable.draw(canvas);
                return bitmap;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取当前程序的名称
     * @param mContext
     * @return
     */
    public static String getAppName(Context mContext){
        String applicationName ;
        try {
            // Returns null when the lookup throws.
            applicationName = String.valueOf(mContext.getPackageManager().
                    getApplicationLabel(mContext.getApplicationInfo()));
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return applicationName;
    }

    /**
     * 获取当前程序的名称
     * @param mContext
     * @return
     */
    public static CharSequence getAppNameCharSequence(Context mContext){
        CharSequence applicationName;
        try {
            // Keeps the CharSequence, so any styling spans in the label are preserved, unlike
            // getAppName.
            applicationName = mContext.getPackageManager().
                    getApplicationLabel(mContext.getApplicationInfo());
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return applicationName;
    }
}
