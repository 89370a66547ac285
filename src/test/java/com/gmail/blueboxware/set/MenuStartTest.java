/*
 * Drives the menu activity under Robolectric through the launcher intent, taps and the back key,
 * and checks which popup texts show and which activity each button starts. `launch` resolves the
 * launcher from the manifest, `acceptedMenu` adds accepting the privacy popup, and `click` presses
 * a view and returns the next started intent, or null when nothing started. Some state outlives
 * one menu within a test and is relied on by the later steps: the popup acceptance, the "h" option
 * and a signed-in account all affect the next launch.
 */
package com.gmail.blueboxware.set;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MenuStartTest extends AppTestBase {

    /** Starts the launcher the manifest names, as the home screen does. */
    static MenuActivity launch() {
        // The launch intent comes from the package manager, so the assert below fails if the
        // manifest ever names another launcher activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MenuActivity.class.getName(), launch.getComponent().getClassName());
        return start(MenuActivity.class, launch);
    }

    /** Starts the menu with the privacy popup accepted. */
    static MenuActivity acceptedMenu() {
        MenuActivity menu = launch();
        // The popup only appears until it has been accepted once, so checking the texts lets this
        // helper be called again after an earlier call already accepted it.
        if (texts().contains("Welcome!")) {
            tap("Accept");
        }
        return menu;
    }

    static Intent click(MenuActivity menu, int id) {
        menu.findViewById(id).performClick();
        // Idling lets the posted click handling and any popup animation finish before the started
        // activity is read; a null result is how the tests prove a click was ignored.
        idle(1000);
        return nextStartedActivity(menu);
    }

    @Test
    public void launcherShowsPrivacyPopupUntilAccepted() {
        MenuActivity menu = launch();
        assertTrue(texts().toString(), texts().contains("Welcome!"));
        // While it is up, the menu items, the sign-in and the options buttons do nothing.
        for (int id : new int[]{R.id.menu_item_play, R.id.menu_item_easy, R.id.menu_item_how_to_play,
                R.id.menu_item_high_scores, R.id.menu_config_button, R.id.menu_sign_in_button}) {
            // Each of the six clicks must start nothing while the welcome popup is up.
            assertNull(click(menu, id));
        }
        assertFalse(texts().contains("Sign In?"));
        assertFalse(menu.isFinishing());
        // Back leaves it up: only Accept closes it.
        menu.onBackPressed();
        idle(1000);
        assertTrue(texts().contains("Welcome!"));
        assertFalse(texts().contains("Quit?"));
        tap("Accept");
        assertFalse(texts().contains("Welcome!"));
        // A non-null intent here shows the buttons come back to life once the popup is accepted.
        assertTrue(click(menu, R.id.menu_item_high_scores) != null);

        // Accepted once, it stays accepted.
        menu.finish();
        // The first menu is finished before relaunching, so the new launch can only skip the popup
        // by reading the stored acceptance.
        launch();
        assertFalse(texts().contains("Welcome!"));
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        // The first How to Play opens the tutorial; after it has been seen (GameActivity clears "h"), Help.
        Intent tutorial = click(acceptedMenu(), R.id.menu_item_how_to_play);
        assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        assertTrue(tutorial.getBooleanExtra("first_time", false));
        // Writing "h" as false straight into the options preferences gives the state a finished
        // tutorial leaves, without running a game.
        new app.game.ui.OptionsStore(RuntimeEnvironment.getApplication()).prefs.edit().putBoolean("h", false).commit();
        assertEquals(HelpActivity.class.getName(), click(acceptedMenu(), R.id.menu_item_how_to_play).getComponent().getClassName());

        MenuActivity menu = acceptedMenu();
        assertEquals(HighScoreActivity.class.getName(), click(menu, R.id.menu_item_high_scores).getComponent().getClassName());
        // Opening high scores finishes the menu.
        assertTrue(menu.isFinishing());
        assertEquals(OptionsActivity.class.getName(), click(acceptedMenu(), R.id.menu_config_button).getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeQuitting() {
        MenuActivity menu = acceptedMenu();
        menu.onBackPressed();
        idle(1000);
        assertTrue(texts().toString(), texts().contains("Quit?"));
        tap("No");
        assertFalse(texts().contains("Quit?"));
        assertFalse(menu.isFinishing());

        // Back with the popup up only closes it.
        menu.onBackPressed();
        // The first press opens the quit popup and the second only closes it, so neither press may
        // finish the activity.
        menu.onBackPressed();
        idle(1000);
        assertFalse(texts().contains("Quit?"));
        assertFalse(menu.isFinishing());

        // A third press opens the popup again, and this time Yes finishes the menu.
        menu.onBackPressed();
        idle(1000);
        tap("Yes");
        assertFalse(texts().contains("Quit?"));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void signInButtonAsksThenStartsSignIn() {
        MenuActivity menu = acceptedMenu();
        View button = menu.findViewById(R.id.menu_sign_in_button);
        button.performClick();
        idle(1000);
        assertTrue(texts().toString(), texts().contains("Sign In?"));
        // Menu items wait while it is up.
        assertNull(click(menu, R.id.menu_item_play));
        tap("Not now");
        assertFalse(texts().contains("Sign In?"));
        // Declining starts nothing.
        assertNull(nextStartedActivity(menu));

        button.performClick();
        idle(1000);
        tap("Sign In");
        assertFalse(texts().contains("Sign In?"));
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, nextStartedActivity(menu).getAction());

        // A signed-in player sees no sign-in button.
        GoogleSignIn.signIn(new GoogleSignInAccount());
        // The relaunched menu sees the signed-in account and makes the button INVISIBLE, which
        // hides it but keeps its space in the layout.
        menu = launch();
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.menu_sign_in_button).getVisibility());
    }
}
