package com.fenbeno.dictionary.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.fenbeno.dictionary.R;

/**
 * Font settings: pref_FontSize and pref_FontType in the default SharedPreferences, which both
 * definition screens read in applyFontSettings.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
