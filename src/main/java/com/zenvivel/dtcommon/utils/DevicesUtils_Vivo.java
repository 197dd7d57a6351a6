/*
 * Helpers for vivo phones: detect the brand, open vivo system settings screens through explicit
 * component names, read the floating-window and background-start permission state from vivo
 * content providers, and open a package's page in the vivo market. The floating-window check
 * queries the older provider first and falls back to getNewFloatPermissionStatus when that gives
 * no row. The brand check is computed once and kept in a static field. Launch methods report
 * failure with false, but jump2VivoMarket lets exceptions reach the caller.
 */
package com.zenvivel.dtcommon.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

/**
 * 部分vivo手机需要额外获取权限，比如通知管理
 */
public class DevicesUtils_Vivo {
    /**
     * Cached brand check; null means it has not been computed yet, which is why the wrapper
     * Boolean is used instead of boolean.
     */
    private static Boolean isVivoDevice;

    public static Boolean isVivoDevice(){
        // The first call computes the value and later calls return the cached one. The comparison
        // ignores case, so "VIVO" and "Vivo" also match.
        if(null == isVivoDevice){
            isVivoDevice = Build.BRAND.equalsIgnoreCase("vivo");
        }
        return isVivoDevice;
    }

    /** 打开VIVO系统的应用权限详情页 */
    public static boolean openVIVOSetting(Context context, int requestCode) {
        Intent appIntent = new Intent();
        appIntent.putExtra("packagename", context.getPackageName());
        try{
            // Any failure here, such as NameNotFoundException from getPackageInfo, is caught below
            // and returns false before any screen is started.
            String appname = context.getApplicationContext().getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0)
                    .applicationInfo.loadLabel(context.getApplicationContext().getPackageManager()).toString();
            // Needed so the start works when context is not an Activity and the plain
            // startActivity branch is taken.
            appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appIntent.putExtra("title", appname);
            // If this component does not exist on the device, starting it throws and the method
            // returns false.
            appIntent.setComponent(ComponentName.unflattenFromString("com.vivo.permissionmanager/.activity.SoftPermissionDetailActivity"));
            appIntent.putExtra("packagename", context.getPackageName());
            // Only an Activity can deliver a result to onActivityResult under requestCode; for any
            // other context, requestCode is ignored.
            if(context instanceof Activity){
                ((Activity)context).startActivityForResult(appIntent, requestCode);
            }else{
                context.startActivity(appIntent);
            }
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
        // True only means the settings screen was launched, not that any permission was granted.
        return true;
    }

    public static boolean openNotificationSetting(Context context) {
        Intent appIntent = new Intent();
        // The intent carries only an explicit component and no extras or flags; a missing
        // component makes startActivity throw, which is reported as false.
        appIntent.setComponent(ComponentName.unflattenFromString("com.android.systemui/com.vivo.systemui.statusbar.notification.settings.StatusbarSettingActivity"));
        try{
            context.startActivity(appIntent);
        }catch(Exception e){
            e.printStackTrace();
            return  false;
        }
        return true;
    }

    /**
     * Returns true when the app's row reports mode 0. Example: currentstate = 0 gives true and 1
     * gives false. A null cursor or no matching row falls through to the newer provider.
     */
    public static boolean getFloatPermissionStatus(Context context) {
        // 先判断VIVO过新过旧方法，保证兼容
        String packageName = context.getPackageName();
        Uri uri = Uri.parse("content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp");

        String selection = "pkgname = ?";
        String[] selectionArgs = new String[] { packageName };
        // Exceptions thrown by query itself are not caught here and reach the caller.
        Cursor cursor = context.getContentResolver().query(uri,
                null,
                selection,
                selectionArgs,
                null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int currentMode = 0;
                try {
                    // If reading currentstate throws IllegalStateException, the catch reads the
                    // currentmode column instead.
                    currentMode = cursor.getInt(cursor.getColumnIndex("currentstate"));
                }catch (IllegalStateException e){
                    currentMode = cursor.getInt(cursor.getColumnIndex("currentmode"));
                }
                cursor.close();
                return (currentMode == 0);
            }
            cursor.close();
            // The older provider has no row for this package, so the newer provider decides.
            return getNewFloatPermissionStatus(context);
        }
        return getNewFloatPermissionStatus(context);
    }

    /**
     * Returns the raw currentstate value for this package. It returns 1 when the provider gives no
     * cursor, has no row, or anything throws; for example, an empty result yields 1.
     */
    public static int checkBackstagePop(Context context) {
        String packageName = context.getPackageName();
        Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity");

        String selection = "pkgname = ?";
        String[] selectionArgs = new String[] { packageName };
        int currentMode = 1;
        Cursor cursor = null;
        // Unlike the floating-window check, the query is also inside the try, and Throwable is
        // caught.
        try {
            cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    currentMode = cursor.getInt(cursor.getColumnIndex("currentstate"));
                    cursor.close();
                    return currentMode;
                }
                cursor.close();
            }
        }catch (Throwable t) {
            t.printStackTrace();
            if (cursor != null) cursor.close();
        }
        return currentMode;
    }

    /**
     * Same row reading as the older provider, but with no further fallback: a null cursor or no
     * row gives false.
     */
    private static boolean getNewFloatPermissionStatus(Context context) {
        String packageName = context.getPackageName();
        Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/float_window_apps");

        String selection = "pkgname = ?";
        String[] selectionArgs = new String[]{packageName};
        Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int currentMode = 0;
                try {
                    currentMode = cursor.getInt(cursor.getColumnIndex("currentstate"));
                } catch (IllegalStateException e) {
                    currentMode = cursor.getInt(cursor.getColumnIndex("currentmode"));
                }
                cursor.close();
                return (currentMode == 0);
            }
            cursor.close();
        }
        return false;
    }

    /**
     * The package name is appended to the vivomarket URI unencoded. If no app handles the scheme,
     * startActivity throws ActivityNotFoundException to the caller.
     */
    public static void jump2VivoMarket(Activity activity, String packageName){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("vivomarket://details?id=" + packageName));
        activity.startActivity(intent);
    }
}
