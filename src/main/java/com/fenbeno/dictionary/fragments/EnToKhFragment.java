/*
 * Shows the English word list for English-to-Khmer lookup, narrows it as the user types and opens
 * a definition screen for a tapped word. onCreate opens the dictionary and recent databases before
 * onCreateView runs, so the load task started from onCreateView can read the dictionary. The task
 * fetches the words on a background thread. Back on the UI thread, it adds them to the
 * ArrayAdapter that wraps the words list. Typing feeds the adapter's filter, a tap records the
 * word as recent and starts DefinitionEnActivity, and scrolling hides the soft keyboard.
 */
package com.fenbeno.dictionary.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenbeno.dictionary.R;
import com.fenbeno.dictionary.activity.DefinitionEnActivity;
import com.fenbeno.dictionary.data.DictionaryDatabase;
import com.fenbeno.dictionary.data.RecentDatabase;
import com.fenbeno.dictionary.model.WordRecord;

import java.util.ArrayList;

public class EnToKhFragment extends Fragment {
    private String selectedWord;
    private ListView listView;
    private EditText searchBox;

    private ImageView deleteButton;
    private DictionaryDatabase database;
    private RecentDatabase historyDatabase;
    /**
     * Shared with the adapter as its backing list; it is cleared in onCreateView and filled only
     * through the adapter in the load task.
     */
    private ArrayList<String> words = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private Intent intent;

    /**
     * Hides the soft keyboard through the focused view's window token. When no view has focus, a
     * new View is made so the call still has a view to take a token from.
     */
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
        final View view = inflater.inflate(R.layout.fragment_entokh, container, false);
        listView = view.findViewById(R.id.listView);
        deleteButton = view.findViewById(R.id.imDelete);
        searchBox = view.findViewById(R.id.edSearch);
        // The adapter wraps the words list, to which the load task adds its rows on the UI thread.
        // The fragment outlives its views, so the list is emptied before each new view loads it
        // again.
        words.clear();
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, words);
        listView.setAdapter(adapter);
        //  Load all words from database into words ArrayList
        new EnToKhLoadTask().execute();
        // The task's onPostExecute is posted to the UI thread, so it runs only after onCreateView
        // returns, and these listeners are in place by then.
        setupItemClick();
        setupScrollListener();
        setupSearch();
        setupClearButton();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = new DictionaryDatabase(getActivity().getApplication());
        historyDatabase = new RecentDatabase(getActivity().getApplication());

    }

    /**
     * The tapped text comes from the adapter view, so it is the row at that position in the
     * current, possibly filtered, list. It goes to DefinitionEnActivity as "value", with type
     * "EnToKh". The word is added to the recent list only when isRecent reports it absent, so
     * repeated taps add no second record.
     */
    public void setupItemClick(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                selectedWord = parent.getItemAtPosition(position).toString();
                intent = new Intent(getActivity(), DefinitionEnActivity.class);
                intent.putExtra("value", selectedWord);
                intent.putExtra("type", "EnToKh");
                if (!historyDatabase.isRecent(selectedWord)) {
                    historyDatabase.addRecent(new WordRecord(selectedWord, "EnToKh", 0));
                }
                startActivity(intent);
            }
        });
    }

    public void setupScrollListener(){
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // SCROLL_STATE_IDLE is 0, touch scroll 1 and fling 2, so both a drag and a fling
                // hide the keyboard, while going back to idle does not.
                if (scrollState >= SCROLL_STATE_TOUCH_SCROLL) {
                    hideKeyboard(getActivity());
                }
            }
            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    public void setupSearch(){
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text hides the clear button, and its filter shows every word again.
                // ArrayAdapter's filter works asynchronously and matches items by prefix,
                // ignoring case.
                if (charSequence.toString().isEmpty()) deleteButton.setVisibility(View.GONE);
                else deleteButton.setVisibility(View.VISIBLE);
                adapter.getFilter().filter(charSequence);
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    public void setupClearButton(){
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text fires onTextChanged, which hides this button and resets the filter so
                // every word shows.
                searchBox.setText("");
            }
        });
    }

    private class EnToKhLoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Written by doInBackground and read by onPostExecute, which the task runs only after
         * doInBackground returns.
         */
        private ArrayList<String> loaded;

        @Override
        protected Void doInBackground(Void... params) {
            // Off the UI thread it only reads; onPostExecute hands the words to the adapter.
            loaded = database.getWords();
            // Get words from database
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Text filtering is switched on only after the data has arrived. Any exception here is
            // only logged. Text typed before then filters the words once they are in.
            try {
                adapter.addAll(loaded);
                adapter.getFilter().filter(searchBox.getText());
                adapter.notifyDataSetChanged();
                listView.setTextFilterEnabled(true);
            } catch (Exception e) {
                Log.e("English To Khmer", "onPostExecute: Error");
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
