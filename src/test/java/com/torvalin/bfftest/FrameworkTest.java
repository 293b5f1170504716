/*
 * Checks the navigation and session behaviour the app's screens rely on, driving it through real
 * screens: home, question and the web page.
 */
package com.torvalin.bfftest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.configureit.screennavigation.CITCoreFragment;
import com.hiddenbrains.lib.utils.common.ConfigTags;

import org.junit.Test;

/** The framework replacement as the app's screens use it. */
public class FrameworkTest extends AppTest {
    /** onBack("") goes back one screen, onBack("home") back to the screen named home. */
    @Test
    public void backStackGoesBackOneScreenOrToANamedOne() {
        // Both names are set so the submit on home passes its checks without any typing.
        session("yourname", "Ann");
        session("friendname", "Bob");
        start();
        click(R.id.BUTTON5);
        // The question screen opens 250 ms after the submit.
        wait(250);
        click(R.id.BUTTON3);
        // Taps the positive button of the alert that BUTTON3 shows, which opens the web page
        // screen.
        answer(1);
        assertTrue(screen() instanceof Webview);
        activity.onBackPressed();
        idle();
        assertTrue(screen() instanceof Question);
        assertEquals("Question 1/10", text(R.id.LABEL));
        click(R.id.BUTTON3);
        answer(1);
        ((CITCoreFragment) screen()).onBack("home", false, true);
        idle();
        assertTrue(screen() instanceof Home);
        assertEquals(0, activity.getFragmentManager().getBackStackEntryCount());
    }

    /** A session value that was never saved reads as "". */
    @Test
    public void absentSessionValueIsEmpty() {
        start();
        assertEquals("", ((CITCoreFragment) screen()).getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "yourname"));
    }
}
