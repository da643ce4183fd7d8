/*
 * Robolectric tests of the favorites and history screens: how their rows are ordered, which screen
 * a tap or a long press opens for each word type, "delete all", and the up arrow. Entries come
 * either from real lookups and star clicks on the main screen or straight from FavoriteDatabase
 * and RecentDatabase. Screens.next returns the activity that the given screen started, and
 * Screens.rows and tapRow read and click list rows by word.
 */
package com.fenbeno.dictionary;

import static com.fenbeno.dictionary.Screens.lookUp;
import static com.fenbeno.dictionary.Screens.next;
import static com.fenbeno.dictionary.Screens.rows;
import static com.fenbeno.dictionary.Screens.startApp;
import static com.fenbeno.dictionary.Screens.tapRow;
import static com.fenbeno.dictionary.Screens.text;
import static com.fenbeno.dictionary.Screens.webPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.fenbeno.dictionary.activity.DefinitionEnActivity;
import com.fenbeno.dictionary.activity.DefinitionKHActivity;
import com.fenbeno.dictionary.activity.FavoriteActivty;
import com.fenbeno.dictionary.activity.PopupMessage;
import com.fenbeno.dictionary.activity.RecentActivity;
import com.fenbeno.dictionary.data.FavoriteDatabase;
import com.fenbeno.dictionary.data.RecentDatabase;
import com.fenbeno.dictionary.model.WordEntry;
import com.fenbeno.dictionary.model.WordRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoritesAndHistoryTest {
    private MainActivity main;

    @Before
    public void start() {
        main = startApp().get();
    }

    /**
     * The favorites and history screens share a layout, so one id finds the list on either screen.
     */
    private static ListView list(Activity screen) {
        return screen.findViewById(R.id.listView_favorite);
    }

    private static void longPressRow(ListView list, String word) {
        // Gets a new row view from the adapter at the word's position and long-clicks it. A word
        // missing from the list gives position -1.
        list.getAdapter().getView(rows(list).indexOf(word), null, list).performLongClick();
    }

    @Test
    public void favoritesListOpensDefinitionsAndDeletesAll() {
        // Two favorites come from star clicks and one is written straight to the database. The
        // list shows them newest first: x-ray, ល្អ, house.
        lookUp(main, 1, "house", DefinitionEnActivity.class).findViewById(R.id.action_favorite).performClick();
        lookUp(main, 0, "ល្អ", DefinitionKHActivity.class).findViewById(R.id.action_favorite).performClick();
        new FavoriteDatabase(main).addFavorite(new WordEntry("x-ray", "EnToKh", 0));

        shadowOf(main).clickMenuItem(R.id.action_favorites);
        FavoriteActivty favorites = next(main, FavoriteActivty.class);
        assertEquals(List.of("x-ray", "ល្អ", "house"), rows(list(favorites)));
        assertEquals(View.GONE, favorites.findViewById(R.id.txtViewEmpty).getVisibility());

        // A tap opens the screen that fits the entry's type: Khmer words open the Khmer screen,
        // EnToKh words the English one. "x-ray" is in no dictionary list, yet its screen still
        // opens and shows the word.
        tapRow(list(favorites), "ល្អ");
        Activity khmer = next(favorites, DefinitionKHActivity.class);
        assertEquals("ល្អ", text(khmer, R.id.txViewWord));
        assertEquals("good; beautiful", text(khmer, R.id.txDefinition));
        tapRow(list(favorites), "house");
        Activity english = next(favorites, DefinitionEnActivity.class);
        assertEquals("house", text(english, R.id.txViewWord));
        assertTrue(webPage(english).contains("<b>n.</b> ផ្ទះ"));
        tapRow(list(favorites), "x-ray");
        assertEquals("x-ray", text(next(favorites, DefinitionEnActivity.class), R.id.txViewWord));
        longPressRow(list(favorites), "house");
        assertEquals("house", text(next(favorites, PopupMessage.class), R.id.txViewWord));

        // "Delete all" empties the list, shows the empty text and leaves the table empty.
        shadowOf(favorites).clickMenuItem(R.id.action_delete_all);
        assertEquals(0, list(favorites).getAdapter().getCount());
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.txtViewEmpty).getVisibility());
        assertTrue(new FavoriteDatabase(main).getFavorites().isEmpty());
    }

    @Test
    public void popupShowsTheDefinitionOfEachType() {
        FavoriteDatabase database = new FavoriteDatabase(main);
        // One favorite of each type. The expected text shows phrasal verbs and KhToEn entries as
        // plain text, while KhToKh and EnToKh entries lose their HTML tags, for example
        // "<b>ន.</b>" becomes "ន.".
        database.addFavorite(new WordEntry("turn on", "phrasalverbs", 0));
        // ឆ្មា is stored with serial 2, and its popup shows "cat", because KhToEn popups are
        // looked up by serial.
        database.addFavorite(new WordEntry("ឆ្មា", "KhToEn", 2));
        database.addFavorite(new WordEntry("គ្រូ", "KhToKh", 0));
        database.addFavorite(new WordEntry("apple", "EnToKh", 0));
        shadowOf(main).clickMenuItem(R.id.action_favorites);
        FavoriteActivty favorites = next(main, FavoriteActivty.class);
        String[][] expected = {
                {"turn on", "to start a machine or light working.\nបើក (ភ្លើង ម៉ាស៊ីន)។"},
                {"ឆ្មា", "cat"},
                {"គ្រូ", "ន. អ្នកបង្រៀនសិស្ស ឬអ្នកដែលណែនាំចំណេះដឹងដល់អ្នកដទៃ។"},
                {"apple", "English( ˈæp.əl ) \nខ្មែរ( អេ-ផល ) n. ផ្លែប៉ោម"}};
        for (String[] entry : expected) {
            longPressRow(list(favorites), entry[0]);
            PopupMessage popup = next(favorites, PopupMessage.class);
            assertEquals(entry[0], text(popup, R.id.txViewWord));
            assertEquals(entry[1], text(popup, R.id.txDefinition));
        }
    }

    @Test
    public void historyListsLookedUpWordsNewestFirst() {
        // The entry written straight to the database comes first, so it ends up last in the list.
        // The three lookups that follow appear in reverse order.
        new RecentDatabase(main).addRecent(new WordRecord("x-ray", "EnToKh", 0));
        lookUp(main, 0, "ឆ្មា", DefinitionKHActivity.class);
        lookUp(main, 3, "get up", DefinitionEnActivity.class);
        lookUp(main, 2, "គ្រូ", DefinitionKHActivity.class);

        shadowOf(main).clickMenuItem(R.id.action_history);
        RecentActivity history = next(main, RecentActivity.class);
        assertEquals(List.of("គ្រូ", "get up", "ឆ្មា", "x-ray"), rows(list(history)));
        // Tapping a history row opens the screen for its type, and "get up" shows its plain-text
        // phrasal definition.
        tapRow(list(history), "x-ray");
        next(history, DefinitionEnActivity.class);
        tapRow(list(history), "ឆ្មា");
        assertEquals("cat", text(next(history, DefinitionKHActivity.class), R.id.txDefinition));
        tapRow(list(history), "get up");
        assertEquals("to rise from bed after sleeping.\nក្រោកពីដំណេក។",
                text(next(history, DefinitionEnActivity.class), R.id.txDefinition));

        shadowOf(history).clickMenuItem(R.id.action_delete_all);
        assertEquals(0, list(history).getAdapter().getCount());
        assertEquals(View.VISIBLE, history.findViewById(R.id.txtViewEmpty).getVisibility());
    }

    @Test
    public void upArrowGoesBack() {
        shadowOf(main).clickMenuItem(R.id.action_favorites);
        Activity favorites = next(main, FavoriteActivty.class);
        shadowOf(main).clickMenuItem(R.id.action_history);
        Activity history = next(main, RecentActivity.class);
        Activity[] screens = {
                lookUp(main, 1, "eat", DefinitionEnActivity.class),
                lookUp(main, 2, "ល្អ", DefinitionKHActivity.class), favorites, history};
        for (Activity screen : screens) {
            Toolbar toolbar = screen.findViewById(R.id.toolbar);
            // The up arrow is the toolbar's ImageButton child. Clicking it must finish each
            // screen.
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton) {
                    toolbar.getChildAt(i).performClick();
                }
            }
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }
}
