/*
 * Builds the about screen: it shows the installed version name and code, fills eight credit rows
 * from one shared row layout, and wires each row's source link and the licenses button to click
 * listeners. It also drives background music by sending PLAY and PAUSE action intents to
 * MusicService. musicEnabled is read once in onCreate from the "options" preferences. backPressed
 * is set in onBackPressed and cleared in onResume, and it keeps onPause from pausing the music
 * when the user leaves with back.
 */
package com.gmail.blueboxware.set;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gmail.blueboxware.set.cards.MusicService;

import app.listeners.AboutEntypoLinkClickListener;
import app.listeners.AboutIconTask;
import app.listeners.AboutIcomoonLinkClickListener;
import app.listeners.AboutJamendoLinkClickListener;
import app.listeners.AboutIconicLinkClickListener;
import app.listeners.FontAwesomeLinkClickListener;
import app.listeners.AboutLogoLoader;
import app.listeners.JamendoTrackLinkClickListener;
import app.listeners.JamendoPrettyBabyLinkClickListener;
import app.listeners.JamendoDreamKeeperLinkClickListener;
import app.listeners.LicensesDialogClickListener;
import app.util.Helpers;

public class AboutActivity extends Activity {

    /**
     * Stays false until onCreate loads the stored preference; it is never reread, so a changed
     * setting applies only when the activity is recreated.
     */
    public boolean musicEnabled = false;
    /**
     * True only between onBackPressed and the next onResume.
     */
    public boolean backPressed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must contain every id looked up below; a missing id makes findViewById return
        // null and the following call throw.
        setContentView(R.layout.activity_about);

        SharedPreferences options = getSharedPreferences("options", Context.MODE_PRIVATE);
        // A missing key counts as enabled.
        musicEnabled = options.getBoolean("b", true);

        TextView version = findViewById(R.id.about_activity_version);
        TextView versionCode = findViewById(R.id.about_activity_version_code);

        ImageView titleImageView = findViewById(R.id.about_activity_title);
        // View.post queues the loader to run later on the UI thread, once the view is attached,
        // rather than inside onCreate.
        titleImageView.post(new AboutIconTask(this, titleImageView));

        ImageView logo = findViewById(R.id.about_activity_logo);
        logo.post(new AboutLogoLoader(this, logo));

        // These placeholders are shown when the package lookup fails, because the catch leaves
        // both values unchanged.
        String versionString = "<unknown>";
        String versionCodeString = "<unknown>";
        PackageInfo pinfo;
        try {
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionString = pinfo.versionName;
            // Concatenating with an empty string turns the int code into text.
            versionCodeString = "" + pinfo.versionCode;
        }
        catch (PackageManager.NameNotFoundException e) {
        }
        version.setText("Version " + versionString);
        versionCode.setText("Code " + versionCodeString);

        // Every credit row reuses the same child ids, so each lookup below goes through the row's
        // own findViewById to reach that row's copy.
        LinearLayout musicItem1 = findViewById(R.id.about_music_item1);
        // Child layout weights in the row are measured against a total of 80.
        musicItem1.setWeightSum(80f);
        TextView musicNumber1 = musicItem1.findViewById(R.id.music_item_number);
        musicNumber1.setText("1.");
        TextView musicTitle1 = musicItem1.findViewById(R.id.music_item_title);
        musicTitle1.setText("Transiciones");
        TextView musicArtist1 = musicItem1.findViewById(R.id.music_item_artist);
        musicArtist1.setText("by Jordan Vale");
        TextView musicLicense1 = musicItem1.findViewById(R.id.music_item_license);
        // The license field is hidden in each row.
        musicLicense1.setVisibility(View.GONE);
        TextView musicSourceLink1 = musicItem1.findViewById(R.id.music_item_source_icon);
        // The view returned by Helpers.setTypefaceAndText replaces the local reference, and that
        // returned view is the one that receives the click listener; the row and
        // R.id.music_item_source are passed along with it.
        musicSourceLink1 = Helpers.setTypefaceAndText(this, musicSourceLink1, "\uf08e", musicItem1, R.id.music_item_source);
        // Each row gets its own listener class, constructed with this activity.
        musicSourceLink1.setOnClickListener(new JamendoTrackLinkClickListener(this));

