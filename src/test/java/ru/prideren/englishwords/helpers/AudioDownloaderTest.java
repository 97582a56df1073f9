/*
 * Builds audio requests the way CategoryPresenter does, through the app's Retrofit
 * CategoryService, and hands a list of them to AudioDownloader while the ApiServer rule runs. The
 * downloaded zip is unpacked into the files directory and removed, after which AudioFileResolver
 * finds the words' mp3 files. A list whose only request fails ends the stream with an
 * IllegalStateException.
 */
package ru.prideren.englishwords.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.prideren.data.api.word.CategoryService;
import ru.prideren.englishwords.di.AppModule;
import ru.prideren.englishwords.di.CategoryServiceFactory;
import ru.prideren.englishwords.di.RetrofitFactory;
import ru.prideren.englishwords.ApiServer;

/** A category's audio zip, requested as CategoryPresenter builds it, downloaded and unpacked. */
@RunWith(RobolectricTestRunner.class)
public class AudioDownloaderTest {
    /**
     * A class rule, so one ApiServer runs for all tests in the class.
     */
    @ClassRule
    public static final ApiServer api = new ApiServer();

    /**
     * Call.request() builds the OkHttp request without executing it; the lower-cased language code
     * and the category id go into getAudio, and the holder supplies that request to the
     * downloader.
     */
    private static AudioDownloader.RequestSupplier audioRequest(String categoryId) {
        AppModule module = new AppModule(ApplicationProvider.getApplicationContext());
        CategoryService service = CategoryServiceFactory.create(module, RetrofitFactory.create(module)).get();
        return new AudioDownloader.RequestHolder(
                service.getAudio(WordDisplayUtils.getLanguageCode().toLowerCase(), categoryId).request());
    }

    @Test
    public void categoryAudioUnpacksIntoFilesDirUnderTheNamesSpeechPlayerLooksUp() {
        Context context = ApplicationProvider.getApplicationContext();
        // Before any download no file is found for the word.
        assertTrue(AudioFileResolver.findAudioFiles(context, "mennä").isEmpty());

        // A failing first source is skipped; the next one is downloaded.
        List<DownloadProgress> progress = AudioDownloader.downloadAudio(context,
                Arrays.asList(audioRequest("no_such_category"), audioRequest("basic_verbs")),
                "basic_verbs.zip").toList().blockingGet();

        // The last progress event is the unzip step at its full value of 1.
        DownloadProgress last = progress.get(progress.size() - 1);
        assertEquals(DownloadProgress.State.UNZIPPING, last.getState());
        assertEquals(1f, last.getProgress(), 0f);
        // The zip named by the third argument is deleted once unpacked.
        assertFalse(new File(context.getFilesDir(), "basic_verbs.zip").exists());
        List<String> files = AudioFileResolver.findAudioFiles(context, "mennä");
        // Exactly one file, named after the word with .mp3, lies directly in the files directory,
        // and it is not empty.
        assertEquals(Collections.singletonList(new File(context.getFilesDir(), "mennä.mp3").getAbsolutePath()), files);
        assertTrue(new File(files.get(0)).length() > 0);
        // SpeechPlayer's lookup of a comma-separated list finds one file per word.
        assertEquals(2, AudioFileResolver.findAudioFiles(context, "Lähteä, nähdä").size());

        // When the only (last) source fails, the error reaches the subscriber.
        AudioDownloader.downloadAudio(context, Collections.singletonList(audioRequest("no_such_category")),
                "x.zip").test().awaitDone(30, TimeUnit.SECONDS)
                .assertError(IllegalStateException.class);
    }
}
