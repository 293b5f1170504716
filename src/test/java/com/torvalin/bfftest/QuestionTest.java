/*
 * Tests of the quiz screen, each reaching it the way a user does: names typed on home, a submit,
 * then the 250 ms wait. They follow the quiz from question 1 to the result screen and check marks,
 * titles, the stupid category's highlighting, replay, the leave prompt, translation reports,
 * stickers and the rating prompt.
 */
package com.torvalin.bfftest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class QuestionTest extends AppTest {
    /** Types the names on Home and submits, as a user starts a quiz. */
    void startQuiz(String friend) {
        start();
        ((EditText) view(R.id.YourName)).setText("Ann");
        ((EditText) view(R.id.FriendName)).setText(friend);
        click(R.id.BUTTON5);
        // Lets the delayed open of the quiz run.
        wait(250);
    }

    void answerAll(int option) {
        // Ten clicks answer the ten questions and land on the result screen.
        for (int i = 0; i < 10; i++) {
            click(option);
        }
    }

    /** Job 9: ten questions, "xxx" replaced, label and progress follow, the result shows the summed marks. */
    @Test
    public void wholeQuizEndsOnResultWithMarks() {
        session("category", "bff");
        startQuiz("Bob");
        // The question's "xxx" is replaced by the friend's name.
        assertEquals("What is Bob's favourite colour?", text(R.id.QUESTIONTITLE));
        assertEquals("Question 1/10", text(R.id.LABEL));
        click(R.id.OPTIONS);
        assertEquals("What would Bob eat every day?", text(R.id.QUESTIONTITLE));
        assertEquals("Question 2/10", text(R.id.LABEL));
        // The progress value matches the question number.
        assertEquals(2, ((ProgressBar) view(R.id.progressBar2)).getProgress());
        // Nine more answers after the first make ten, which opens the result.
        for (int i = 0; i < 9; i++) {
            click(R.id.OPTIONS);
        }
        assertTrue(screen() instanceof Result);
        // The sum of the first option's marks over the ten questions of this category.
        assertEquals("65", text(R.id.MARKS));
        assertEquals("Bob", text(R.id.FRIEND_NAME));
        assertEquals("Best Friend Test : Level 1", text(R.id.QUIZ_NAME));
    }

    /** Job 16: with "ratingdummy" 5 the interstitial never fills and the quiz goes straight to the result. */
    @Test
    public void interstitialPathReachesResult() {
        session("ratingdummy", "5");
        startQuiz("Bob");
        answerAll(R.id.OPTIONS2);
        assertTrue(screen() instanceof Result);
        // Ten second-option answers add up to 50 here.
        assertEquals("50", text(R.id.MARKS));
    }

    /** Job 10: the title follows category and set and is saved as quiz_name. */
    @Test
    public void titleFollowsCategoryAndSet() {
        session("category", "crush");
        // Set "6" is expected to give Level 2 of the crush test, and the title is also stored
        // under quiz_name.
        session("set", "6");
        startQuiz("Bob");
        assertEquals("Crush Test : Level 2", text(R.id.QUESTIONTITLE3));
        assertEquals("Crush Test : Level 2", session("quiz_name"));
    }

    /** Job 11: "stupid" highlights the correct option beside the chosen one, then moves on after 750 ms. */
    @Test
    public void stupidHighlightsCorrectOptionThenMovesOn() {
        session("category", "stupid");
        session("set", "49");
        // An empty friend's name is allowed in this category.
        startQuiz("");
        assertEquals("Stupid Test : Level 1", text(R.id.QUESTIONTITLE3));
        click(R.id.OPTIONS);
        // The chosen option is activated, the correct one is selected, and the rest stay disabled
        // until the next question.
        assertTrue(view(R.id.OPTIONS).isActivated());
        assertTrue(view(R.id.OPTIONS2).isSelected());
        assertFalse(view(R.id.OPTIONS3).isEnabled());
        // Still question 1 until the 750 ms pause has run.
        assertEquals("Question 1/10", text(R.id.LABEL));
        wait(750);
        assertEquals("Question 2/10", text(R.id.LABEL));
        assertFalse(view(R.id.OPTIONS2).isSelected());
        assertTrue(view(R.id.OPTIONS3).isEnabled());
    }

    /** Job 12: Play again restarts at question 1 with marks 0. */
    @Test
    public void playAgainRestartsTheQuiz() {
        startQuiz("Bob");
        answerAll(R.id.OPTIONS);
        click(R.id.PLAY_AGAIN);
        assertTrue(screen() instanceof Question);
        assertEquals("Question 1/10", text(R.id.LABEL));
        // A total of 35 from this run alone shows that marks started again at 0 after Play again.
        answerAll(R.id.OPTIONS3);
        assertEquals("35", text(R.id.MARKS));
    }

    /** Job 13: close asks first; No stays and the question's marks still count; Yes goes home; the next quiz asks again. */
    @Test
    public void leavingAsksFirst() {
        startQuiz("Bob");
        tap(R.id.IMAGE_VIEW2);
        // No closes the alert, resets the flag to "0" and keeps the quiz open.
        answer(0);
        assertEquals("0", session("bankselectionexit"));
        click(R.id.OPTIONS);
        // Answering after declining to leave still counts: the first option of question 1 adds 10.
        assertEquals(10, ((Question) screen()).marks);
        tap(R.id.IMAGE_VIEW2);
        // Yes leaves for home.
        answer(1);
        assertTrue(screen() instanceof Home);
        click(R.id.BUTTON5);
        wait(250);
        // Kept so the test can check that the next quiz shows a new alert of its own.
        Dialog asked = ShadowDialog.getLatestDialog();
        tap(R.id.IMAGE_VIEW2);
        assertNotSame(asked, ShadowDialog.getLatestDialog());
        assertTrue(screen() instanceof Question);
        // A second tap while that alert is still up goes home without an answer.
        tap(R.id.IMAGE_VIEW2);
        assertTrue(screen() instanceof Home);
        click(R.id.BUTTON5);
        wait(250);
        activity.onBackPressed();
        // The device back key also asks first, and a second press leaves.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        activity.onBackPressed();
        idle();
        assertTrue(screen() instanceof Home);
    }

    /** Job 14: a French question's translation report opens the page built for it. */
    @Test
    public void translationReportOpensItsPage() {
        // Set before start() so the quiz is built in French.
        session("language", "FR");
        startQuiz("Bob");
        assertEquals("Quelle est la couleur préférée de Bob ?", text(R.id.QUESTIONTITLE));
        click(R.id.Translation);
        String url = shadowOf((WebView) view(R.id.WEBVIEW)).getLastLoadedUrl();
        // The report URL carries the shown question and first option, then an id and the question
        // still holding "xxx".
        assertTrue(url.startsWith("https://translations.example/bff-translation-french/?question=Quelle est la couleur préférée de Bob ?&option1=Bleu"));
        assertTrue(url.contains("&id=FR-1-1&q=Quelle est la couleur préférée de xxx ?"));
    }

    /** Job 15: the sticker buttons hide the sticker, which the next question shows again. */
    @Test
    public void stickerButtonsHideTheSticker() {
        startQuiz("Bob");
        // BUTTON14 hides the sticker; the next question shows it again, and BUTTON29 hides it as
        // well.
        click(R.id.BUTTON14);
        assertEquals(View.GONE, view(R.id.Sticker).getVisibility());
        click(R.id.OPTIONS);
        assertEquals(View.VISIBLE, view(R.id.Sticker).getVisibility());
        click(R.id.BUTTON29);
        assertEquals(View.GONE, view(R.id.Sticker).getVisibility());
    }

    /** Job 6 on the quiz: like shows the rating panel, Later hides it; dislike then Not now hides the prompt. */
    @Test
    public void ratingPromptOnTheQuiz() {
        startQuiz("Bob");
        click(R.id.BUTTON);
        assertEquals(View.VISIBLE, view(R.id.RATING).getVisibility());
        wait(750);
        click(R.id.Later);
        assertEquals(View.GONE, view(R.id.RATING).getVisibility());
        // Made visible by hand so that Not now hiding it can be seen.
        view(R.id.IMAGE_VIEW64).setVisibility(View.VISIBLE);
        click(R.id.BUTTON3_2);
        answer(0);
        assertEquals(View.GONE, view(R.id.IMAGE_VIEW64).getVisibility());
        assertTrue(screen() instanceof Question);
    }
}
