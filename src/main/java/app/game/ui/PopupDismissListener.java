package app.game.ui;

/**
 * Callback run when a CardPopup is dismissed.
 */
public abstract class PopupDismissListener {

    public abstract void onDismiss();

}
