/*
 * Shows the Khmer entries in a list through DictionaryAdapter and narrows them by prefix as the
 * user types. onCreate opens the dictionary database. onCreateView only inflates and finds the
 * views, and onViewCreated starts the load task and sets the listeners once those views exist. The
 * task copies the entries into words on the UI thread and puts a DictionaryAdapter over that full
 * list. Each text change builds a fresh list of matches from words and swaps in a new adapter, so
 * words keeps the full set.
 */
package com.fenbeno.dictionary.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenbeno.dictionary.R;
import com.fenbeno.dictionary.data.DictionaryAdapter;
import com.fenbeno.dictionary.data.DictionaryDatabase;
import com.fenbeno.dictionary.data.KhmerWord;

import java.util.ArrayList;

/**
 * Khmer-to-English list that shows KhmerWord items through DictionaryAdapter, with its own prefix
 * search instead of an adapter filter.
 */
public class KhToEnFragment extends Fragment{
    /**
     * Log tag used by the load task.
     */
    private String tag = "KhmerEnglish Fragment";
    private ListView listView;
    private EditText searchBox;
    /**
     * Replaced on every search and after loading; it is null until the first search or the load
     * result sets it.
     */
    private DictionaryAdapter adapter;
    private DictionaryDatabase database;
    /**
     * Full set of loaded entries; searches only read it.
     */
    private ArrayList<KhmerWord> words = new ArrayList<>();
    private ImageView deleteButton;

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm =  (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_khtoen, container, false);
        listView = view.findViewById(R.id.listView);
        searchBox = view.findViewById(R.id.edSearch);
        deleteButton = view.findViewById(R.id.imDelete);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = new DictionaryDatabase(getActivity().getApplication());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //  Load all words from database into words ArrayList
        new KhToEnLoadTask().execute();
        setupScrollListener();
        setupSearch();
        setupClearButton();
    }

    public void setupSearch(){
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().equalsIgnoreCase("")) deleteButton.setVisibility(View.GONE);
                else deleteButton.setVisibility(View.VISIBLE);
                // The query is lowercased and trimmed, but getWord() is compared as it is, so the
                // entry side stays case-sensitive: " Ab " becomes "ab", which matches "abc" but
                // not "Abc". An empty query matches every entry, since every string starts with
                // "".
                String word = charSequence.toString().toLowerCase().trim();
                ArrayList<KhmerWord> array = new ArrayList<>();
                KhmerWord entry;
                // Linear scan of all entries on each keystroke; before the load finishes, words is
                // empty and so is the result.
                for (int a = 0; a < words.size(); a++) {
                    entry = words.get(a);
                    if(entry.getWord().startsWith(word)){
                        array.add(entry);
                    }
                }
                // A new adapter over the matches replaces the old one instead of filtering it.
                adapter = new DictionaryAdapter(getActivity(), R.layout.rowlist, array);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public void setupScrollListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (scrollState >= SCROLL_STATE_TOUCH_SCROLL) {
                    hideKeyboard(getActivity());
                }
            }
            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });
    }

    public void setupClearButton(){
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text runs onTextChanged, which already rebuilds the full list and
                // hides the button.
                searchBox.setText("");
                deleteButton.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private class KhToEnLoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Filled on the background thread; words is changed only in onPostExecute, on the UI
         * thread.
         */
        private ArrayList<KhmerWord> loaded = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... params) {
            // Off the UI thread the entries go to the task's own list, not to words, which the
            // search reads.
            for (KhmerWord word : database.getKhmerEntries()) {
                loaded.add(word);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Clearing first keeps a repeated load from doubling the entries.
            words.clear();
            words.addAll(loaded);
            try {
                // This adapter wraps words itself, so it shows the full list whatever text is
                // already in the box.
                adapter = new DictionaryAdapter(getActivity(), R.layout.rowlist, words);
                listView.setAdapter(adapter);
            } catch (Exception e) {
                Log.e(tag, "onPostExecute: Error");
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
