/*
 * Tests the flashcard screens in manual and hands-free review. The @Before step makes English the
 * native language and limits both review modes to NEW words, so newWords can compute the expected
 * cards from WordRepository with the same filter. The tests move the Robolectric main looper
 * forward by set amounts (idleFor) to trigger the timed events of hands-free mode: speaking,
 * turning a card over and moving to the next one. The audio stream volume decides whether words
 * are spoken. A dialog is shown when no voice is available, and it leads to the system
 * text-to-speech settings.
 */
package ru.prideren.englishwords.browseflashcards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import app.review.ReviewSession;
import app.settings.AppSettings;
import app.settings.SettingsFile;
import app.vocabulary.Language;
import app.vocabulary.WordStatus;
import ib.SettingsStore;
import rb.ReviewMode;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.EnglishWordsApp;
import ru.prideren.englishwords.Screens;
import ru.prideren.englishwords.browseflashcardssetup.BrowseFlashcardsSetupActivity;
import ru.prideren.englishwords.di.AppGraph;
import ru.prideren.englishwords.helpers.ContentSwitcher;
import ru.prideren.finnishwords.R;

/**
 * Flashcards: the setup screen starts the cards of the picked categories, a manual review turns
 * each card over on a tap, hands-free speaks and moves on by itself, and a missing voice sends the
 * user to the text-to-speech settings.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseFlashcardsActivityTest {
    private final EnglishWordsApp app = EnglishWordsApp.getInstance();

    /**
     * Both review modes read their status filter from the same settings store, so each is set to
     * NEW for the cards to match what newWords computes.
     */
    @Before
    public void newWordsInEnglish() {
        AppGraph.get(AppSettings.class).setNativeLanguage(Language.ENGLISH);
        SettingsStore choices = new SettingsStore(new SettingsFile(app));
        choices.saveWordStatuses(Collections.singletonList(WordStatus.NEW), ReviewMode.MANUAL);
        choices.saveWordStatuses(Collections.singletonList(WordStatus.NEW), ReviewMode.HANDS_FREE);
    }

    /**
     * Builds the expected words with the same NEW filter and category ids the screen gets; the set
     * removes duplicate word texts, so its size is the number of distinct words.
     */
    private static Set<String> newWords(List<String> categoryIds) {
        Set<String> words = new HashSet<>();
        for (ReviewSession card : AppGraph.get(WordRepository.class)
                .getWordCards(true, true, Collections.singletonList(WordStatus.NEW), categoryIds, false, false).blockingGet()) {
            words.add(card.getWord().getWord());
        }
        return words;
    }

    /**
     * Clicks the row only when the checkbox differs from the wanted state, since a click toggles
     * it; settle lets the change apply before the next row is read.
     */
    private static void check(BrowseFlashcardsSetupActivity setup, String category, boolean checked) throws InterruptedException {
        View row = Screens.waitForText(setup, category);
        if (((CheckBox) row.findViewById(R.id.item_review_category_checkbox)).isChecked() != checked) {
            row.performClick();
            Screens.settle();
        }
    }

    @Test
    public void twoPickedCategoriesAreBrowsedCardByCardTurningEachOverOnATap() throws Exception {
        BrowseFlashcardsSetupActivity setup = Robolectric.buildActivity(BrowseFlashcardsSetupActivity.class,
                BrowseFlashcardsSetupActivity.newIntent(app, ReviewMode.MANUAL)).setup().get();
        // "Top 100 words" is cleared in case it starts checked, leaving exactly Animals and
        // Colours.
        check(setup, "Top 100 words", false);
        check(setup, "Animals", true);
        check(setup, "Colours", true);
        setup.findViewById(R.id.review_words_btn_start).performClick();
        ShadowActivity.IntentForResult started = shadowOf(setup).getNextStartedActivityForResult();
        assertEquals(BrowseFlashcardsActivity.class.getName(), started.intent.getComponent().getClassName());
        // The extra is an unchecked cast to a list of ids; the labels Animals and Colours must map
        // to the ids "animals" and "colors".
        List<String> categoryIds = (List<String>) started.intent.getSerializableExtra("category_ids");
        assertEquals(new HashSet<>(Arrays.asList("animals", "colors")), new HashSet<>(categoryIds));

        BrowseFlashcardsActivity cards = Robolectric.buildActivity(BrowseFlashcardsActivity.class, started.intent).setup().get();
        Set<String> expected = newWords(categoryIds);
        TextView title = cards.findViewById(R.id.words_progress_title);
        Set<String> shown = new HashSet<>();
        // One pass per expected card: the title reads "n of m" with n counted from 1, so position
        // 0 shows 1 of the total.
        for (int position = 0; position < expected.size(); position++) {
            View card = Screens.page(cards, position);
            assertEquals(cards.getString(R.string.word_n_of_m, position + 1, expected.size()), title.getText().toString());
            // The translation comes first; a tap on the card turns it over to the word.
            TextView word = card.findViewById(R.id.word_word);
            // A card opens showing the translation, and the word stays hidden until the card is
            // turned over.
            assertFalse(word.isShown());
            card.findViewById(R.id.word_show_translation_button).performClick();
            Screens.settle();
            assertTrue(word.isShown());
            shown.add(word.getText().toString());
            cards.findViewById(R.id.review_btn_next).performClick();
        }
        assertEquals(expected, shown);
        // The page after the last card is the finish page, whose title replaces the counter.
        Screens.page(cards, expected.size());
        assertEquals(cards.getString(R.string.review_finish_title), title.getText().toString());
    }

    @Test
    public void cardsBackDuringTheProgressFadeOutStayShown() throws Exception {
        Intent intent = BrowseFlashcardsActivity.newIntent(app, Collections.singletonList("animals"), false, true,
                Collections.singletonList(WordStatus.NEW), false, ReviewMode.MANUAL);
        BrowseFlashcardsActivity cards = Robolectric.buildActivity(BrowseFlashcardsActivity.class, intent).setup().get();
        Screens.page(cards, 0);
        View pager = cards.findViewById(R.id.words_pager);
        View progress = cards.findViewById(R.id.browse_flashcards_progress);
        // A reload: the progress shows after 500 ms and starts fading the cards out; they are back at once.
        cards.showProgress(ContentSwitcher.ViewState.Progress);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        while (!progress.isShown()) shadowOf(Looper.getMainLooper()).runOneTask();
        cards.showProgress(ContentSwitcher.ViewState.Content);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(pager.isShown());
        // After a second the pager must be visible at full alpha, not left part-way through the
        // interrupted fade.
        assertEquals(1f, pager.getAlpha(), 0f);
    }

    @Test
    public void handsFreeSpeaksTurnsOverAndMovesOnByItselfUntilPaused() throws Exception {
        // A voice engine is set and the music stream volume is not zero, so the cards are spoken
        // aloud.
        AppGraph.get(AppSettings.class).setTtsEngine("com.google.android.tts");
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        Intent intent = BrowseFlashcardsActivity.newIntent(app, Collections.singletonList("animals"), true, true,
                Collections.singletonList(WordStatus.NEW), true, ReviewMode.HANDS_FREE);
        BrowseFlashcardsActivity cards = Robolectric.buildActivity(BrowseFlashcardsActivity.class, intent).setup().get();
        // The learned language's voice starts.
        TextToSpeech finnish = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Speaking starts only after the engine reports successful init, which the test triggers
        // by hand.
        shadowOf(finnish).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        View first = Screens.page(cards, 0);
        Screens.settle();
        TextView word = first.findViewById(R.id.word_word);
        TextView translation = first.findViewById(R.id.word_translation_1);
        // The screen is kept on while hands-free runs.
        assertTrue(cards.findViewById(R.id.word_toolbar).getKeepScreenOn());

        // Timing trace: by 600 ms the first word has been spoken with the translation still
        // hidden; 2100 ms later the card is turned; another 2100 ms moves to card 2, whose word is
        // spoken within 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(word.getText().toString(), shadowOf(finnish).getLastSpokenText());
        assertFalse(translation.isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(translation.isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        View second = Screens.page(cards, 1);
        Screens.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(((TextView) second.findViewById(R.id.word_word)).getText().toString(), shadowOf(finnish).getLastSpokenText());

        // Stop clears the keep-screen-on flag, and ten idle seconds then show that no timer is
        // left: the pager stays on item 1 and the second card is not turned.
        cards.findViewById(R.id.review_btn_stop).performClick();
        assertFalse(cards.findViewById(R.id.word_toolbar).getKeepScreenOn());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, ((ViewPager2) cards.findViewById(R.id.cards_pager)).getCurrentItem());
        assertFalse(((TextView) second.findViewById(R.id.word_translation_1)).isShown());
    }

    @Test
    public void handsFreeWithTheSoundOffGoesOnFromACardTheUserTurnedThroughEveryCardToTheFinish() throws Exception {
        // With the volume at zero nothing is spoken, so progress depends only on the timers.
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        List<String> animals = Collections.singletonList("animals");
        Intent intent = BrowseFlashcardsActivity.newIntent(app, animals, true, true,
                Collections.singletonList(WordStatus.NEW), true, ReviewMode.HANDS_FREE);
        BrowseFlashcardsActivity cards = Robolectric.buildActivity(BrowseFlashcardsActivity.class, intent).setup().get();
        View first = Screens.page(cards, 0);
        int words = newWords(animals).size();
        // The user turns card 1 over, which pauses; on Start hands-free goes on from that turned card.
        first.findViewById(R.id.word_show_translation_button).performClick();
        Screens.settle();
        assertTrue(cards.findViewById(R.id.review_btn_start).isShown());
        cards.findViewById(R.id.review_btn_start).performClick();
        // Each card is turned after 2 s and left 2 s later, with nothing spoken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5L * words));
        assertEquals(words, ((ViewPager2) cards.findViewById(R.id.cards_pager)).getCurrentItem());
        // Reaching the finish page clears keep-screen-on.
        assertFalse(cards.findViewById(R.id.word_toolbar).getKeepScreenOn());
    }

    @Test
    public void handsFreeWithoutAVoiceOffersTheSpeechSettings() throws Exception {
        BrowseFlashcardsSetupActivity setup = Robolectric.buildActivity(BrowseFlashcardsSetupActivity.class,
                BrowseFlashcardsSetupActivity.newIntent(app, ReviewMode.HANDS_FREE)).setup().get();
        View start = setup.findViewById(R.id.review_words_btn_start);
        // Start is enabled only once the setup screen has loaded; the loop waits up to 300 rounds
        // for that.
        for (int i = 0; i < 300 && !start.isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        start.performClick();
        // With no text-to-speech voice set up, Start shows a warning dialog instead of starting
        // the cards.
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        // The negative button leads to the system text-to-speech settings action, while the setup
        // screen stays open.
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.android.settings.TTS_SETTINGS", shadowOf(setup).getNextStartedActivity().getAction());
        assertFalse(setup.isFinishing());
    }
}
