/*
 * Shows the lookup history in a list that is rebuilt from RecentDatabase on every resume and after
 * "delete all". onCreate sets the database and the views, and onResume then fills the list, so
 * reloadRecents needs onCreate to have run first.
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
import com.fenbeno.dictionary.data.RecentAdapter;
import com.fenbeno.dictionary.data.RecentDatabase;
import com.fenbeno.dictionary.model.WordRecord;

import java.util.ArrayList;

/**
 * The lookup history, newest first, on the favorites screen's layout and menu.
 */
public class RecentActivity extends AppCompatActivity {

    private TextView emptyView;
    private ListView listView;
    private RecentDatabase recentDb;
    /**
     * One list is kept for the whole life of the screen. Each reload clears it and refills it
     * instead of replacing it.
     */
    private ArrayList<WordRecord> recents = new ArrayList<WordRecord>();

    /**
     * A new adapter is built on each call. The empty-text view shows only when the query returns
     * no rows, so after "delete all" the screen shows that text.
     */
    public void reloadRecents() {
        recents.clear();
        recents.addAll(recentDb.getRecents());
        listView.setAdapter(new RecentAdapter(RecentActivity.this, R.layout.rowlist, recents));
        emptyView.setVisibility(recents.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The favorites layout is reused, which is why the list and the empty text are found under
        // the favorites ids.
        setContentView(R.layout.activity_favorite_activty);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow runs the normal back action, which finishes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recentDb = new RecentDatabase(this);
        emptyView = findViewById(R.id.txtViewEmpty);
        listView = findViewById(R.id.listView_favorite);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.favorite, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete_all) {
            // The rows are cleared first and the list is then rebuilt from the now-empty table, so
            // the screen matches the database.
            recentDb.clearRecents();
            reloadRecents();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Reloading on each resume shows words that were looked up on other screens since this one
        // was last visible.
        reloadRecents();
        super.onResume();
    }
}
