/*
 * Shows one word's definition, taken from the launching Intent's "type" and "value" extras, and
 * lets the user hear the word spoken and mark it as a favorite. onCreate creates the data helpers
 * and the speech engine, binds the views, reads the extras and then calls applyFontSettings.
 * applyFontSettings sizes the text from the saved preference and the screen size class, then fills
 * either the plain TextView (phrasal verb entries from AssetDatabase) or the WebView (other
 * entries from DictionaryDatabase, wrapped by buildHtml). The notFavorite flag is shared by the
 * two menu callbacks, and TextToSpeech reports readiness through onInit and is released in
 * onDestroy.
 */
package com.fenbeno.dictionary.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbeno.dictionary.R;
import com.fenbeno.dictionary.data.AssetDatabase;
import com.fenbeno.dictionary.data.DictionaryDatabase;
import com.fenbeno.dictionary.data.FavoriteDatabase;
import com.fenbeno.dictionary.data.SettingsTracker;
import com.fenbeno.dictionary.model.WordEntry;

import java.util.Locale;

public class DefinitionEnActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {
    private Toolbar toolbar;

    /**
     * Created in onCreate with this activity as its init listener; the language is set in onInit
     * and the engine is stopped and shut down in onDestroy.
     */
    private TextToSpeech tts;
    WebSettings webSettings;
    private FavoriteDatabase favoriteDb;
    private AssetDatabase phrasalHelper;
    private DictionaryDatabase dictionary;
    private String definition, word, type, adUrl;
    private WebView webView;
    /**
     * True means the next tap on the favorite action adds the word; onPrepareOptionsMenu only ever
     * sets it to false, and only when FavoriteDatabase already holds the word.
     */
    private boolean notFavorite       = true;
    private int adCheck;
    private ImageView adImageView, audioButton;
    private SharedPreferences prefs;
    private TextView   wordView;
    private TextView   definitionView;
    Bundle extras;

    private void speakWord() {
        // QUEUE_FLUSH drops anything still queued or playing, so repeated taps restart the word
        // instead of stacking up; null passes no extra parameters.
        tts.speak(word, TextToSpeech.QUEUE_FLUSH, null);
    }


