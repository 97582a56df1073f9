/*
 * Runs PixabayPictureRepository against a local ReplacementServer by pointing the app.pixabay.url
 * system property at it for the whole class. The service is built from an AppModule through
 * PixabayPictureServiceFactory. The URL returned by the search is then fetched with a plain OkHttp
 * client to check that it serves a PNG image.
 */
package ru.prideren.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.review.pair.StringPair;
import ru.prideren.englishwords.di.AppModule;
import ru.prideren.englishwords.di.PixabayPictureServiceFactory;
import stubs.server.ReplacementServer;

/** Picture search through the app's Pixabay service, as AddWordPresenter and PictureChooserPresenter use it. */
@RunWith(RobolectricTestRunner.class)
public class PixabayPictureRepositoryTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ReplacementServer();
        // start(0) has the server pick a free port and returns it. The property is set before the
        // test builds the service and is cleared in stopServer, so later classes see no leftover
        // value.
        System.setProperty("app.pixabay.url", "http://127.0.0.1:" + server.start(0) + "/pixabay/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("app.pixabay.url");
    }

    @Test
    public void searchReturnsLoadablePicturesAndNoneForAnUnknownQuery() throws Exception {
        AppModule module = new AppModule(ApplicationProvider.getApplicationContext());
        PixabayPictureRepository repository = new PixabayPictureRepository(
                PixabayPictureServiceFactory.create(module).get());

        // The server has one match for this query, so one pair comes back: its first value is the
        // picture id and its second is the image URL.
        List<StringPair> found = repository.searchPictures("koira", "fi", 3).blockingGet();
        assertEquals(1, found.size());
        assertEquals("1001", found.get(0).getFirst());
        try (Response picture = new OkHttpClient().newCall(
                new Request.Builder().url(found.get(0).getSecond()).build()).execute()) {
            assertEquals("image/png", picture.header("Content-Type"));
        }

        // A query the server has no pictures for gives an empty list, not an error.
        assertTrue(repository.searchPictures("zzzz", "fi", 3).blockingGet().isEmpty());
    }
}
