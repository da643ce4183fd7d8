/*
 * Sets up the launcher screen: it opens the two dictionary databases, creates the interstitial ad
 * manager, ties the tab strip to a pager of dictionary pages, and sends menu choices to the
 * favorites, history and settings screens. onCreate must finish before onResume runs, because
 * onResume uses the ad manager that onCreate creates.
 */
package com.fenbeno.dictionary;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.fenbeno.dictionary.activity.FavoriteActivty;
import com.fenbeno.dictionary.activity.RecentActivity;
import com.fenbeno.dictionary.activity.SettingsActivity;
import com.fenbeno.dictionary.data.AssetDatabase;
import com.fenbeno.dictionary.data.DictionaryDatabase;
import com.fenbeno.dictionary.data.TabPagerAdapter;

import java.io.IOException;

/**
 * The launcher: four dictionary tabs. Both databases are copied out of the assets and opened
 * before the pages load, because every query reads the static handle that openDatabase sets.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Created in onCreate. onResume always runs after onCreate, so showAd never meets a null
     * manager.
     */
    private InterstitialAdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));

        // Each database is prepared before it is opened, so the open step finds the copied file.
        // If the copy throws, the error is only logged and the tabs below are still built.
        try {
            DictionaryDatabase dictionary = new DictionaryDatabase(this);
            dictionary.prepareDatabase();
            dictionary.openDatabase();
            AssetDatabase phrasal = new AssetDatabase(this);
            phrasal.ensureDatabase();
            phrasal.openDatabase();
        } catch (IOException e) {
            Log.e("MainActivity", "Copying the databases failed", e);
        }

        adManager = new InterstitialAdManager(this);
        adManager.setupAd();

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager viewPager = findViewById(R.id.viewPager);
        // The adapter gets the tab count declared in the layout, so the pager has one page for
        // each tab.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        // These two listeners work in opposite directions: a swipe selects the matching tab, and a
        // tab tap moves the pager to that page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    /**
     * The first call requests an ad; a later return to this screen shows it, once a run.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adManager.showAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_favorites) {
            startActivity(new Intent(this, FavoriteActivty.class));
        } else if (item.getItemId() == R.id.action_history) {
            startActivity(new Intent(this, RecentActivity.class));
        } else if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        }
        // The superclass result is returned even after a screen has been started. Ids that match
        // none of the three branches go only to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
