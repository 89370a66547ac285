/*
 * Turns a touch on the watched view into closing the popup window held by a CardPopup. Returning
 * true marks the touch as consumed.
 */
package app.game.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dismisses the popup window on any touch
 */
public final class DialogDismissListener implements View.OnTouchListener {

    public final CardPopup holder;

    public DialogDismissListener(CardPopup holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        holder.popupWindow.dismiss();
        return true;
    }
}
