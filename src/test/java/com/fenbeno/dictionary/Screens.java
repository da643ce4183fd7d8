package com.fenbeno.dictionary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbeno.dictionary.data.KhmerWord;
import com.fenbeno.dictionary.model.WordEntry;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What a user does on the app's screens, for the tests. */
final class Screens {
    private Screens() {
    }

    /** Starts the app as a launcher does; load tasks run at once, their results on the next idle. */
    static ActivityController<MainActivity> startApp() {
        ReflectionHelpers.setStaticField(InterstitialAdManager.class, "adShown", false);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return app;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Selects a tab, lets the pager's scroll run to its end, and returns the tab's page. */
    static View tab(MainActivity main, int position) {
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewPager pager = main.findViewById(R.id.viewPager);
        pager.computeScroll();
        pager.computeScroll();
        idle();
        return page(main, position);
    }

    /** The page of a tab that the pager holds, without selecting it. */
    static View page(MainActivity main, int position) {
        return main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position).getView();
    }

    static void type(View page, String text) {
        ((EditText) page.findViewById(R.id.edSearch)).setText(text);
        idle();
    }

    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            rows.add(item instanceof KhmerWord ? ((KhmerWord) item).getWord()
                    : item instanceof WordEntry ? ((WordEntry) item).getWord() : item.toString());
        }
        return rows;
    }

    /** The filters of three tabs run on their own thread: waits up to five seconds for the rows. */
    static void assertRows(View page, String... expected) throws InterruptedException {
        ListView list = page.findViewById(R.id.listView);
        for (int i = 0; i < 500 && !rows(list).equals(Arrays.asList(expected)); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(Arrays.asList(expected), rows(list));
    }

    /** Taps the row that shows word: rows with their own listener take the click, else the list. */
    static void tapRow(ListView list, String word) {
        int position = rows(list).indexOf(word);
        View row = list.getAdapter().getView(position, null, list);
        if (!row.performClick()) {
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        }
    }

    /** Opens the screen that from has just started, checking that it is of the given class. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Taps a word on a tab and opens the definition screen it starts. */
    static <T extends Activity> T lookUp(MainActivity main, int tab, String word, Class<T> screen) {
        tapRow((ListView) tab(main, tab).findViewById(R.id.listView), word);
        return next(main, screen);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String webPage(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView))
                .getLastLoadDataWithBaseURL().data;
    }
}
