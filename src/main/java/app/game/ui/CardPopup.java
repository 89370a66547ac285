package app.game.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.gmail.blueboxware.set.R;

import app.listeners.SystemInfo;

/**
 * Wraps a PopupWindow that shows anchorView as its content, centered on screen.
 */
public class CardPopup {

    public final PopupWindow popupWindow;
    public final View anchorView;
    public Handler dismissHandler;
    public boolean dismissed = false;
    public final int screenWidth;
    public final boolean dismissOnTouchOutside;
    public PopupDismissListener dismissListener;

    public CardPopup(Activity context, View anchorView, boolean withAnimation,  boolean dismissOnTouchOutside) {

        this.anchorView = anchorView;
        this.dismissOnTouchOutside = dismissOnTouchOutside;
        screenWidth = SystemInfo.getScreenSize(context).first;

        // Narrower screens get a wider share: above 400 dp 85%, above 300 dp 90%, otherwise 95%.
        // Example: 1080 px at 85% gives 918 px.
        int smallestWidth = context.getResources().getConfiguration().screenWidthDp;
        if (smallestWidth > 400) {
            popupWindow = new PopupWindow(anchorView, (int)(screenWidth*0.85), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        } else if (smallestWidth > 300) {
            popupWindow = new PopupWindow(anchorView, (int)(screenWidth*0.90), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        } else {
            popupWindow = new PopupWindow(anchorView, (int)(screenWidth*0.95), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        }
        if (withAnimation) {
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        }

        if (dismissOnTouchOutside) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }
        if (dismissOnTouchOutside) {
            this.anchorView.setOnTouchListener(new DialogDismissListener(this));
        }
        Resources resources = context.getResources();
        // Gives the window a non-null background that shows nothing, since a new ALPHA_8 bitmap is
        // fully transparent.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(resources, Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8)));
    }

    public void onDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public void dismiss() {
        if (dismissHandler != null) {
            dismissHandler.removeCallbacksAndMessages(null);
        }
        popupWindow.dismiss();
    }

    public boolean isShown() {
        return !dismissed && popupWindow.isShowing();
    }

    /**
     * The platform listener is attached only with dismissOnTouchOutside. Otherwise the listener is
     * only stored for onDismiss().
     */
    public void setOnDismissListener(PopupDismissListener dismissListener) {
        if (dismissOnTouchOutside) {
            popupWindow.setOnDismissListener(dismissListener::onDismiss);
        }
        this.dismissListener = dismissListener;
    }

    /**
     * Percent of screen width, e.g. 1080 px at 50 gives 540 px.
     */
    public void setWidthPercent(int widthPercent) {
        popupWindow.setWidth((int)((double)screenWidth/100*widthPercent));
    }

    public void show() {

        dismissed = false;

        if (anchorView != null) {
            // showAtLocation can throw, e.g. before the window token exists. On failure dismissed
            // is set, so isShown reports false.
            try {
                popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
            } catch (Exception ex) {
                dismissed = true;
            }
        } else {
            // With no anchor nothing is shown. dismiss() cancels the delayed no-op.
            dismissHandler = new Handler(Looper.myLooper());
            dismissHandler.postDelayed(NoOpRunnable.instance, 1000);
        }
    }

}
