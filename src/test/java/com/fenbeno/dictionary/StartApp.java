/*
 * Runs the app's main screen under Robolectric as a report rather than a check. It runs load tasks
 * inline, idles the main looper so their results reach the views, prints the toolbar, tabs and
 * first page's rows, then renders the window into a bitmap; the test fails only if a step throws.
 */
package com.fenbeno.dictionary;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.fenbeno.dictionary.data.KhmerWord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, as a launcher would (App first, then MainActivity), prints
 * what the main screen shows and writes it to target/screenshots/start.png. Named without a Test
 * suffix, so that the plain test run leaves it out: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Load tasks run their background work on the calling thread, so loading finishes inside
        // setup().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Delivers the results those tasks posted, so the list has its rows before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        System.out.println("Toolbar: " + toolbar.getTitle());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            System.out.println((tab.isSelected() ? "[x] " : "[ ] ") + tab.getText());
        }
        View root = activity.getWindow().getDecorView();
        // The fragment manager's first fragment is taken as the first tab's page; the cast below
        // requires its items to be KhmerWord.
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        ListView list = page.getView().findViewById(R.id.listView);
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println("  " + ((KhmerWord) list.getAdapter().getItem(i)).getWord());
        }

        // Layout sizes the decor view from the configured screen: 360dp by 640dp at xhdpi gives
        // 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/start.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
