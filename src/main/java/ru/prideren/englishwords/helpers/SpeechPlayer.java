package ru.prideren.englishwords.helpers;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

import app.vocabulary.AppConstants;
import app.vocabulary.core.util.AppInfo;
import app.settings.AppSettings;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import ru.prideren.finnishwords.R;

import static android.widget.Toast.LENGTH_LONG;
import static ru.prideren.englishwords.helpers.ViewUtils.showToast;

/**
 * Plays mp3 files found for a text and falls back to text-to-speech otherwise. init() must run
 * before speak() has any effect.
 */
public class SpeechPlayer {
    private MediaPlayer mediaPlayer;
    private TtsEngine ttsEngine;
    // Speaks the native language's texts (translations).
    private TtsEngine nativeEngine;
    // Runs once the text being spoken now has been played.
    private Runnable onDone;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final AppSettings settings;
    private final Context context;
    private List<String> pendingFiles;

    SpeechPlayer(AppSettings settings, Context context) {
        this.settings = settings;
        this.context = context;
    }

    /**
     * Plays the head of pendingFiles. The completion listener chains to the next entry, so a word
     * list plays in order. Returns false on an empty list or any MediaPlayer failure.
     */
    private boolean playNextFile() {
        if (pendingFiles.isEmpty()) {
            return false;
        } else {
            try {
                String nextFile = pendingFiles.remove(0);
                // reset() returns the player to idle, which setDataSource requires after an
                // earlier playback.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(nextFile);
                mediaPlayer.prepare();
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener((m) -> {
                    if (!playNextFile()) {
                        finishSpeaking();
                    }
                });
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Plays speech without checking for audio files first
     */
    public void speakFallback(String text) {
        if (ttsEngine == null) return;
        ttsEngine.speak(text, true, null);
    }

    public void speak(String text, boolean showMessageOnErrors) {
        speak(text, true, showMessageOnErrors, null);
    }

    /**
     * foreign false speaks a text of the native language, by text-to-speech only. onDone (or null)
     * runs on the main thread once the text has been played, or right after this call when nothing
     * can be played, unless another text is spoken first.
     */
    public void speak(String text, boolean foreign, boolean showMessageOnErrors, Runnable onDone) {
        this.onDone = onDone;
        // Nothing plays before init() or after release() has cleared the player, nor a native text
        // without initWithNativeVoice().
        if (ttsEngine == null || mediaPlayer == null || (!foreign && nativeEngine == null)) {
            finishSpeaking();
            return;
        }

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // With the music stream muted, the user gets a toast and nothing is played.
        if (audioManager != null && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            showToast(context, R.string.tts_is_silent, LENGTH_LONG);
            finishSpeaking();
            return;
        }
        if (!foreign) {
            nativeEngine.speak(text, showMessageOnErrors, this::finishSpeaking);
            return;
        }

        text = AudioFileResolver.normalize(text);

        pendingFiles = AudioFileResolver.findAudioFiles(context, text);
        // If the first file fails, TTS speaks the whole text instead.
        boolean isPlayingFiles = !pendingFiles.isEmpty() && playNextFile();
        if (!isPlayingFiles) {
            ttsEngine.speak(text, showMessageOnErrors, this::finishSpeaking);
        }
    }

    // Posted, so that a caller still handling a page sees onDone after its own steps.
    private void finishSpeaking() {
        Runnable done = onDone;
        onDone = null;
        if (done != null) {
            mainHandler.post(done);
        }
    }

    public enum TtsStatus {
        AVAILABLE, NOT_AVAILABLE
    }

    public interface TtsStatusListener {
        void onNativeStatus(TtsStatus status);

        void onLanguageStatus(TtsStatus status);
    }

    /**
     * Asks a text-to-speech engine, set up for this only, whether the native language and the
     * learned one can be spoken. The listener hears nothing until the engine has started.
     */
    public void checkStatus(TtsStatusListener listener) {
        String engine = settings.getTtsEngine();
        if (TextUtils.isEmpty(engine) && AppInfo.isGoogleTtsRequired(context)) {
            listener.onNativeStatus(TtsStatus.NOT_AVAILABLE);
            listener.onLanguageStatus(TtsStatus.NOT_AVAILABLE);
            return;
        }
        TextToSpeech[] probe = new TextToSpeech[1];
        probe[0] = new TextToSpeech(context, status -> {
            boolean started = status == TextToSpeech.SUCCESS;
            listener.onNativeStatus(started && probe[0].isLanguageAvailable(nativeLocale()) >= TextToSpeech.LANG_AVAILABLE
                    ? TtsStatus.AVAILABLE : TtsStatus.NOT_AVAILABLE);
            listener.onLanguageStatus(started && probe[0].isLanguageAvailable(AppConstants.FINNISH_LOCALE) >= TextToSpeech.LANG_AVAILABLE
                    ? TtsStatus.AVAILABLE : TtsStatus.NOT_AVAILABLE);
            probe[0].shutdown();
        }, TextUtils.isEmpty(engine) ? "com.google.android.tts" : engine);
    }

    private Locale nativeLocale() {
        return new Locale(settings.getNativeLanguage().getCode());
    }

    public void init() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        ttsEngine = new TtsEngine(context, AppConstants.FINNISH_LOCALE, settings);
        ttsEngine.initTts();
    }

    /**
     * init(), and a voice for the native language's texts (speak with foreign false), for the
     * screens that speak translations too.
     */
    public void initWithNativeVoice() {
        nativeEngine = new TtsEngine(context, nativeLocale(), settings);
        nativeEngine.initTts();
        init();
    }

    public void release() {
        if (mediaPlayer != null) {
            try {
                // stop() throws IllegalStateException in some player states, e.g. before anything
                // played. The player is still released and the field cleared, so later speak()
                // calls return early.
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            } finally {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        if (ttsEngine != null) {
            ttsEngine.shutdownTts();
        }
        if (nativeEngine != null) {
            nativeEngine.shutdownTts();
            nativeEngine = null;
        }
    }

    /**
     * Wraps TextToSpeech. ready becomes true only after the language step finishes and the init
     * status was SUCCESS.
     */
    private static class TtsEngine {
        private final Context context;
        private final Locale locale;
        private final AppSettings settings;
        private final boolean requiresGoogleTts;

        private TextToSpeech tts;
        private boolean ready;
        private Disposable initSubscription;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private int utterances;
        private Runnable onDone;

        private TtsEngine(Context context, Locale locale, AppSettings settings) {
            this.context = context;
            this.locale = locale;
            this.settings = settings;

            this.requiresGoogleTts = AppInfo.isGoogleTtsRequired(context);
        }

        /**
         * onDone runs after this text, if it was spoken to its end, or at once when it can't be
         * spoken.
         */
        void speak(String text, boolean showMessageOnErrors, Runnable onDone) {
            // On devices that need Google TTS with no engine chosen, initTts created no engine, so
            // this explains why instead of the generic message.
            if (TextUtils.isEmpty(settings.getTtsEngine()) && requiresGoogleTts) {
                showToast(context, R.string.google_tts_is_required, LENGTH_LONG);
                runDone(onDone);
                return;
            }
            // Covers setup still in progress as well as a failed setup.
            if (!ready || tts == null) {
                if (showMessageOnErrors) {
                    showToast(context, R.string.check_tts_settings, LENGTH_LONG);
                }
                runDone(onDone);
                return;
            }
            // The speed is read on every call, so setting changes apply without re-initialising.
            tts.setSpeechRate(settings.getTtsSpeed());
            // QUEUE_FLUSH drops any utterance still playing.
            this.onDone = onDone;
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, String.valueOf(++utterances));
        }

        private static void runDone(Runnable onDone) {
            if (onDone != null) {
                onDone.run();
            }
        }

        void initTts() {
            if (initSubscription != null) {
                initSubscription.dispose();
                initSubscription = null;
            }

            String userProvidedTtsEngine = settings.getTtsEngine();
            if (TextUtils.isEmpty(userProvidedTtsEngine) && requiresGoogleTts) {
                // No engine is created here; speak() then shows the Google TTS message.
                return;
            }

            try {
                // An empty setting selects Google's engine package.
                String ttsEngine = TextUtils.isEmpty(userProvidedTtsEngine) ? "com.google.android.tts" : userProvidedTtsEngine;
                tts = new TextToSpeech(context, status -> {
                    // The init callback can arrive after shutdownTts() has cleared tts.
                    if (tts == null) {
                        ready = false;
                        return;
                    }
                    initLanguage(status == TextToSpeech.SUCCESS);
                }, ttsEngine);
                tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String utteranceId) {
                    }

                    // Only the last text spoken counts; a text cut short by a later one ends in
                    // onStop, which is not heard here.
                    @Override
                    public void onDone(String utteranceId) {
                        mainHandler.post(() -> {
                            if (utteranceId.equals(String.valueOf(utterances))) {
                                runDone(onDone);
                            }
                        });
                    }

                    @Override
                    public void onError(String utteranceId) {
                        onDone(utteranceId);
                    }
                });
            } catch (Exception e) {
                // A constructor failure leaves the engine unusable, so speak() shows the
                // check-settings message.
                tts = null;
                ready = false;
            }
        }

        private void initLanguage(boolean defaultResultIsReady) {
            // The result of setLanguage is not checked, so ready follows the init status unless
            // setLanguage throws. ready is set on the main thread.
            initSubscription = Completable.fromAction(() -> tts.setLanguage(locale))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> ready = defaultResultIsReady,
                            throwable -> ready = false);
        }

        void shutdownTts() {
            if (tts != null) {
                try {
                    tts.stop();
                    tts.shutdown();
                } catch (Exception e) {
                    // do nothing
                } finally {
                    tts = null;
                }
            }
            if (initSubscription != null) {
                initSubscription.dispose();
                initSubscription = null;
            }
        }
    }
}
