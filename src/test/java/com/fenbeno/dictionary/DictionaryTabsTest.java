/*
 * Robolectric tests of the four dictionary tabs on the main screen: tab titles, word lists, search
 * filtering, the clear button, opening definitions, the history each lookup writes, lists loaded
 * in the background, and when the interstitial ad appears. Screens.tab, type and assertRows select
 * a tab, type into its search field and compare its rows. The word arrays give each tab's full,
 * unfiltered list in display order.
 */
package com.fenbeno.dictionary;

import static com.fenbeno.dictionary.Screens.assertRows;
import static com.fenbeno.dictionary.Screens.lookUp;
import static com.fenbeno.dictionary.Screens.page;
import static com.fenbeno.dictionary.Screens.startApp;
import static com.fenbeno.dictionary.Screens.tab;
import static com.fenbeno.dictionary.Screens.text;
import static com.fenbeno.dictionary.Screens.type;
import static com.fenbeno.dictionary.Screens.webPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.fenbeno.dictionary.activity.DefinitionEnActivity;
import com.fenbeno.dictionary.activity.DefinitionKHActivity;
import com.fenbeno.dictionary.data.RecentDatabase;
import com.fenbeno.dictionary.model.WordRecord;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTabsTest {
    /**
     * Display order follows these arrays, so assertRows with one of them checks both the content
     * and the order.
     */
    private static final String[] KHMER_WORDS = {"ឆ្កែ", "ឆ្មា", "ទឹក", "ផ្ទះ", "ល្អ", "សៀវភៅ"};
    private static final String[] ENGLISH_WORDS =
            {"apple", "big", "book", "cat", "dog", "eat", "good", "house", "school", "teacher", "water"};
    private static final String[] KEYWORDS = {"គ្រូ", "ទឹក", "ផ្ទះ", "ល្អ", "សាលារៀន", "សៀវភៅ"};
    private static final String[] PHRASAL_VERBS =
            {"get up", "give up", "look after", "look up", "turn off", "turn on"};

    private ActivityController<MainActivity> app;
    private MainActivity main;

    @Before
    public void start() {
        app = startApp();
        main = app.get();
    }

    /**
     * Each history record becomes "word|type|index", so one string comparison checks all three
     * stored fields.
     */
    private List<String> history() {
        List<String> words = new ArrayList<>();
        for (WordRecord record : new RecentDatabase(main).getRecents()) {
            words.add(record.getWord() + "|" + record.getType() + "|" + record.getIndex());
        }
        return words;
    }

    @Test
    public void startShowsFourTabsOverTheCopiedDatabases() throws Exception {
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        String[] titles = {"Khmer-English", "English-Khmer", "Khmer-Khmer", "Phrasal verbs"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
        }
        // The first tab starts selected. Rows in the first and last tabs show that both copied
        // databases can be read.
        assertTrue(tabs.getTabAt(0).isSelected());
        assertRows(tab(main, 0), KHMER_WORDS);
        assertRows(tab(main, 3), PHRASAL_VERBS);
    }

    @Test
    public void khmerEnglishTabFiltersClearsAndOpensTheEnglishMeaning() throws Exception {
        View page = tab(main, 0);
        // "ឆ" narrows the list to the two words that begin with it. The clear icon is visible
        // while there is text; the icon empties the search field and the full list returns.
        type(page, "ឆ");
        assertRows(page, "ឆ្កែ", "ឆ្មា");
        assertEquals(View.VISIBLE, page.findViewById(R.id.imDelete).getVisibility());
        page.findViewById(R.id.imDelete).performClick();
        assertEquals("", text(main, R.id.edSearch));
        assertRows(page, KHMER_WORDS);

        // The same word is opened twice, and history still holds one entry, "ទឹក|KhToEn|3", so a
        // repeated lookup does not add a second record.
        DefinitionKHActivity definition = lookUp(main, 0, "ទឹក", DefinitionKHActivity.class);
        assertEquals("ទឹក", text(definition, R.id.txViewWord));
        assertEquals("water", text(definition, R.id.txDefinition));
        lookUp(main, 0, "ទឹក", DefinitionKHActivity.class);
        assertEquals(List.of("ទឹក|KhToEn|3"), history());
    }

    @Test
    public void englishKhmerTabFiltersClearsAndOpensTheDefinition() throws Exception {
        View page = tab(main, 1);
        // An upper-case "B" matches "big" and "book", so the filter ignores case. Both an empty
        // search and the clear icon bring back all eleven words.
        type(page, "B");
        assertRows(page, "big", "book");
        type(page, "");
        assertRows(page, ENGLISH_WORDS);
        type(page, "wa");
        page.findViewById(R.id.imDelete).performClick();
        assertRows(page, ENGLISH_WORDS);

        DefinitionEnActivity definition = lookUp(main, 1, "book", DefinitionEnActivity.class);
        assertEquals("book", text(definition, R.id.txViewWord));
        // The English definition is HTML shown in the web view. One entry "book|EnToKh|0" after
        // two lookups again shows that repeats are not stored.
        assertTrue(webPage(definition).contains("English( bʊk ) <br> ខ្មែរ( ប៊ុក )\n<b>n.</b> សៀវភៅ"));
        lookUp(main, 1, "book", DefinitionEnActivity.class);
        assertEquals(List.of("book|EnToKh|0"), history());
    }

    @Test
    public void khmerKhmerTabFiltersClearsAndOpensTheDefinition() throws Exception {
        View page = tab(main, 2);
        // "ស" leaves the two keywords that begin with it. The lookup is recorded with type KhToKh
        // and index 0.
        type(page, "ស");
        assertRows(page, "សាលារៀន", "សៀវភៅ");
        page.findViewById(R.id.imDelete).performClick();
        assertRows(page, KEYWORDS);

        DefinitionKHActivity definition = lookUp(main, 2, "ផ្ទះ", DefinitionKHActivity.class);
        assertEquals("ផ្ទះ", text(definition, R.id.txViewWord));
        assertTrue(webPage(definition).contains("<b>ន.</b> សំណង់សម្រាប់មនុស្សរស់នៅ។"));
        assertEquals(List.of("ផ្ទះ|KhToKh|0"), history());
    }

    @Test
    public void phrasalVerbsTabFiltersClearsAndOpensTheDefinition() throws Exception {
        View page = tab(main, 3);
        type(page, "look");
        assertRows(page, "look after", "look up");
        page.findViewById(R.id.imDelete).performClick();
        assertRows(page, PHRASAL_VERBS);

        // Phrasal verbs are shown as plain text in the definition field, and the web view is
        // hidden. History stores the type "phrasalverbs".
        DefinitionEnActivity definition = lookUp(main, 3, "look up", DefinitionEnActivity.class);
        assertEquals("to search for a word or fact in a book.\nរកមើលពាក្យ ឬព័ត៌មានក្នុងសៀវភៅ។",
                text(definition, R.id.txDefinition));
        assertEquals(View.GONE, definition.findViewById(R.id.webView).getVisibility());
        assertEquals(List.of("look up|phrasalverbs|0"), history());
    }

    @Test
    public void listsShowEachWordOnceAfterVisitingTheOtherTabs() throws Exception {
        // Jumping between far-apart tabs makes the pager build pages again. Each page must still
        // show every word once, not a list with the rows added a second time.
        tab(main, 3);
        assertRows(tab(main, 0), KHMER_WORDS);
        assertRows(tab(main, 1), ENGLISH_WORDS);
        tab(main, 3);
        assertRows(tab(main, 2), KEYWORDS);
        tab(main, 0);
        assertRows(tab(main, 3), PHRASAL_VERBS);
    }

    @Test
    public void wordsTypedBeforeTheListsLoadFilterThemOnceLoaded() throws Exception {
        List<Runnable> loads = new ArrayList<>();
        // The AsyncTask runnables are collected here instead of being run, so the word lists are
        // still empty while the searches are typed.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        tab(main, 3);
        tab(main, 2);
        // The pages of tabs 1 to 3 are new, and none has its words yet.
        type(page(main, 1), "b");
        type(page(main, 2), "ស");
        type(page(main, 3), "look");
        // When the loads finally run, each list must apply the text typed earlier. Clearing the
        // first page's search then brings back its full list.
        loads.forEach(Runnable::run);
        assertRows(page(main, 1), "big", "book");
        assertRows(page(main, 2), "សាលារៀន", "សៀវភៅ");
        assertRows(page(main, 3), "look after", "look up");
        type(page(main, 1), "");
        assertRows(page(main, 1), ENGLISH_WORDS);
    }

    @Test
    public void interstitialAdIsRequestedAtStartAndShownOnceARun() {
        // Reflection reaches the private manager and its ad. The first resume requests the ad, the
        // next resume shows it so it is no longer loaded, and two more pause and resume cycles
        // neither request nor show another.
        Object adManager = ReflectionHelpers.getField(main, "adManager");
        InterstitialAd ad = ReflectionHelpers.getField(adManager, "interstitialAd");
        assertTrue("requested on the first showAd", ad.isLoaded());
        app.pause().resume();
        assertFalse("shown when the main screen comes back", ad.isLoaded());
        app.pause().resume();
        app.pause().resume();
        assertFalse("neither requested nor shown again", ad.isLoaded());
    }
}
