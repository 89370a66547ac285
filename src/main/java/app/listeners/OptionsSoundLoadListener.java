/*
 * SoundPool load callback for the options screen: when the gotItem sample finishes with status 0
 * (success) and busy is set, it plays that sample and clears busy; other samples and failed loads
 * are ignored.
 */
package app.listeners;

import android.media.SoundPool;

import com.gmail.blueboxware.set.OptionsActivity;

public final class OptionsSoundLoadListener implements SoundPool.OnLoadCompleteListener {

    public final OptionsActivity activity;

    public OptionsSoundLoadListener(OptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadComplete(SoundPool sp, int sampleId, int status) {

        if (sampleId == activity.gotItemSoundId && status == 0) {

            if (activity.busy) {
                activity.playSound(activity.gotItemSoundId);
                activity.busy = false;
            }
        }

    }

}
