/*
 * Calls the app's WordService, built from an AppModule through RetrofitFactory and
 * WordServiceFactory, against an ApiServer rule that runs once per class. The autocomplete test
 * checks a one-word match, with transcription, translation, part of speech and example, and checks
 * an unknown prefix. The report test sends a form and reads back what the server recorded.
 * execute() runs each call synchronously on the test thread.
 */
package ru.prideren.data.api.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.language.Language;
import ru.prideren.englishwords.di.AppModule;
import ru.prideren.englishwords.di.RetrofitFactory;
import ru.prideren.englishwords.di.WordServiceFactory;
import ru.prideren.englishwords.helpers.WordDisplayUtils;
import ru.prideren.englishwords.ApiServer;

/** The app's WordService, built as AppModule builds it, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class WordServiceTest {
    @ClassRule
    public static final ApiServer api = new ApiServer();

    private static WordService wordService() {
        AppModule module = new AppModule(ApplicationProvider.getApplicationContext());
        // Each call builds a new AppModule and Retrofit, and get() returns the service made from
        // them.
        return WordServiceFactory.create(module, RetrofitFactory.create(module)).get();
    }

    @Test
    public void autocompleteFindsWordsByPrefixAndNoneForUnknownPrefix() throws Exception {
        // The arguments AddWordPresenter passes: learned language, native language, typed text.
        String lang = WordDisplayUtils.getLanguageCode().toLowerCase();
        // Both codes are lowercased, which is the form passed to autocomplete here.
        String nativeLang = Language.forCode("eng").getCode().toLowerCase();
        WordService service = wordService();

        AutocompleteResult found = service.autocomplete(lang, nativeLang, "lap").execute().body();
        assertTrue(found.isSuccess());
        // The test expects lapsi to be the only word starting with lap, so exactly one item comes
        // back.
        assertEquals(1, found.getData().size());
        AutocompleteResult.AutocompleteItem item = found.getData().get(0);
        assertEquals("lapsi", item.getWord());
        assertEquals("ˈlɑpsi", item.getTranscription());
        AutocompleteResult.TranslationItem translation = item.getTranslations().get(0);
        assertEquals("child", translation.getTranslation());
        assertEquals(Integer.valueOf(1), translation.getPartOfSpeech());
        // Example is compared with equals, so this line relies on Example comparing its sentence
        // and translation by value.
        assertEquals(new AutocompleteResult.Example("Lapsi leikkii.", "The child is playing."),
                translation.getExamples().get(0));
        assertNotNull(item.getPoweredBy().get(0).getText());

        AutocompleteResult none = service.autocomplete(lang, nativeLang, "qqz").execute().body();
        assertTrue(none.isSuccess());
        // An unknown prefix may come back with null data or an empty list, and both pass.
        assertTrue(none.getData() == null || none.getData().isEmpty());
    }

    @Test
    public void mistakeReportIsRecorded() throws Exception {
        // The form ReportPresenter sends: word language, word, translation under the native code,
        // and only the non-empty edits and comment.
        Map<String, String> params = new HashMap<>();
        params.put("lang", WordDisplayUtils.getWordLanguage().toLowerCase());
        params.put("wrd", "lapsi");
        params.put("en", "child");
        params.put("en_new", "a child");
        params.put("comment", "article missing");

        WordMistakeReportResult result = wordService().reportMistake(params).execute().body();

        assertTrue(result.isSuccess());
        // The reports are read on the server side, so the test sees the form fields as they were
        // received.
        List<Map<String, String>> reports = api.server.getReports();
        assertEquals(1, reports.size());
        // The maps must be equal, so adding, dropping or renaming a field on the way fails the
        // test.
        assertEquals(params, reports.get(0));
    }
}
