package ru.prideren.englishwords.helpers;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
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
                    playNextFile();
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
        ttsEngine.speak(text, true);
    }

    public void speak(String text, boolean showMessageOnErrors) {
        // Nothing plays before init() or after release() has cleared the player.
        if (ttsEngine == null || mediaPlayer == null) {
            return;
        }

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // With the music stream muted, the user gets a toast and nothing is played.
        if (audioManager != null && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            showToast(context, R.string.tts_is_silent, LENGTH_LONG);
            return;
        }

        text = AudioFileResolver.normalize(text);

        pendingFiles = AudioFileResolver.findAudioFiles(context, text);
        // If the first file fails, TTS speaks the whole text instead.
        boolean isPlayingFiles = !pendingFiles.isEmpty() && playNextFile();
        if (!isPlayingFiles) {
            ttsEngine.speak(text, showMessageOnErrors);
        }
    }

    public void init() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        ttsEngine = new TtsEngine(context, AppConstants.FINNISH_LOCALE, settings);
        ttsEngine.initTts();
    }

    public void release() {
        if (mediaPlayer != null) {
            try {
                // stop() throws IllegalStateException in some player states. The field is still
                // cleared, so later speak() calls return early.
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (IllegalStateException ignored) {
            } finally {
                mediaPlayer = null;
            }
        }
        if (ttsEngine != null) {
            ttsEngine.shutdownTts();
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

        private TtsEngine(Context context, Locale locale, AppSettings settings) {
            this.context = context;
            this.locale = locale;
            this.settings = settings;

            this.requiresGoogleTts = AppInfo.isGoogleTtsRequired(context);
        }

        void speak(String text, boolean showMessageOnErrors) {
            // On devices that need Google TTS with no engine chosen, initTts created no engine, so
            // this explains why instead of the generic message.
            if (TextUtils.isEmpty(settings.getTtsEngine()) && requiresGoogleTts) {
                showToast(context, R.string.google_tts_is_required, LENGTH_LONG);
                return;
            }
            // Covers setup still in progress as well as a failed setup.
            if (!ready || tts == null) {
                if (showMessageOnErrors) {
                    showToast(context, R.string.check_tts_settings, LENGTH_LONG);
                }
                return;
            }
            // The speed is read on every call, so setting changes apply without re-initialising.
            tts.setSpeechRate(settings.getTtsSpeed());
            // QUEUE_FLUSH drops any utterance still playing.
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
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
