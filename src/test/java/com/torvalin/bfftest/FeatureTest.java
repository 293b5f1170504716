/*
 * Tests of the feature screen opened over home: the problem panel chosen through session
 * "webview", the Other button that opens the web page screen, and the back arrow.
 */
package com.torvalin.bfftest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FeatureTest extends AppTest {
    /** Problem mode: panel shown, option toggles, submit hides it and toasts, BUTTON22 goes home. */
    @Test
    public void problemPanelTogglesSubmitsAndGoesBack() {
        // Written before start() so the screen finds "problem" when it loads.
        session("webview", "problem");
        start();
        open("feature");
        assertEquals(View.VISIBLE, view(R.id.Problem).getVisibility());
        assertEquals(View.GONE, view(R.id.Feature_Request).getVisibility());
        assertEquals(activity.getString(R.string.sidepanel_label6_text), text(R.id.LABEL14));
        // Two clicks on the same option select it and then clear it again.
        click(R.id.BUTTON91);
        assertTrue(view(R.id.BUTTON91).isSelected());
        click(R.id.BUTTON91);
        assertFalse(view(R.id.BUTTON91).isSelected());
        click(R.id.BUTTON21);
        assertEquals(View.GONE, view(R.id.Problem).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.BUTTON22).getVisibility());
        assertEquals(activity.getString(R.string.feedback_submit), ShadowToast.getTextOfLatestToast());
        // BUTTON22 appears only after the submit, as the assertion above checks.
        click(R.id.BUTTON22);
        assertTrue(screen() instanceof Home);
    }

    /** "Other" (BUTTON19) opens the Webview with session "webview" = "feature". */
    @Test
    public void otherOpensWebview() {
        start();
        open("feature");
        // The session value is checked after the screen change, so it must already be stored by
        // then.
        click(R.id.BUTTON19);
        assertTrue(screen() instanceof Webview);
        assertEquals("feature", session("webview"));
    }

    /** The back arrow (IMAGE_VIEW2) returns to Home. */
    @Test
    public void backArrowReturnsHome() {
        start();
        open("feature");
        // Uses tap() rather than click(), so the arrow gets a down and an up event as it would
        // from a finger.
        tap(R.id.IMAGE_VIEW2);
        assertTrue(screen() instanceof Home);
    }
}