        LinearLayout musicItem2 = findViewById(R.id.about_music_item2);
        musicItem2.setWeightSum(80f);
        TextView musicNumber2 = musicItem2.findViewById(R.id.music_item_number);
        musicNumber2.setText("2.");
        TextView musicTitle2 = musicItem2.findViewById(R.id.music_item_title);
        musicTitle2.setText("Strings");
        TextView musicArtist2 = musicItem2.findViewById(R.id.music_item_artist);
        musicArtist2.setText("by Jordan Vale");
        TextView musicLicense2 = musicItem2.findViewById(R.id.music_item_license);
        musicLicense2.setVisibility(View.GONE);
        TextView musicSourceLink2 = musicItem2.findViewById(R.id.music_item_source_icon);
        musicSourceLink2 = Helpers.setTypefaceAndText(this, musicSourceLink2, "\uf08e", musicItem2, R.id.music_item_source);
        musicSourceLink2.setOnClickListener(new AboutJamendoLinkClickListener(this));

        LinearLayout musicItem3 = findViewById(R.id.about_music_item3);
        musicItem3.setWeightSum(80f);
        TextView musicNumber3 = musicItem3.findViewById(R.id.music_item_number);
        musicNumber3.setText("3.");
        TextView musicTitle3 = musicItem3.findViewById(R.id.music_item_title);
        musicTitle3.setText("Dream keeper (instrumental version)");
        TextView musicArtist3 = musicItem3.findViewById(R.id.music_item_artist);
        musicArtist3.setText("by Morgan Quill");
        TextView musicLicense3 = musicItem3.findViewById(R.id.music_item_license);
        musicLicense3.setVisibility(View.GONE);
        TextView musicSourceLink3 = musicItem3.findViewById(R.id.music_item_source_icon);
        musicSourceLink3 = Helpers.setTypefaceAndText(this, musicSourceLink3, "\uf08e", musicItem3, R.id.music_item_source);
        musicSourceLink3.setOnClickListener(new JamendoDreamKeeperLinkClickListener(this));

        LinearLayout musicItem4 = findViewById(R.id.about_music_item4);
        musicItem4.setWeightSum(80f);
        TextView musicNumber4 = musicItem4.findViewById(R.id.music_item_number);
        musicNumber4.setText("4.");
        TextView musicTitle4 = musicItem4.findViewById(R.id.music_item_title);
        musicTitle4.setText("Pretty Baby");
        TextView musicArtist4 = musicItem4.findViewById(R.id.music_item_artist);
        musicArtist4.setText("by Casey Thorn");
        TextView musicLicense4 = musicItem4.findViewById(R.id.music_item_license);
        musicLicense4.setVisibility(View.GONE);
        TextView musicSourceLink4 = musicItem4.findViewById(R.id.music_item_source_icon);
        musicSourceLink4 = Helpers.setTypefaceAndText(this, musicSourceLink4, "\uf08e", musicItem4, R.id.music_item_source);
        musicSourceLink4.setOnClickListener(new JamendoPrettyBabyLinkClickListener(this));

        // The icon credit rows reuse the music row's ids and follow the same steps.
        LinearLayout iconItem1 = findViewById(R.id.about_icon_item1);
        iconItem1.setWeightSum(80f);
        TextView iconNumber1 = iconItem1.findViewById(R.id.music_item_number);
        iconNumber1.setText("1.");
        TextView iconTitle1 = iconItem1.findViewById(R.id.music_item_title);
        iconTitle1.setText("Entypo");
        TextView iconArtist1 = iconItem1.findViewById(R.id.music_item_artist);
        iconArtist1.setText("by Riley Stone");
        TextView iconLicense1 = iconItem1.findViewById(R.id.music_item_license);
        iconLicense1.setVisibility(View.GONE);
        TextView iconSourceLink1 = iconItem1.findViewById(R.id.music_item_source_icon);
        iconSourceLink1 = Helpers.setTypefaceAndText(this, iconSourceLink1, "\uf08e", iconItem1, R.id.music_item_source);
        iconSourceLink1.setOnClickListener(new AboutEntypoLinkClickListener(this));

