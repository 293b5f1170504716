/*
 * Starts the app as a user would, checks the first screen and the stored language, and saves PNG
 * pictures of home and of the first question.
 */
package com.torvalin.bfftest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.Locale;

/** The start: the launcher opens the home screen; pictures of it and of the quiz are saved under target/. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {
    void picture(String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap is sized to the decor view, and ARGB_8888 keeps full colour and alpha.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Native graphics mode makes this draw real pixels rather than an empty picture.
        root.draw(new Canvas(picture));
        // The target folder must already exist, or FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Job 1: the launcher opens Home and saves the device language. */
    @Test
    public void launcherOpensHomeWithDeviceLanguage() throws Exception {
        start();
        assertTrue(screen() instanceof Home);
        assertEquals(Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT), session("language"));
        picture("target/home.png");
        ((EditText) view(R.id.YourName)).setText("Ann");
        ((EditText) view(R.id.FriendName)).setText("Bob");
        click(R.id.BUTTON5);
        wait(250);
        picture("target/question.png");
    }
}
