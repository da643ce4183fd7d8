/*
 * List adapter for KhmerWord entries. Each row shows the word, and rows are recycled through a
 * ViewHolder kept in the row's tag. A tap opens DefinitionKHActivity with the entry id as "key",
 * the word as "value" and "KhToEn" as "type". Before the activity starts, the word is saved to the
 * recent store unless that store already has a row with the same word.
 */
package com.fenbeno.dictionary.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenbeno.dictionary.R;
import com.fenbeno.dictionary.activity.DefinitionKHActivity;
import com.fenbeno.dictionary.model.WordRecord;

import java.util.List;

public class DictionaryAdapter extends ArrayAdapter {
    List<KhmerWord> entries = null;
    Context context;
    int layoutResId;
    Intent intent;
    DictionaryDatabase dictionaryDb;
    private RecentDatabase recentDb;

    public KhmerWord getEntryAt(int index) {
        return this.entries.get(index);
    }

    /**
     * Counts through the adapter's own list reference, which is the same list handed to the
     * superclass.
     */
    public int getCount() {
        return this.entries.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntryAt(position);
    }

    public DictionaryAdapter(Context context, int layoutResourceId, List entries) {
        super(context, layoutResourceId, entries);
        this.layoutResId = layoutResourceId;
        this.context = context;
        this.entries = entries;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // Both helpers are rebuilt on every getView call; the click listener below reads recentDb
        // when it runs.
        dictionaryDb = new DictionaryDatabase(getContext());
        recentDb = new RecentDatabase(getContext());
        View row = convertView;
        ViewHolder holder = null;
        if (row == null) {
            // Inflation casts the stored context to Activity, so the adapter must be built with an
            // Activity context.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);
            holder = new ViewHolder();
            holder.wordView = row.findViewById(R.id.txWord);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        // position indexes the list passed to the constructor, so that list must not shrink while
        // the adapter is showing it.
        final KhmerWord entry = entries.get(position);
        holder.wordView.setText(entry.getWord());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(getContext(), DefinitionKHActivity.class);
                // The id is sent as "key" so the definition screen can find the entry by number as
                // well as by word.
                intent.putExtra("key", entry.getId());
                intent.putExtra("value", entry.getWord());
                intent.putExtra("type", "KhToEn");

                if(!recentDb.isRecent(entry.getWord())) { // save word if not found record
                    recentDb.addRecent(new WordRecord(entry.getWord(), "KhToEn", entry.getId()));
                }
                getContext().startActivity(intent);
            }
        });

        return row;
    }

    /**
     * Caches the row's TextView so findViewById runs once per inflated row instead of on each
     * rebind.
     */
    static class ViewHolder {
        TextView wordView;
    }
}
