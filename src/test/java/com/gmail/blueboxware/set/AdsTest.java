/*
 * Checks that the two play items of the menu start GameActivity with their own mode and that this
 * choice is saved as the level setting. It also checks when the ad metadata forwarder hands
 * metadata to its adapter's listener: it does so only when both a listener and an interstitial are
 * present. With both present and no metadata yet, it hands on an empty bundle instead.
 */
package com.gmail.blueboxware.set;

import android.content.Intent;
import android.os.Bundle;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.ads.adapter.MetadataForwarder;
import app.game.ui.OptionsStore;
import com.google.android.gms.internal.ads.lg;
import com.google.android.gms.internal.ads.mi2;

import static com.gmail.blueboxware.set.MenuStartTest.acceptedMenu;
import static com.gmail.blueboxware.set.MenuStartTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class AdsTest extends AppTestBase {

    @Test
    public void gamesStartOnceTheInterstitialCloses() {
        OptionsStore settings = new OptionsStore(RuntimeEnvironment.getApplication());
        // acceptedMenu and click come from MenuStartTest. click returns the Intent that the tap
        // started.
        MenuActivity menu = acceptedMenu();
        Intent game = click(menu, R.id.menu_item_play);
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(1, game.getIntExtra("mode", 0));
        assertTrue(menu.isFinishing());
        // After the Normal item is clicked, the stored level reads 1, the same as the mode passed
        // to the game.
        assertEquals(1, settings.getSavedLevel());

        // A fresh menu is needed because the first one finished when its game started.
        game = click(acceptedMenu(), R.id.menu_item_easy);
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(2, game.getIntExtra("mode", 0));
        assertEquals(2, settings.getSavedLevel());
    }

    @Test
    public void adapterForwardsTheAdMetadata() {
        // An empty anonymous subclass is enough to get an instance of the abstract adapter.
        AbstractAdViewAdapter adapter = new AbstractAdViewAdapter() { };
        MetadataForwarder forwarder = new MetadataForwarder(adapter);
        lg listener = new lg();
        Bundle stale = new Bundle();
        stale.putString("ad", "old");
        // A bundle is seeded first so each step can tell whether the forwarder replaced it.
        listener.a.U(stale);

        // Without an interstitial or a listener there is nobody to tell.
        adapter.listener = listener;
        forwarder.onAdMetadataChanged();
        assertSame(stale, listener.a.M1());
        adapter.listener = null;
        adapter.interstitial = new InterstitialAd(RuntimeEnvironment.getApplication());
        forwarder.onAdMetadataChanged();
        assertSame(stale, listener.a.M1());

        // An ad with no metadata yet hands on an empty Bundle.
        adapter.listener = listener;
        forwarder.onAdMetadataChanged();
        assertNotSame(stale, listener.a.M1());
        assertTrue(listener.a.M1().isEmpty());

        // Once the interstitial has metadata, the very same bundle must reach the listener, not a
        // copy.
        Bundle metadata = new Bundle();
        metadata.putString("ad", "new");
        adapter.interstitial.adManager.e = new mi2();
        adapter.interstitial.adManager.e.U(metadata);
        forwarder.onAdMetadataChanged();
        assertSame(metadata, listener.a.M1());
    }
}
