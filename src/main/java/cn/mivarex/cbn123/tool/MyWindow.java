/*
 * Helpers for transient UI: a popup window shown as a drop-down or at a set position, hiding the
 * soft keyboard, and an AlertDialog that is shown centred on a transparent background.
 * getAlertDialog only builds the dialog. One dialogShow then shows it with the progress layout or
 * with a caller's view, and dialogClose dismisses it.
 */
package cn.mivarex.cbn123.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import cn.mivarex.cbn123.R;

public class MyWindow {
    /**
     * @param popupWindow
     * @param layout
     * @param width
     * @param height
     * @param focusable
     * @param isClose     是否可以关闭
     * @param animation
     * @param v
     * @param xoff
     * @param yoff
     * @param typeid      值为1显示在v的下方，值为其他显示在指定位置
     * @param location    位置值。
     * @return
     */
    public static PopupWindow showPopupWindow(PopupWindow popupWindow, View layout, int width,
                                              int height, boolean focusable, boolean isClose, int animation, View v, int xoff,
                                              int yoff, int typeid, int location) {

        // A new window is built on every call and the argument is only overwritten, so the caller
        // must keep the returned window to dismiss it later.
        popupWindow = new PopupWindow(layout, width, height, focusable);
        if (animation > 0) {
            popupWindow.setAnimationStyle(animation);
        }
        // Focus is forced on here whatever the focusable argument was.
        popupWindow.setFocusable(true);
        if (isClose) {
            // A background drawable is what lets the popup close on an outside touch or the back
            // key, hence it is set only when isClose is true.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // typeid 1 anchors the popup below v, shifted by xoff and yoff; any other value places
            // it in v's window using location as a Gravity value.
            if (typeid == 1) {
                popupWindow.showAsDropDown(v, xoff, yoff);
            } else {
                popupWindow.showAtLocation(v, location, xoff, yoff);
            }
        }
        return popupWindow;
    }

    // 隐藏输入软键盘
    public static void colsePeekDecorView(Context context) {

        // The context must be an Activity or the cast throws; if the window has no decor view yet,
        // nothing is hidden.
        View decorView = ((Activity) context).getWindow().peekDecorView();
        if (decorView != null) {
            InputMethodManager inputmanger = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
    }

    public static AlertDialog getAlertDialog(Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        return builder.create();
    }

    /**
     * Shows the dialog, then swaps its content for the progress layout; the window's layout and
     * content are changed only after show because the dialog builds its default content while
     * showing.
     */
    public static void dialogShow(final AlertDialog dialog) {
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER);
        // 可设置背景的透明度等
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setContentView(R.layout.progress);

    }

    /**
     * Same steps as the single-argument form, but the caller's view becomes the dialog content.
     */
    public static void dialogShow(final AlertDialog dialog, View v) {
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER);
        // 可设置背景的透明度等
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setContentView(v);

    }

    public static void dialogClose(final AlertDialog dialog) {
        dialog.dismiss();
    }
}
