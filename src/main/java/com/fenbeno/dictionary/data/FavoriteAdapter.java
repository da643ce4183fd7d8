/*
 * List adapter for saved favourites held as WordEntry objects. Each row shows the word. A tap
 * opens DefinitionEnActivity when the whole word matches an ASCII pattern, and
 * DefinitionKHActivity otherwise. A long press opens PopupMessage with value, type and key extras.
 * Only the Khmer paths pass the stored index as "key": a long press on a matching word sends key
 * 0, and a tap on one sends no key. Rows are recycled through a ViewHolder in the row tag.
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
import com.fenbeno.dictionary.activity.PopupMessage;
import com.fenbeno.dictionary.model.WordEntry;

import java.util.ArrayList;

public class FavoriteAdapter extends ArrayAdapter {
    Context context;
    int layoutResId;
    ArrayList<WordEntry> items;
    Intent intent;
    FavoriteDatabase favoriteDatabase;

    public WordEntry getItemAt(int index) {
        return items.get(index);
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public FavoriteAdapter(Context context, int layoutResourceId, ArrayList<WordEntry> items) {
        super(context, layoutResourceId, items);
        this.layoutResId = layoutResourceId;
        this.context = context;
        this.items = items;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh helper is created on every getView call; the listeners below do not read it.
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
        final WordEntry entry = items.get(position);
        holder.wordView.setText(entry.getWord());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pattern needs one or more characters, all from ASCII letters, digits, space
                // and the listed punctuation. For example, "run-up" matches (the hyphen is
                // escaped) and goes to the English screen. Any Khmer character, or an empty word,
                // fails and goes to the Khmer screen.
                if (entry.getWord().matches("^[A-Za-z0-9.,()\\-+=*&^%$#@!?:;'' ]+$")) {
                    intent = new Intent(getContext(), DefinitionEnActivity.class);
                } else {
                    intent = new Intent(getContext(), DefinitionKHActivity.class);
                    // Only the Khmer screen gets the stored index; the English screen receives
                    // just value and type.
                    intent.putExtra("key", entry.getIndex());
                }
                intent.putExtra("value", entry.getWord());
                intent.putExtra("type", entry.getType());
                getContext().startActivity(intent);
            }
        });
        row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Uses the same pattern as the tap handler, so a word opens the same language
                // branch here.
                if (entry.getWord().matches("^[A-Za-z0-9.,()\\-+=*&^%$#@!?:;'' ]+$")) {
                    intent = new Intent(getContext(), PopupMessage.class);
                    intent.putExtra("value", entry.getWord());
                    intent.putExtra("type", entry.getType());
                    // For words matching the pattern, key is always the fixed value 0, not the
                    // stored index.
                    intent.putExtra("key", 0);
                } else {
                    intent = new Intent(getContext(), PopupMessage.class);
                    intent.putExtra("key", entry.getIndex());
                    intent.putExtra("value", entry.getWord());
                    intent.putExtra("type", entry.getType());
                }
                getContext().startActivity(intent);
                // Returning true consumes the long press, so the click listener does not also fire
                // for the same touch.
                return true;
            }
        });

        return row;
    }

    static class ViewHolder {
        TextView wordView;
    }

}
