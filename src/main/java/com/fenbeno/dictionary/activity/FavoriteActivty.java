/*
 * Lists the saved favorite words and offers a delete-all action. The list and its adapter are
 * rebuilt from FavoriteDatabase on every onResume, so favorites changed on the definition screens
 * show up on return, and an empty-state TextView appears whenever the list is empty.
 */
package com.fenbeno.dictionary.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbeno.dictionary.R;
import com.fenbeno.dictionary.data.FavoriteAdapter;
import com.fenbeno.dictionary.data.FavoriteDatabase;
import com.fenbeno.dictionary.model.WordEntry;

import java.util.ArrayList;

public class FavoriteActivty extends AppCompatActivity {

    private Toolbar    toolbar;
    private TextView   emptyView;
    private ListView   listView;
    private FavoriteDatabase                  favoriteDb;
    private FavoriteAdapter                   adapter;
    /**
     * The adapter uses this list, so it is changed in place and never replaced.
     */
    private ArrayList<WordEntry> favorites = new ArrayList<WordEntry>();

    /**
     * Copies each stored entry into the shared list, then attaches a new adapter and shows or
     * hides the empty-state text to match.
     */
    public void reloadFavorites() {
        favorites.clear();
        for (WordEntry entry : favoriteDb.getFavorites()) {
            favorites.add(entry);
        }
        adapter = new FavoriteAdapter(FavoriteActivty.this, R.layout.rowlist, favorites);
        listView.setAdapter(adapter);
        if (!favorites.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_activty);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        favoriteDb = new FavoriteDatabase(this);
        emptyView = findViewById(R.id.txtViewEmpty);
        listView = findViewById(R.id.listView_favorite);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.favorite, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Clears the database first, then the in-memory list, then notifies the adapter so the
        // ListView empties without a reload.
        if (item.getItemId() == R.id.action_delete_all) {
            favoriteDb.clearFavorites();

            favorites.clear();
            listView.invalidate();
            adapter.notifyDataSetChanged();
        }


        // Runs for any menu item; it can only show the empty view, never hide it.
        if (favorites.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onResume() {
        // The adapter is created here, so delete-all relies on onResume having run at least once.
        reloadFavorites();
        super.onResume();
    }

    @Override
    public void onStart() {

        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


}
