/*
 * List adapter for recently viewed words held as WordRecord objects. Each row shows the word and
 * is recycled through a ViewHolder in the row tag. A tap sends the word to DefinitionEnActivity
 * when the whole word matches the ASCII pattern, and to DefinitionKHActivity with the stored index
 * as "key" otherwise. Both paths pass the word as "value" and the stored type as "type". Rows have
 * no long-press action.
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
import com.fenbeno.dictionary.activity.DefinitionEnActivity;
import com.fenbeno.dictionary.activity.DefinitionKHActivity;
import com.fenbeno.dictionary.model.WordRecord;

import java.util.ArrayList;

public class RecentAdapter extends ArrayAdapter {
    Context context;
    int layoutResId;
    ArrayList<WordRecord> items;
    Intent intent;
    FavoriteDatabase favoriteDatabase;

    public WordRecord getItemAt(int index) {
        return items.get(index);
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public RecentAdapter(Context context, int layoutResourceId, ArrayList<WordRecord> items) {
        super(context, layoutResourceId, items);
        this.layoutResId = layoutResourceId;
        this.context = context;
        this.items = items;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh helper is built on every getView call; the click listener does not use it.
        favoriteDatabase = new FavoriteDatabase(getContext());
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
        final WordRecord record = items.get(position);
        holder.wordView.setText(record.getWord());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole word must be one or more characters from ASCII letters, digits, space
                // and the listed punctuation. For example, "hello" goes to the English screen,
                // while any Khmer character or an empty string goes to the Khmer screen.
                if (record.getWord().matches("^[A-Za-z0-9.,()\\-+=*&^%$#@!?:;'' ]+$")) {
                    intent = new Intent(getContext(), DefinitionEnActivity.class);
                } else {
                    intent = new Intent(getContext(), DefinitionKHActivity.class);
                    // Only the Khmer screen receives the stored index as "key".
                    intent.putExtra("key", record.getIndex());
                }
                intent.putExtra("value", record.getWord());
                intent.putExtra("type", record.getType());
                getContext().startActivity(intent);
            }
        });

        return row;
    }

    static class ViewHolder {
        TextView wordView;
    }

}
