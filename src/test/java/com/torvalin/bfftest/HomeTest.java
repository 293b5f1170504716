/*
 * Tests of the home screen, each started from the launcher with the session prepared first. They
 * cover styling by category and set, the name checks and the delayed open of the quiz, restoring
 * saved names, the web pages, the rating and exit panels, and going back. The helpers image() and
 * field() read back what a view shows, either as a drawable resource id or as the text field
 * wrapper.
 */
package com.torvalin.bfftest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;

public class HomeTest extends AppTest {
    int image(int id) {
        // The shadow records the resource id the drawable was built from, so the tests compare ids
        // rather than bitmaps.
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    TextInputLayout field(int id) {
        return (TextInputLayout) view(id);
    }

    /** Job 2: category and set restyle the title, images, level and hint. */
    @Test
    public void categoryAndSetStyleTheScreen() {
        // Session values go in before start(), since the screen styles itself as it loads.
        session("category", "crush");
        session("set", "2");
        start();
        assertEquals(activity.getString(R.string.crush_test), text(R.id.best_friend));
        assertEquals(Color.parseColor("#CD0553"), ((TextView) view(R.id.best_friend)).getCurrentTextColor());
        assertEquals(R.drawable.crush_1, image(R.id.IMAGE_VIEW26));
        assertEquals(R.drawable.arrow_back_pink, image(R.id.IMAGE_VIEW2));
        assertEquals(R.drawable.two, image(R.id.IMAGE_VIEW37));
        assertEquals(activity.getString(R.string.level_2), text(R.id.LABEL23));
        // The level text is set even though the label stays hidden.
        assertEquals(View.GONE, view(R.id.LABEL23).getVisibility());
        assertEquals(activity.getString(R.string.friendsname), field(R.id.outlinedTextField1).getHint().toString());
    }

    /** Job 2: "stupid" hides the friend field; an unknown category keeps the layout's styling. */
    @Test
    public void stupidHidesFriendFieldAndUnknownCategoryChangesNothing() {
        session("category", "stupid");
        start();
        assertEquals(activity.getString(R.string.stupid_test), text(R.id.best_friend));
        assertEquals(View.INVISIBLE, view(R.id.outlinedTextField1).getVisibility());
        // A second start() builds a new activity that reads the changed category; "unknown" leaves
        // the layout's own text and visibility.
        session("category", "unknown");
        start();
        assertEquals(activity.getString(R.string.best_friend), text(R.id.best_friend));
        assertEquals(View.VISIBLE, view(R.id.outlinedTextField1).getVisibility());
    }

    /** Job 3: empty names show errors; both names are saved and the quiz opens 250 ms later. */
    @Test
    public void submitChecksNamesThenOpensQuestion() {
        start();
        // With both fields empty, each wrapper shows its own error and nothing opens.
        click(R.id.BUTTON5);
        assertEquals("Enter your name", field(R.id.outlinedTextField).getError().toString());
        assertEquals("Enter friend's name", field(R.id.outlinedTextField1).getError().toString());
        ((EditText) view(R.id.YourName)).setText("Ann");
        ((EditText) view(R.id.FriendName)).setText("Bob");
        click(R.id.BUTTON5);
        assertEquals("Ann", session("yourname"));
        assertEquals("Bob", session("friendname"));
        // Still home right after the submit; only the 250 ms wait brings up the question screen.
        assertTrue(screen() instanceof Home);
        wait(250);
        assertTrue(screen() instanceof Question);
    }

    /** Job 3: in the stupid category your name alone is enough, and a friend's name kept from before opens one quiz only. */
    @Test
    public void stupidNeedsOnlyYourName() {
        session("category", "stupid");
        start();
        ((EditText) view(R.id.YourName)).setText("Ann");
        // No friend's name is typed, and in this category that does not block the submit.
        click(R.id.BUTTON5);
        wait(250);
        assertTrue(screen() instanceof Question);
        // A friend's name kept from an earlier run must not make the submit open a second quiz.
        session("friendname", "Bob");
        start();
        click(R.id.BUTTON5);
        wait(250);
        assertTrue(screen() instanceof Question);
        // One back-stack entry means exactly one screen was pushed over home.
        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
    }

    /** Job 4: names saved earlier fill the fields when Home loads. */
    @Test
    public void savedNamesAreRestored() {
        session("yourname", "Ann");
        session("friendname", "Bob");
        start();
        assertEquals("Ann", text(R.id.YourName));
        assertEquals("Bob", text(R.id.FriendName));
    }

    /** Job 5: terms and privacy open the webview screen with their page. */
    @Test
    public void termsAndPrivacyOpenTheirPages() {
        start();
        click(R.id.BUTTON6);
        // getLastLoadedUrl gives the URL most recently passed to loadUrl.
        assertEquals(activity.getString(R.string.terms_url), shadowOf((WebView) view(R.id.WEBVIEW)).getLastLoadedUrl());
        // Goes back to home before the next button; idle() lets the pop finish.
        activity.onBackPressed();
        idle();
        click(R.id.BUTTON7);
        // The button stores its page name, which the web page screen turns into privacy_url.
        assertEquals("privacy", session("webview"));
        assertEquals(activity.getString(R.string.privacy_url), shadowOf((WebView) view(R.id.WEBVIEW)).getLastLoadedUrl());
    }

    /** Job 6: like shows the rating panel and animation; Play Store opens the store; Later hides it. */
    @Test
    public void likeShowsRatingThenStoreOrLater() {
        start();
        // Made visible by hand so that the like button's hiding of it can be seen.
        view(R.id.Feedback).setVisibility(View.VISIBLE);
        click(R.id.BUTTON);
        assertEquals(View.GONE, view(R.id.Feedback).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.RATING).getVisibility());
        // Waits out the 750 ms step, after which the thank-you image hides and the store button
        // shows.
        wait(750);
        assertEquals(View.GONE, view(R.id.ThankYouImage).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.GoToPlayStore).getVisibility());
        // Progress above 0 shows that the animation has been started.
        assertTrue(((LottieAnimationView) view(R.id.animation_view5)).getProgress() > 0);
        click(R.id.GoToPlayStore);
        // The store button starts an activity with the app's store page as its data, and the
        // rating panel closes with it.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.torvalin.bfftest", store.getDataString());
        assertEquals(View.GONE, view(R.id.RATING).getVisibility());
        // The second feedback panel has its own like button, BUTTON_2, which leads to the same
        // rating panel.
        view(R.id.Feedback_2).setVisibility(View.VISIBLE);
        click(R.id.BUTTON_2);
        wait(750);
        click(R.id.Later);
        assertEquals(View.GONE, view(R.id.RATING).getVisibility());
        // Later records "1" under apprating.
        assertEquals("1", session("apprating"));
    }

    /** Job 6: dislike asks "Not now / Go"; Go opens the feedback page. */
    @Test
    public void dislikeAsksThenGoOpensFeedback() {
        start();
        click(R.id.BUTTON3_2);
        // Index 0 is "Not now": the alert closes and home stays.
        answer(0);
        assertTrue(screen() instanceof Home);
        click(R.id.BUTTON3);
        // Go opens the web page screen on feedback_url.
        answer(1);
        assertEquals(activity.getString(R.string.feedback_url), shadowOf((WebView) view(R.id.WEBVIEW)).getLastLoadedUrl());
    }

    /** Job 7: the overlay's close hides it; the exit alert's no keeps the app, yes and BUTTON23 close it. */
    @Test
    public void exitOverlayAndAlert() {
        start();
        // The overlay, the button and the flag are set first so the tap can be seen resetting all
        // three.
        view(R.id.IMAGE_VIEW97).setVisibility(View.VISIBLE);
        view(R.id.BUTTON23).setVisibility(View.VISIBLE);
        session("bankselectionexit", "1");
        tap(R.id.IMAGE_VIEW97);
        assertEquals(View.GONE, view(R.id.IMAGE_VIEW97).getVisibility());
        assertEquals(View.GONE, view(R.id.BUTTON23).getVisibility());
        assertEquals("0", session("bankselectionexit"));
        Home home = (Home) screen();
        // The alert takes its button titles from R.string.no_yes; answer(0) picks the first, which
        // keeps the app open.
        home.showAlert(R.id.MAIN_VIEW_home, "", "", activity.getString(R.string.no_yes));
        answer(0);
        assertFalse(activity.isFinishing());
        home.showAlert(R.id.MAIN_VIEW_home, "", "", activity.getString(R.string.no_yes));
        answer(1);
        assertTrue(activity.isFinishing());
        // The previous activity is finishing, so a new one is started for BUTTON23.
        start();
        click(R.id.BUTTON23);
        assertTrue(activity.isFinishing());
    }

    /** Job 8: the back arrow and the device back key go back, which on the first screen closes the app. */
    @Test
    public void backArrowAndDeviceBackGoBack() {
        start();
        // Home has no back-stack entry, so going back finishes the activity.
        tap(R.id.IMAGE_VIEW2);
        assertTrue(activity.isFinishing());
        start();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
