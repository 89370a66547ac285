/*
 * Pauses the background music through MusicService when the system reports that all of the app's
 * UI is hidden.
 */
package com.gmail.blueboxware.set;

import android.content.Intent;

import androidx.multidex.MultiDexApplication;

import com.gmail.blueboxware.set.cards.MusicService;

public class SetApplication extends MultiDexApplication {

    @Override
    public void onTrimMemory(int level) {

        super.onTrimMemory(level);

        switch (level) {
            // TRIM_MEMORY_UI_HIDDEN arrives when no screen is visible. A background start refused
            // with IllegalStateException is ignored.
            case TRIM_MEMORY_UI_HIDDEN:
                Intent i = new Intent(this, MusicService.class);
                i.setAction("com.example.threesome.PAUSE");
                try {
                    startService(i);
                } catch (IllegalStateException e) {
                }
        }

    }

}
