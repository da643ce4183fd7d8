/*
 * Robolectric tests of the English and Khmer definition screens: font settings, the speaker
 * button, the favorite star and the store link. Each test starts a new main activity. From its use
 * here, Screens.lookUp takes that activity, a tab index, a word and the expected screen class, and
 * returns the definition screen that opens. Settings are changed through the real preference
 * screen before a lookup, so the definition screens read them when they open.
 */
package com.fenbeno.dictionary;

import static com.fenbeno.dictionary.Screens.lookUp;
import static com.fenbeno.dictionary.Screens.next;
import static com.fenbeno.dictionary.Screens.startApp;
import static com.fenbeno.dictionary.Screens.webPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.ListPreference;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbeno.dictionary.activity.DefinitionEnActivity;
import com.fenbeno.dictionary.activity.DefinitionKHActivity;
import com.fenbeno.dictionary.activity.SettingsActivity;
import com.fenbeno.dictionary.data.FavoriteDatabase;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class DefinitionScreensTest {
    private MainActivity main;

    @Before
    public void start() {
        main = startApp().get();
    }

    /** Picks an entry of a list preference as a user does: the row, then the dialog's choice. */
    private static void choose(SettingsActivity settings, String key, String value) {
        // The preference's row is found by identity in the list adapter, and a click on that row
        // opens its choice dialog. The loop does not stop at the match, but only one row holds
        // this preference.
        ListPreference preference = (ListPreference) settings.findPreference(key);
        ListView rows = settings.getListView();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (rows.getAdapter().getItem(i) == preference) {
                rows.performItemClick(null, i, i);
            }
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // findIndexOfValue turns the stored value, for example "Large", into its position in the
        // dialog, and that position is what gets clicked.
        dialog.getListView().performItemClick(null, preference.findIndexOfValue(value), 0);
        // The choice posts the dialog's dismissal to its window, which Robolectric leaves pending.
        dialog.dismiss();
    }

    /**
     * Returns the drawable resource id that the star menu item's icon was made from, so a test can
     * tell the empty star from the filled one.
     */
    private static int starIcon(Activity screen) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        return shadowOf(toolbar.getMenu().findItem(R.id.action_favorite).getIcon()).getCreatedFromResId();
    }

    @Test
    public void fontSettingsChangeTheDefinitionScreens() throws IOException {
        // With "Large" and "Default" saved, the Khmer screen is expected to give the word 27 px
        // text and the web view a default size of 24. The word keeps the bold Hanuman face while
        // the page refers to the Default font asset.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = next(main, SettingsActivity.class);
        choose(settings, "pref_FontSize", "Large");
        choose(settings, "pref_FontType", "Default");

        DefinitionKHActivity khmer = lookUp(main, 2, "ទឹក", DefinitionKHActivity.class);
        TextView word = khmer.findViewById(R.id.txViewWord);
        assertEquals(27f, word.getTextSize(), 0.01f);
        assertEquals(24, ((WebView) khmer.findViewById(R.id.webView)).getSettings().getDefaultFontSize());
        assertEquals("fonts/Hanumanbold.ttf", shadowOf(word.getTypeface()).getFontDescription().getFamilyName());
        assertTrue(webPage(khmer).contains("file:///android_asset/fonts/Default.ttf"));
        // Shows that the font the page refers to exists among the assets and is not empty.
        assertTrue(khmer.getAssets().open("fonts/Default.ttf").available() > 0);

        // On the English screen the same setting is expected to give the definition 44 px text in
        // the Hanuman face.
        DefinitionEnActivity english = lookUp(main, 3, "give up", DefinitionEnActivity.class);
        TextView definition = english.findViewById(R.id.txDefinition);
        assertEquals(44f, definition.getTextSize(), 0.01f);
        assertEquals("font/Hanuman.ttf", shadowOf(definition.getTypeface()).getFontDescription().getFamilyName());
    }

    /**
     * The test calls the text-to-speech init listener with SUCCESS itself, so the screen sees a
     * successful start before the speaker is clicked.
     */
    @Test
    public void speakerButtonSpeaksTheWord() {
        DefinitionEnActivity screen = lookUp(main, 1, "teacher", DefinitionEnActivity.class);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        screen.findViewById(R.id.imgAudio).performClick();
        assertEquals("teacher", shadowOf(tts).getLastSpokenText());
    }

    /**
     * Each click on the star adds the word to FavoriteDatabase or removes it, and swaps the icon
     * to match. The Khmer part then stores ផ្ទះ with index 4. Reopening that word shows the filled
     * star, so the star's state is read from the database when a screen opens.
     */
    @Test
    public void starAddsAndRemovesTheFavorite() {
        FavoriteDatabase favorites = new FavoriteDatabase(main);
        DefinitionEnActivity screen = lookUp(main, 1, "water", DefinitionEnActivity.class);
        assertEquals(R.drawable.ic_favorite, starIcon(screen));
        screen.findViewById(R.id.action_favorite).performClick();
        assertTrue(favorites.isFavorite("water"));
        assertEquals(R.drawable.ic_favorited, starIcon(screen));
        screen.findViewById(R.id.action_favorite).performClick();
        assertFalse(favorites.isFavorite("water"));
        assertEquals(R.drawable.ic_favorite, starIcon(screen));

        DefinitionKHActivity khmer = lookUp(main, 0, "ផ្ទះ", DefinitionKHActivity.class);
        khmer.findViewById(R.id.action_favorite).performClick();
        // get(0) reads ផ្ទះ because "water" has already been removed, so it is the only favorite.
        assertEquals(4, favorites.getFavorites().get(0).getIndex());
        DefinitionKHActivity again = lookUp(main, 0, "ផ្ទះ", DefinitionKHActivity.class);
        assertEquals(R.drawable.ic_favorited, starIcon(again));
    }

    @Test
    public void adImageOpensTheStorePage() {
        // Both screen types must react to the ad image in the same way.
        Activity[] screens = {
                lookUp(main, 1, "dog", DefinitionEnActivity.class),
                lookUp(main, 0, "ឆ្កែ", DefinitionKHActivity.class)};
        for (Activity screen : screens) {
            screen.findViewById(R.id.imgAdvertise).performClick();
            // getNextStartedActivity takes the intent off the queue, so each pass of the loop
            // reads only its own screen's intent.
            Intent intent = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("play.google.com", intent.getData().getHost());
        }
    }
}
