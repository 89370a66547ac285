/*
 * Click handler that first dismisses the activity's quitPopup and then launches the sign-in flow
 * through ActivityHelper.startSignIn. The popup field must be non-null.
 */
package app.listeners;

import android.view.View;

import app.support.activity.ActivityHelper;

import com.gmail.blueboxware.set.MenuActivity;

public final class MenuSignInConfirmListener implements View.OnClickListener {
  public final MenuActivity activity;

  public MenuSignInConfirmListener(MenuActivity activity) { this.activity = activity; }

  @Override
  public final void onClick(View view) {
    activity.quitPopup.dismiss();
    ActivityHelper.startSignIn(activity);
  }
}
