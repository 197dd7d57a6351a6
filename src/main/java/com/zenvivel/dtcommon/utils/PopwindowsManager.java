/*
 * Lazily created singleton that keeps one PermissionAlertPopWin at a time, shown at the top of the
 * given view. The overloads differ in how they treat a window that is already showing: the four
 * taking only activity, info and callback, plus optional showBackBtn or listener, dismiss it and
 * show the new one inside a try that swallows exceptions. The btnContent and anchor overloads keep
 * the current window, drop the new request, and let exceptions propagate. dismissPermissionPopWin
 * and isShowPermissionAlertPopWin act on the most recently created window. Neither getInstance nor
 * the popWin field uses synchronization.
 */
package com.zenvivel.dtcommon.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class PopwindowsManager {
    private static PopwindowsManager INSTANCE;
    /**
     * Holds the last created window, which stays referenced after it is dismissed.
     */
    PermissionAlertPopWin popWin;

    private PopwindowsManager() {
    }

    public static PopwindowsManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PopwindowsManager();
        }
        return INSTANCE;
    }

    public void showPermissionPopWin(Activity activity, String info, PermissionAlertPopWin.onClickCallback callback) {
        try{
            // Replaces a showing window instead of stacking a second one.
            if(popWin != null && popWin.isShowing()){
                dismissPermissionPopWin();
            }
            // Empty button text; passes true where the showBackBtn overload passes its argument.
            popWin = new PermissionAlertPopWin(activity, info, "", callback, true);
            // The decor view's root is used only as the parent for showAtLocation.
            View layout = activity.getWindow().getDecorView().getRootView();
            popWin.showAtLocation(layout, Gravity.TOP, 0, 0);
        }catch (Exception e){
            // Failures such as a window token that is not ready are logged, and no window appears.
            e.printStackTrace();
        }
    }

    public void showPermissionPopWin(Activity activity, String info, PermissionAlertPopWin.onClickCallback callback, Boolean showBackBtn) {
        try{
            if(popWin != null && popWin.isShowing()){
                dismissPermissionPopWin();
            }
            // showBackBtn is forwarded directly to the constructor.
            popWin = new PermissionAlertPopWin(activity, info, "", callback, showBackBtn);
            View layout = activity.getWindow().getDecorView().getRootView();
            popWin.showAtLocation(layout, Gravity.TOP, 0, 0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showPermissionPopWin(Activity activity, String info, PermissionAlertPopWin.onClickCallback callback, Boolean showBackBtn, PopupWindow.OnDismissListener listener) {
        try{
            if(popWin != null && popWin.isShowing()){
                dismissPermissionPopWin();
            }
            popWin = new PermissionAlertPopWin(activity, info, "", callback, showBackBtn);
            View layout = activity.getWindow().getDecorView().getRootView();
            popWin.showAtLocation(layout, Gravity.TOP, 0, 0);
            // The listener is attached after showing, so it applies to this window's later
            // dismissal.
            popWin.setOnDismissListener(listener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showPermissionPopWin(Activity activity, String info, PermissionAlertPopWin.onClickCallback callback, PopupWindow.OnDismissListener listener) {
        try{
            if(popWin != null && popWin.isShowing()){
                dismissPermissionPopWin();
            }
            popWin = new PermissionAlertPopWin(activity, info, "", callback, true);
            View layout = activity.getWindow().getDecorView().getRootView();
            popWin.showAtLocation(layout, Gravity.TOP, 0, 0);
            // The listener is attached after showing, so it applies to this window's later
            // dismissal.
            popWin.setOnDismissListener(listener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showPermissionPopWin(Activity activity, String info, String btnContent, PermissionAlertPopWin.onClickCallback callback) {
        // An already showing window wins, and this request is silently dropped.
        if (popWin != null && popWin.isShowing()) {
            return;
        }
        popWin = new PermissionAlertPopWin(activity, info, btnContent, callback, true);
        View layout = activity.getWindow().getDecorView().getRootView();
        // Clears the popup background before showing.
        popWin.setBackgroundDrawable(null);
        popWin.showAtLocation(layout, Gravity.TOP, 0, 0);
    }

    public void showPermissionPopWin(Activity activity, String info, View anchor, PermissionAlertPopWin.onClickCallback callback) {
        if (popWin != null && popWin.isShowing()) {
            return;
        }
        popWin = new PermissionAlertPopWin(activity, info, "", callback, true);
        // The caller's anchor view replaces the decor root as the parent.
        popWin.showAtLocation(anchor, Gravity.TOP, 0, 0);
    }

    public void showPermissionPopWin(Activity activity, String info, View anchor, PermissionAlertPopWin.onClickCallback callback, PopupWindow.OnDismissListener listener) {
        if (popWin != null && popWin.isShowing()) {
            return;
        }
        popWin = new PermissionAlertPopWin(activity, info, "", callback, true);
        popWin.showAtLocation(anchor, Gravity.TOP, 0, 0);
        // The listener is attached only when this call actually created and showed a window.
        popWin.setOnDismissListener(listener);
    }

    public void dismissPermissionPopWin() {
        // popWin is not cleared, so a later isShowPermissionAlertPopWin call still checks the
        // dismissed window and returns false.
        if (popWin != null && popWin.isShowing()) {
            popWin.dismiss();
        }
    }

    public boolean isShowPermissionAlertPopWin() {
        if (popWin != null) {
            // Returns false when no window has ever been created.
            return popWin.isShowing();
        }
        return false;
    }

}
