package com.fenbeno.dictionary.fragments;

import android.app.Activity;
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
import com.fenbeno.dictionary.data.AssetDatabase;
import com.fenbeno.dictionary.data.RecentDatabase;
import com.fenbeno.dictionary.model.WordRecord;

import java.util.ArrayList;

/**
 * Phrasal verb list read from AssetDatabase. Tapping a verb opens DefinitionEnActivity with type
 * "phrasalverbs" and records it in history.
 */
public class PhrasalVerbsFragment extends Fragment{
    private String selectedVerb;
    private ListView listView;
    private ImageView deleteButton;
    private EditText searchBox;
    private AssetDatabase database;
    private RecentDatabase historyDatabase;
    private ArrayList<String> verbs = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private Intent intent;

    public static void hideKeyboard(Activity activity) {
        // Activity inherits INPUT_METHOD_SERVICE from Context, so this is the same service name
        // the other fragments use.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phasalverbs, container, false);
        listView = view.findViewById(R.id.listView);
        deleteButton = view.findViewById(R.id.imDelete);
        searchBox = view.findViewById(R.id.edSearch);
        //  Load all verbs from database into verbs ArrayList
        new PhrasalVerbsLoadTask().execute();
        setupItemClick();
        setupScrollListener();
        setupSearch();
        setupClearButton();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = new AssetDatabase(getActivity());
        historyDatabase = new RecentDatabase(getActivity());
    }

    public void setupItemClick(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                // The verb is read through parent, not verbs, because after filtering the position
                // indexes the filtered rows. verbs.get(position) could return a different verb.
                selectedVerb = parent.getItemAtPosition(position).toString();
                intent = new Intent(getActivity(), DefinitionEnActivity.class);
                intent.putExtra("value", selectedVerb);
                intent.putExtra("type", "phrasalverbs");
                // A record is added on every tap, with no isRecent check. The "phrasalverbs" tag
                // matches the "type" extra.
                historyDatabase.addRecent(new WordRecord(selectedVerb, "phrasalverbs", 0));
                startActivity(intent);
            }
        });
    }

    public void setupScrollListener(){
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // State 1 is a touch scroll and state 2 is a fling. Leaving idle (0) in either way
                // hides the keyboard.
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
                // Empty text hides the clear button, and its filter shows every verb again.
                // ArrayAdapter filters asynchronously, matching items by case-insensitive
                // prefix.
                if (charSequence.toString().isEmpty()) deleteButton.setVisibility(View.GONE);
                else {
                    deleteButton.setVisibility(View.VISIBLE);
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
                // Setting empty text fires onTextChanged, which hides the button with GONE. The
                // image set next stays until typing shows the button again with its clear image.
                searchBox.setText("");
                deleteButton.setImageResource(R.drawable.no_image);
            }
        });
    }

    /**
     * Queries phrasal verbs off the UI thread, then creates the adapter on the UI thread once they
     * are loaded.
     */
    private class PhrasalVerbsLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Get verbs from database, cleared first so that running the task again adds none twice
            verbs.clear();
            verbs.addAll(database.getAllWords());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Any exception while attaching the list is only logged. Text filtering is switched on
            // only after the data is in place.
            try {
                // Add to ListView
                adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, verbs);
                listView.setAdapter(adapter);
                adapter.getFilter().filter(searchBox.getText());
                listView.setTextFilterEnabled(true);
            } catch (Exception e) {
                Log.e("PhrasalVerbs Fragment:", "onPostExecute: Error");
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

}
