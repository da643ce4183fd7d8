/*
 * Lists Khmer keywords for Khmer-to-Khmer lookup, filters them by typed prefix and opens
 * DefinitionKHActivity for a tapped keyword. onCreate opens the dictionary and recent databases
 * before onCreateView, which starts the load task and sets the listeners. The task fills words in
 * the background. On the UI thread, it then builds the ArrayAdapter over that list and applies the
 * text already in the box. Until then adapter is null, which the search listener checks. The clear
 * button shows the clear icon while text is present and another image after it is pressed.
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
import com.fenbeno.dictionary.activity.DefinitionKHActivity;
import com.fenbeno.dictionary.data.DictionaryDatabase;
import com.fenbeno.dictionary.data.RecentDatabase;
import com.fenbeno.dictionary.model.WordRecord;

import java.util.ArrayList;

public class KhToKhFragment extends Fragment{
    private String selectedWord;
    private ListView listView;
    private EditText searchBox;

    private ImageView deleteButton;
    private DictionaryDatabase database;
    private RecentDatabase historyDatabase;
    /**
     * Backing list of the adapter, refilled by each run of the load task.
     */
    private ArrayList<String> words = new ArrayList<>();
    /**
     * Null until the load task's onPostExecute creates it.
     */
    private ArrayAdapter<String> adapter;
    private Intent intent;

    /**
     * Hides the soft keyboard using the focused view's window token, or a newly made View's when
     * nothing has focus.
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
        View view = inflater.inflate(R.layout.fragment_khtokh, container, false);
        listView = view.findViewById(R.id.listView);
        deleteButton = view.findViewById(R.id.imDelete);
        searchBox = view.findViewById(R.id.edSearch);
        //  Load all words from database into words ArrayList
        new KhToKhLoadTask().execute();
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

    public void setupItemClick(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The tapped text is the row at that position in the current, possibly filtered, list.
            // A record of type "KhToKh" is added on every tap, with no check for an existing one.
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                selectedWord = parent.getItemAtPosition(position).toString();
                intent = new Intent(getActivity(), DefinitionKHActivity.class);
                intent.putExtra("value", selectedWord);
                intent.putExtra("type", "KhToKh");
                historyDatabase.addRecent(new WordRecord(selectedWord, "KhToKh", 0));
                startActivity(intent);
            }
        });
    }

    public void setupScrollListener(){
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Idle is 0, touch scroll 1 and fling 2, so dragging or flinging hides the
                // keyboard.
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
                // Empty text hides the clear button, and its filter shows every keyword again.
                // ArrayAdapter filters asynchronously by case-insensitive prefix.
                if (charSequence.toString().isEmpty()) deleteButton.setVisibility(View.GONE);
                else {
                    deleteButton.setVisibility(View.VISIBLE);
                    // The clear icon is set again on each non-empty change because pressing the
                    // button swaps in no_image.
                    deleteButton.setImageResource(R.drawable.clear);
                }
                // Until the load task builds the adapter there is nothing to filter, and the task
                // then filters by the text in the box.
                if (adapter != null) adapter.getFilter().filter(charSequence);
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
                // onTextChanged runs on this empty text, hiding the button and resetting the
                // filter; no_image then stays until text is typed again.
                searchBox.setText("");
                deleteButton.setImageResource(R.drawable.no_image);
            }
        });
    }

    private class KhToKhLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Cleared first so that running the task again does not duplicate keywords.
            words.clear();
            // Reads the keywords on the background thread straight into the list the adapter will
            // wrap.
            words.addAll(database.getKeywords());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // Add to ListView
                adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, words);
                listView.setAdapter(adapter);
                // With "ka" typed during loading, only keywords beginning with "ka", in any case,
                // show once the filter finishes.
                adapter.getFilter().filter(searchBox.getText());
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