    public void ImageAdvertiseClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
        startActivity(intent);
    }

    public String buildHtml(String text, String fontType) {
        String path = "file:///android_asset/fonts/" + fontType;
        String html = "<html><head><style type=\"text/css\">"
                + "@font-face {font-family: MyFont;src: url(\"" + path + "\")"
                + "}body {font-family: MyFont;}body {font-family: MyFont;font-style: normal;}\n"
                + "</style></head><body>" + text + "</body></html>";

        return html;
    }

    /**
     * Takes a View so it can serve as a click handler; it ignores the view and speaks the current
     * word.
     */
    public void imgAudioClick(View view) {

        speakWord();
    }


    /**
     * Uses prefs, webSettings, wordView, definitionView, type and word, so it may only run once
     * onCreate has set all of them. The sizes come from a two-level choice: first the screen size
     * class, then the font-size preference.
     */
    public void applyFontSettings() {

        String fontName = prefs.getString("pref_FontType", "Default");
        // The string "null" is the fallback when nothing is saved, and it gets the same sizes as
        // "Standard".
        String fontSize = prefs.getString("pref_FontSize", "null");
        // Masking screenLayout keeps only the size-class bits, so the switch can compare them with
        // the SCREENLAYOUT_SIZE_* constants.
        int screenSize = (getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK);

        // For example, a normal screen with the preference "Medium" gives a WebView default font
        // of 22, a word of 23sp and a definition of 40sp.
        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                if (fontSize.equals("null") || fontSize.equals("Standard")) {
                    webSettings.setDefaultFontSize(23);
                    definitionView.setTextSize(50F);
                    wordView.setTextSize(25F);

                } else if (fontSize.equals("Small")) {
                    webSettings.setDefaultFontSize(20);
                    definitionView.setTextSize(33F);
                    wordView.setTextSize(22F);
                } else if (fontSize.equals("Medium")) {
                    webSettings.setDefaultFontSize(22);
                    wordView.setTextSize(28F);
                    definitionView.setTextSize(48F);
                } else {
                    webSettings.setDefaultFontSize(30);
                    wordView.setTextSize(32F);
                    definitionView.setTextSize(71F);
                }


                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                Log.e("Check Screen", "onCreate: normal");
                if (fontSize.equals("null") || fontSize.equals("Standard")) {
                    webSettings.setDefaultFontSize(18);
                    definitionView.setTextSize(35F);
                    wordView.setTextSize(20F);

                } else if (fontSize.equals("Small")) {
                    webSettings.setDefaultFontSize(15);
                    definitionView.setTextSize(25F);
                    wordView.setTextSize(17F);
                } else if (fontSize.equals("Medium")) {
                    webSettings.setDefaultFontSize(22);
                    wordView.setTextSize(23F);
                    definitionView.setTextSize(40F);
                } else {
                    webSettings.setDefaultFontSize(25);
                    wordView.setTextSize(27F);
                    definitionView.setTextSize(44F);
                }


                break;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                // Small screens keep the default text sizes.
                break;
            // Covers extra-large and undefined size classes with almost the large table; only the
            // last branch differs, with word 33 and definition 70 instead of 32 and 71.
            default:
                if (fontSize.equals("null") || fontSize.equals("Standard")) {
                    webSettings.setDefaultFontSize(23);
                    definitionView.setTextSize(50F);
                    wordView.setTextSize(25F);

                } else if (fontSize.equals("Small")) {
                    webSettings.setDefaultFontSize(20);
                    definitionView.setTextSize(33F);
                    wordView.setTextSize(22F);
                } else if (fontSize.equals("Medium")) {
                    webSettings.setDefaultFontSize(22);
                    definitionView.setTextSize(48F);
                    wordView.setTextSize(28F);
                } else {
                    webSettings.setDefaultFontSize(30);
                    wordView.setTextSize(33F);
                    definitionView.setTextSize(70F);
                }
        }
        Typeface myTypeface;
        // "Default" is matched ignoring case and maps to a fixed asset; any other name is used as
        // the file-name stem under font/.
        if (fontName.equalsIgnoreCase("Default")) {
            myTypeface = Typeface.createFromAsset(getAssets(), "font/Hanuman.ttf");
        } else {
            myTypeface = Typeface.createFromAsset(getAssets(), "font/" + fontName + ".ttf");
        }

        // Only the definition TextView gets this typeface; the word header keeps the bold face set
        // in onCreate.
        definitionView.setTypeface(myTypeface);



            // type comes from the "type" extra and must be non-null, or equalsIgnoreCase throws.
            if (type.equalsIgnoreCase("phrasalverbs")) {
                webView.setVisibility(View.GONE);
                definitionView.setVisibility(View.VISIBLE);
                // The phrasal verb helper queries a static connection, so some AssetDatabase must
                // have run openDatabase first; with no matching row the definition is an empty
                // string.
                definition = phrasalHelper.lookupDefinition(word);

                definitionView.setText(definition);

            } else {
                definitionView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                definition = dictionary.lookupWord(word);
                // The page font is fontName plus ".ttf" as saved, without the Default mapping used
                // above for the TextView; the base URL is empty and no history URL is given.
                webView.loadDataWithBaseURL("", buildHtml(definition, fontName+".ttf"), "text/html", "UTF-8", null);
            }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_definition_en);
        phrasalHelper = new AssetDatabase(this);
        dictionary = new DictionaryDatabase(this);
        favoriteDb = new FavoriteDatabase(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Passing this registers the activity as the OnInitListener; initialisation finishes
        // later, in onInit.
        tts = new TextToSpeech(this, this);


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's up arrow acts like the back button and returns to the previous
                // screen.
                onBackPressed();

            }
        });

        webView = findViewById(R.id.webView);
        webSettings = webView.getSettings();
        wordView = findViewById(R.id.txViewWord);
        audioButton = findViewById(R.id.imgAudio);
        definitionView = findViewById(R.id.txDefinition);
        // The launching Intent must carry extras with "type" and "value"; without extras,
        // getExtras returns null and the next line throws.
        extras = getIntent().getExtras();
        type = extras.getString("type");
        word = extras.getString("value");


        // The word header always uses this bold asset, whatever font the preference names.
        Typeface myTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "font/Hanumanbold.ttf");
        wordView.setTypeface(myTypeface);
        wordView.setText(word);


        // Runs after the views are bound and the extras are read, because it needs both.
        applyFontSettings();


        adImageView = findViewById(R.id.imgAdvertise);

        // Reads "key_check" from the "checkAds" group and parses it; a value that is not an
        // integer makes parseInt throw a NumberFormatException and stops onCreate.
        adCheck = Integer.parseInt(SettingsTracker.getInstance().getString(getApplicationContext(), "checkAds", "key_check"));

        adUrl = SettingsTracker.getInstance().getString(getApplicationContext(), "checkAds", "key_url");


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.definition, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Don't forget to shutdown tts!
        if (tts != null) {
            // stop halts any speech in progress before shutdown frees the engine.
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // Sets US English; missing data or an unsupported language is only logged, so later
            // speak calls still go to the engine.
            int result = tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            }

        } else {
            Log.e("TTS", "Initilization Failed!");
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // Only the favorite action is handled here; every other item, including home, goes
        // straight to the superclass.
        if (item.getItemId() == R.id.action_favorite) {
            try {
                if (notFavorite) {
                    // The English screen has no serial number, so the entry is stored with 0.
                    favoriteDb.addFavorite(new WordEntry(word, type, 0));
                    Log.e("Insert: ", "Inserting ..");
                    Toast.makeText(getApplication(), "Add word to favorite!", Toast.LENGTH_LONG).show();
                    item.setIcon(R.drawable.ic_favorited);
                    notFavorite = false;

                } else {

                    // Removal builds an entry with the same word, type and 0 that were used when
                    // adding.
                    favoriteDb.removeFavorite(new WordEntry(word, type, 0));
                    item.setIcon(R.drawable.ic_favorite);
                    notFavorite = true;
                }


            } catch (Exception ex) {
                Log.e("Option MEnu", "onOptonsItemSelected: Error Menu");

            }

        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {



        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_favorite);


        try {
            // The check uses the word alone, not its type.
            boolean isFavorite = favoriteDb.isFavorite(word);


            if (isFavorite) {
                notFavorite = false;
                item.setIcon(getResources().getDrawable(R.drawable.ic_favorited));

            } else {
                item.setIcon(getResources().getDrawable(R.drawable.ic_favorite));
            }

        } catch (Exception ex) {

            Log.e("Option MEnu", "onPrepareOptionsMenu: Error Menu");
        }


        super.onPrepareOptionsMenu(menu);
        // Returning true keeps the menu shown.
        return true;
    }

    @Override
    public void onResume() {


        super.onResume();
    }


}