        LinearLayout iconItem2 = findViewById(R.id.about_icon_item2);
        iconItem2.setWeightSum(80f);
        TextView iconNumber2 = iconItem2.findViewById(R.id.music_item_number);
        iconNumber2.setText("2.");
        TextView iconTitle2 = iconItem2.findViewById(R.id.music_item_title);
        iconTitle2.setText("Open Iconic");
        TextView iconArtist2 = iconItem2.findViewById(R.id.music_item_artist);
        iconArtist2.setText("by Taylor Finch");
        TextView iconLicense2 = iconItem2.findViewById(R.id.music_item_license);
        iconLicense2.setVisibility(View.GONE);
        TextView iconSourceLink2 = iconItem2.findViewById(R.id.music_item_source_icon);
        iconSourceLink2 = Helpers.setTypefaceAndText(this, iconSourceLink2, "\uf08e", iconItem2, R.id.music_item_source);
        iconSourceLink2.setOnClickListener(new AboutIconicLinkClickListener(this));

        LinearLayout iconItem3 = findViewById(R.id.about_icon_item3);
        iconItem3.setWeightSum(80f);
        TextView iconNumber3 = iconItem3.findViewById(R.id.music_item_number);
        iconNumber3.setText("3.");
        TextView iconTitle3 = iconItem3.findViewById(R.id.music_item_title);
        iconTitle3.setText("Font Awesome");
        TextView iconArtist3 = iconItem3.findViewById(R.id.music_item_artist);
        iconArtist3.setText("by Jamie Holt");
        TextView iconLicense3 = iconItem3.findViewById(R.id.music_item_license);
        iconLicense3.setVisibility(View.GONE);
        TextView iconSourceLink3 = iconItem3.findViewById(R.id.music_item_source_icon);
        iconSourceLink3 = Helpers.setTypefaceAndText(this, iconSourceLink3, "\uf08e", iconItem3, R.id.music_item_source);
        iconSourceLink3.setOnClickListener(new FontAwesomeLinkClickListener(this));

        LinearLayout iconItem4 = findViewById(R.id.about_icon_item4);
        iconItem4.setWeightSum(80f);
        TextView iconNumber4 = iconItem4.findViewById(R.id.music_item_number);
        iconNumber4.setText("4.");
        TextView iconTitle4 = iconItem4.findViewById(R.id.music_item_title);
        iconTitle4.setText("IcoMoon Free");
        TextView iconArtist4 = iconItem4.findViewById(R.id.music_item_artist);
        iconArtist4.setText("by Avery Lane");
        TextView iconLicense4 = iconItem4.findViewById(R.id.music_item_license);
        iconLicense4.setVisibility(View.GONE);
        TextView iconSourceLink4 = iconItem4.findViewById(R.id.music_item_source_icon);
        iconSourceLink4 = Helpers.setTypefaceAndText(this, iconSourceLink4, "\uf08e", iconItem4, R.id.music_item_source);
        iconSourceLink4.setOnClickListener(new AboutIcomoonLinkClickListener(this));

        findViewById(R.id.about_activity_licenses_button).setOnClickListener(new LicensesDialogClickListener(this));


    }

    /**
     * Opens the URL in whatever app handles ACTION_VIEW for it; when none is installed, the
     * ActivityNotFoundException is swallowed and nothing happens.
     */
    public final void openUrl(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        catch (ActivityNotFoundException anf) {

        }
    }

    public void onBackPressed() {
        // Set before super.onBackPressed, which finishes the activity, so the onPause that follows
        // already sees the flag.
        backPressed = true;
        super.onBackPressed();
        // Called after super.onBackPressed so the slide animations apply to the finishing
        // transition.
        overridePendingTransition(R.anim.activity_slide_left_in, R.anim.activity_slide_left_out);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resets the flag, so only a back press made since the last resume suppresses the pause.
        backPressed = false;

        // PLAY is sent on every resume, including the first one after onCreate.
        if (musicEnabled) {
            Intent intent = new Intent(this, MusicService.class);
            intent.setAction("com.example.threesome.PLAY");
            try {
                // startService can throw IllegalStateException when the platform refuses to start
                // a service for an app that is not in the foreground; the exception is ignored and
                // the music simply does not start.
                startService(intent);
            }
            catch (IllegalStateException ise) {
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // A back press skips PAUSE, so the music keeps playing after the user leaves this screen
        // that way; any other pause, such as switching apps, pauses it.
        if (musicEnabled && !backPressed) {
            Intent intent = new Intent(this, MusicService.class);
            intent.setAction("com.example.threesome.PAUSE");
            try {
                // As in onResume, a refused start is ignored and leaves the music state unchanged.
                startService(intent);
            }
            catch (IllegalStateException ise) {
            }
        }
    }

}
