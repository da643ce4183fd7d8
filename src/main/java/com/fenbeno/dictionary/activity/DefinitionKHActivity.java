/*
 * Shows a word's definition from the launching Intent's extras, without speech. applyFontSettings
 * sizes the text from the saved preference and the screen size class. For type "KhToEn" it shows a
 * text entry fetched from DictionaryDatabase by the int "key" extra; for other types it shows an
 * HTML page built from a keyword lookup. The favorite toggle shares notFavorite with
 * onPrepareOptionsMenu and stores wordIndex with each WordEntry, so a KhToEn favorite keeps its
 * serial number.
 */
package com.fenbeno.dictionary.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import com.fenbeno.dictionary.data.DictionaryDatabase;
import com.fenbeno.dictionary.data.FavoriteDatabase;
import com.fenbeno.dictionary.data.SettingsTracker;
import com.fenbeno.dictionary.model.WordEntry;

public class DefinitionKHActivity extends AppCompatActivity {

    private Toolbar toolbar;

    private DictionaryDatabase dictionary;
    private String definition, word, type, adUrl;
    private WebView webView;
    private boolean notFavorite = true;
    /**
     * wordIndex stays 0 unless the type is KhToEn, and that value is saved with favorites.
     */
    private int     adCheck, wordIndex;
    private ImageView adImageView;
    private WebSettings webSettings;
    private SharedPreferences prefs;
    private FavoriteDatabase favoriteDb;
    private TextView wordView;
    private TextView definitionView;
    private Bundle extras;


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
     * Needs prefs, webSettings, both TextViews, type, word and extras, so onCreate calls it only
     * after setting all of them.
     */
    public void applyFontSettings() {
        // The fallback here is "Hanuman", so the "Default" branch below runs only when "Default"
        // itself was saved.
        String fontName = prefs.getString("pref_FontType", "Hanuman");
        String fontSize = prefs.getString("pref_FontSize", "null");
        int screenSize = (getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK);

        // In every branch the definition TextView gets the same number as the WebView default
        // size; for example, a large screen with "Small" gives 20 for both and 23sp for the word.
        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                Log.e("Check Screen", "onCreate: Large");
                if (fontSize.equals("null") || fontSize.equals("Standard")) {
                    webSettings.setDefaultFontSize(22);
                    definitionView.setTextSize(22F);
                    wordView.setTextSize(26F);

                } else if (fontSize.equals("Small")) {
                    webSettings.setDefaultFontSize(20);
                    definitionView.setTextSize(20F);
                    wordView.setTextSize(23F);
                } else if (fontSize.equals("Medium")) {
                    webSettings.setDefaultFontSize(26);
                    wordView.setTextSize(30F);
                    definitionView.setTextSize(26F);
                } else {
                    webSettings.setDefaultFontSize(30);
                    wordView.setTextSize(32F);
                    definitionView.setTextSize(30F);
                }


                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                Log.e("Check Screen", "onCreate: normal");
                if (fontSize.equals("null") || fontSize.equals("Standard")) {
                    webSettings.setDefaultFontSize(17);
                    definitionView.setTextSize(17F);
                    wordView.setTextSize(21F);

                } else if (fontSize.equals("Small")) {
                    webSettings.setDefaultFontSize(15);
                    definitionView.setTextSize(15F);
                    wordView.setTextSize(18F);
                } else if (fontSize.equals("Medium")) {
                    webSettings.setDefaultFontSize(21);
                    wordView.setTextSize(25F);
                    definitionView.setTextSize(21F);
                } else {
                    webSettings.setDefaultFontSize(24);
                    wordView.setTextSize(27F);
                    definitionView.setTextSize(24F);
                }


                break;
            // There is no small-screen case, so small, extra-large and undefined size classes all
            // use the same numbers as large.
            default:
                if (fontSize.equals("null") || fontSize.equals("Standard")) {
                    webSettings.setDefaultFontSize(22);
                    definitionView.setTextSize(22F);
                    wordView.setTextSize(26F);

                } else if (fontSize.equals("Small")) {
                    webSettings.setDefaultFontSize(20);
                    definitionView.setTextSize(20F);
                    wordView.setTextSize(23F);
                } else if (fontSize.equals("Medium")) {
                    webSettings.setDefaultFontSize(26);
                    wordView.setTextSize(30F);
                    definitionView.setTextSize(26F);
                } else {
                    webSettings.setDefaultFontSize(30);
                    wordView.setTextSize(32F);
                    definitionView.setTextSize(30F);
                }
        }




        Typeface myTypeface;
        // Unlike the English screen, the match is case-sensitive, the assets sit under fonts/, and
        // the typeface goes to the word header, not the definition.
        if (fontName.equals("Default")) {
            myTypeface = Typeface.createFromAsset(getAssets(), "fonts/Hanumanbold.ttf");
        } else {
            myTypeface = Typeface.createFromAsset(getAssets(), "fonts/" + fontName + ".ttf");
        }

        wordView.setTypeface(myTypeface);



            if (type.equalsIgnoreCase("KhToEn")) {
                // Bundle.getInt returns 0 when the "key" extra is missing.
                wordIndex = extras.getInt("key");
                webView.setVisibility(View.GONE);
                definitionView.setVisibility(View.VISIBLE);
                // The definition comes from the entry's serial number, not from the word text.
                definition = dictionary.getWordBySerial(wordIndex);
                definitionView.setText(definition);

            } else {
                definitionView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                definition = dictionary.lookupKeyword(word);
                webView.loadDataWithBaseURL("", buildHtml(definition, fontName+".ttf"), "text/html", "UTF-8", null);
            }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_definition_kh);

        // The application context is used for the dictionary; the favorites store gets the
        // activity.
        dictionary = new DictionaryDatabase(getApplicationContext());
        favoriteDb = new FavoriteDatabase(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });


        // definition is set again in applyFontSettings, which runs at the end of onCreate.
        definition = dictionary.lookupKeyword(word);

        adImageView = findViewById(R.id.imgAdvertise);
        // A "key_check" value that is not an integer makes parseInt throw a NumberFormatException.
        adCheck = Integer.parseInt(SettingsTracker.getInstance().getString(getApplicationContext(), "checkAds", "key_check"));

        webView = findViewById(R.id.webView);
        webSettings = webView.getSettings();
        wordView = findViewById(R.id.txViewWord);
        definitionView = findViewById(R.id.txDefinition);


        // Extras with "type" and "value" are required; without extras, getExtras returns null and
        // the next line throws.
        extras = getIntent().getExtras();
        type = extras.getString("type");
        word = extras.getString("value");


        // The text is set here, while the typeface and sizes are applied in applyFontSettings.
        wordView.setText(word);


        applyFontSettings();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.definition, menu);


        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        if (item.getItemId() == R.id.action_favorite) {
            try {
                if (notFavorite) {
                    // wordIndex is stored with the entry; it is non-zero only for KhToEn words.
                    favoriteDb.addFavorite(new WordEntry(word, type, wordIndex));
                    Log.e("Insert: ", "Inserting ..");
                    Toast.makeText(getApplication(), "Add word to favorite!", Toast.LENGTH_LONG).show();
                    item.setIcon(R.drawable.ic_favorited);
                    notFavorite = false;

                } else {
                    favoriteDb.removeFavorite(new WordEntry(word, type, wordIndex));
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
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_favorite);


        try {
            // The state is read by word alone, so the same word under another type counts as a
            // favorite too.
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
        return true;
    }
}
