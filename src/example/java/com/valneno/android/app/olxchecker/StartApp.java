/*
 * Boots MainActivity against two local servers and captures what it renders. The servers are
 * opened first and closed last by the try-with-resources block, so they stay up through the
 * launch, the drawing and the text dump. The PNG and the text file are both read from the same
 * decor view, and writeTexts walks that view tree depth first.
 */
package com.valneno.android.app.olxchecker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.file.Paths;

import replacement.SearchServer;
import replacement.SuggestionServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric, its host here, as a device would: the device has an ANDROID_ID,
 * Picasso's provider is created, the replacement servers run on this machine and the settings
 * point the app at them. Then MainActivity is launched and its window is written to
 * target/main-screen.png and the texts it shows to target/main-screen.txt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        // Both servers close only after the screen and its texts have been written, so the
        // activity can reach them for the whole capture.
        try (SearchServer search = new SearchServer(Paths.get("stubs/data/search-ads.json")).start(0);
             SuggestionServer suggestions = new SuggestionServer(Paths.get("stubs/data/suggestion-items.json")).start(0)) {
            // These properties and the setup below all run before buildActivity, so they are in
            // place when the activity starts.
            System.setProperty("search.baseUrl", search.baseUrl());
            System.setProperty("suggestions.baseUrl", suggestions.baseUrl());
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                    Settings.Secure.ANDROID_ID, "6f3c1a9be2d40857");
            Robolectric.setupContentProvider(PicassoProvider.class,
                    "com.valneno.android.app.olxchecker.com.squareup.picasso");

            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Running the tasks queued on the main looper lets the screen reflect them before it
            // is captured.
            shadowOf(activity.getMainLooper()).idle();

            View window = activity.getWindow().getDecorView();
            // The configured screen is 360x640 dp at xhdpi, which is 2x, giving 720x1280 pixels.
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            // The result of mkdirs is ignored; if target cannot be created, the FileOutputStream
            // below throws.
            new File("target").mkdirs();
            try (OutputStream out = new FileOutputStream("target/main-screen.png")) {
                // PNG is lossless, so the quality value of 100 has no effect on it.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // UTF-8 is named so non-ASCII text is written the same whatever the platform's default
            // charset is.
            try (PrintWriter out = new PrintWriter("target/main-screen.txt", "UTF-8")) {
                writeTexts(window, out);
            }
            System.out.println("Wrote target/main-screen.png and target/main-screen.txt");
        }
    }

    /**
     * Writes the text of each visible TextView on its own line, a parent before its children, with
     * the children in layout order.
     */
    private static void writeTexts(View view, PrintWriter out) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView subclasses such as buttons pass this check too, and empty text adds no blank
        // line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                writeTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
