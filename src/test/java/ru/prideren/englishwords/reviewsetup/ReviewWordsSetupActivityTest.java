/*
 * Covers reviewing learned words, with Robolectric driving each screen by hand. Tests first mark
 * NEW words as LEARNED through WordRepository and its blocking Rx calls, so the review screens
 * have content. The main test navigates main menu → setup screen → card screen, pages through the
 * cards, and feeds the card screen's result back so the setup screen also closes. The other tests
 * check how the setup screen's category ticks survive a status reload, and that removing the only
 * card empties the pager. Screens.settle, page, waitForStart and waitForText are shared helpers
 * that the tests rely on to let asynchronous work finish.
 */
package ru.prideren.englishwords.reviewsetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.review.ReviewSession;
import app.settings.AppSettings;
import app.vocabulary.Language;
import app.vocabulary.WordStatus;
import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.EnglishWordsApp;
import ru.prideren.englishwords.Screens;
import ru.prideren.englishwords.di.AppGraph;
import ru.prideren.englishwords.main.MainActivity;
import ru.prideren.englishwords.reviewcards.ReviewCardsActivity;
import ru.prideren.finnishwords.R;

/**
 * Review from the main screen's menu: the setup screen offers the categories of the learned words,
 * the card screen pages through them and its finish page closes both screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewWordsSetupActivityTest {

    @Test
    public void learnedWordsAreReviewedCardByCardAndTheFinishPageClosesBothScreens() throws Exception {
        AppGraph.get(AppSettings.class).setNativeLanguage(Language.ENGLISH);
        WordRepository words = AppGraph.get(WordRepository.class);
        List<String> learned = new ArrayList<>();
        // Takes the first two NEW cards, so the bundled database must hold at least two NEW words;
        // subList throws otherwise.
        for (ReviewSession card : words.getWordCards(true, false, Collections.singletonList(WordStatus.NEW), null, false, false)
                .blockingGet().subList(0, 2)) {
            // The timestamp passed is in seconds, from milliseconds divided by 1000. blockingAwait
            // makes the write finish before any screen is built.
            words.updateWordProgress(card.getWord(), null, WordStatus.LEARNED, 1, System.currentTimeMillis() / 1000, 0L).blockingAwait();
            learned.add(card.getWord().getWord());
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.createIntent(EnglishWordsApp.getInstance())).setup().get();
        Screens.settle();
        main.findViewById(R.id.menu_item_menu).performClick();
        Screens.settle();
        main.findViewById(R.id.main_menu_review_words).performClick();
        // The menu only starts the setup screen. The test captures the intent and builds that
        // activity itself, because Robolectric does not launch started activities.
        Intent setupIntent = Screens.waitForStart(main);
        assertEquals(ReviewWordsSetupActivity.class.getName(), setupIntent.getComponent().getClassName());

        ReviewWordsSetupActivity setup = Robolectric.buildActivity(ReviewWordsSetupActivity.class, setupIntent).setup().get();
        View start = setup.findViewById(R.id.review_words_btn_start);
        // The start button becomes enabled only after the categories load asynchronously. The loop
        // polls for up to about three seconds, and the assertion below fails if loading takes
        // longer.
        for (int i = 0; i < 300 && !start.isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Learned words only, by default; their categories come preselected.
        assertTrue(start.isEnabled());
        start.performClick();
        // The setup screen starts the cards for a result. The captured record keeps the intent,
        // which is used later to hand the result back.
        ShadowActivity.IntentForResult started = shadowOf(setup).getNextStartedActivityForResult();
        assertEquals(ReviewCardsActivity.class.getName(), started.intent.getComponent().getClassName());

        ReviewCardsActivity cards = Robolectric.buildActivity(ReviewCardsActivity.class, started.intent).setup().get();
        TextView title = cards.findViewById(R.id.words_progress_title);
        List<String> shown = new ArrayList<>();
        // Two cards are expected, one per learned word, and the title reads "n of 2" while each is
        // shown.
        for (int position = 0; position < 2; position++) {
            View card = Screens.page(cards, position);
            assertEquals(cards.getString(R.string.word_n_of_m, position + 1, 2), title.getText().toString());
            // The translation comes first; showing the answer reveals the learned word.
            TextView word = card.findViewById(R.id.word_word);
            assertFalse(word.isShown());
            card.findViewById(R.id.word_show_translation_button).performClick();
            Screens.settle();
            assertTrue(word.isShown());
            shown.add(word.getText().toString());
            // Moves the pager on, so the next iteration's Screens.page finds the following card.
            cards.findViewById(R.id.review_btn_next).performClick();
        }
        // The order of the cards is not asserted, so both lists are sorted and compared as sets of
        // words.
        Collections.sort(shown);
        Collections.sort(learned);
        assertEquals(learned, shown);

        // Position 2 is the page after the last card, which is the finish page.
        View finish = Screens.page(cards, 2);
        assertEquals(cards.getString(R.string.review_finish_title), title.getText().toString());
        finish.findViewById(R.id.closeButton).performClick();
        assertTrue(cards.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cards).getResultCode());
        // Robolectric does not route results between activities, so the test delivers RESULT_OK to
        // the setup screen, which then finishes.
        shadowOf(setup).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(setup.isFinishing());
    }

    /** In English, the first new word learned and due for review now; returns its card. */
    private static ReviewSession learnOneWord() {
        AppGraph.get(AppSettings.class).setNativeLanguage(Language.ENGLISH);
        WordRepository words = AppGraph.get(WordRepository.class);
        ReviewSession card = words.getWordCards(true, false, Collections.singletonList(WordStatus.NEW), null, false, false)
                .blockingGet().get(0);
        words.updateWordProgress(card.getWord(), null, WordStatus.LEARNED, 1, System.currentTimeMillis() / 1000, 0L).blockingAwait();
        return card;
    }

    @Test
    public void aChangeOfStatusesKeepsTheCategoriesTheUserUnticked() throws Exception {
        learnOneWord();

        ReviewWordsSetupActivity setup = Robolectric.buildActivity(ReviewWordsSetupActivity.class,
                ReviewWordsSetupActivity.createIntent(EnglishWordsApp.getInstance())).setup().get();
        View start = setup.findViewById(R.id.review_words_btn_start);
        for (int i = 0; i < 300 && !start.isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // "Select all" ticks every category when some are ticked, and unticks them all when all are.
        View selectAll = Screens.waitForText(setup, setup.getString(R.string.review_select_all));
        // Traced: the preselected categories enable start. If only some are ticked, the first
        // click ticks all and start stays enabled, and the second click unticks all. If all are
        // ticked, the first click unticks them and the loop stops.
        for (int i = 0; i < 2 && start.isEnabled(); i++) selectAll.performClick();
        assertFalse(start.isEnabled());
        // The statuses dialog's answer reloads the counts; the unticked categories stay unticked.
        setup.onStatusesSelected(new ArrayList<>(Collections.singletonList(WordStatus.LEARNED)));
        Screens.settle();
        assertFalse(start.isEnabled());
    }

    @Test
    public void removingTheOnlyCardEmptiesThePager() throws Exception {
        ReviewSession card = learnOneWord();
        WordRepository words = AppGraph.get(WordRepository.class);
        List<String> categories = new ArrayList<>();
        // The pair's second element holds the word's categories; their ids scope the card screen
        // to this one word.
        for (DictionaryInfo category : words.getWordWithCategories(card.getWord().getId()).blockingGet().second) {
            categories.add(category.getId());
        }
        ReviewCardsActivity cards = Robolectric.buildActivity(ReviewCardsActivity.class, ReviewCardsActivity.newIntent(
                EnglishWordsApp.getInstance(), categories, false, true, Collections.singletonList(WordStatus.LEARNED), false)).setup().get();
        // The card's menu, "Remove", then OK in the confirmation.
        Screens.page(cards, 0).findViewById(R.id.word_btn_menu).performClick();
        Screens.settle();
        AlertDialog actions = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = actions.getListView();
        String remove = cards.getString(R.string.word_dialog_action_remove);
        // The list is searched by label, not by position, so reordering the menu actions does not
        // break the test.
        for (int i = 0; i < list.getCount(); i++) {
            if (remove.contentEquals((CharSequence) list.getItemAtPosition(i))) list.performItemClick(null, i, i);
        }
        Screens.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        // Advances the looper clock by a second, so tasks posted with a delay after removal, such
        // as animations, also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewPager2 pager = cards.findViewById(R.id.cards_pager);
        assertEquals(0, pager.getAdapter().getItemCount());
        // Checks the pager's inner RecyclerView too, so no stale card view is left on screen after
        // the adapter empties.
        assertEquals(0, ((RecyclerView) pager.getChildAt(0)).getChildCount());
    }
}
