/*
 * Turns a text into absolute paths of existing .mp3 files in the app's files directory. The text
 * is lowercased and trimmed. A comma-separated list of words is split, and each item is resolved
 * again on its own. Any other text names one file, which is added only if it exists, so the result
 * may be empty.
 */
package ru.prideren.englishwords.helpers;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

class AudioFileResolver {
    /**
     * Matches two or more items, where each comma must be followed by whitespace and each item is
     * letter runs separated by whitespace. "cat, big dog" matches, but "cat,dog" does not and is
     * looked up as a single file name.
     */
    private static final Pattern wordListPattern = Pattern.compile("^(\\p{L}+(\\s+\\p{L}+)*)," +
            "(\\s+(\\p{L}+(\\s+\\p{L}+)*),)*\\s+(\\p{L}+(\\s+\\p{L}+)*)$");

    private static final Map<String, String> replacements = new HashMap<>();


    static List<String> findAudioFiles(Context context, String text) {
        text = text.toLowerCase();
        text = normalize(text);
        List<String> outFiles = new ArrayList<>();

        // for comma-separated lists of words, look up an mp3 file in filesDir for each word
        if (wordListPattern.matcher(text).matches()) {
            String[] words = text.split(",");
            for (String word : words) {
                // A trimmed item contains no comma, so the recursive call takes the single-file
                // branch, for example "big dog" becomes "big dog.mp3".
                outFiles.addAll(findAudioFiles(context, word.trim()));
            }
        } else {
            File audioFile = new File(context.getFilesDir(), applyReplacements(text) + ".mp3");
            if (audioFile.exists()) {
                outFiles.add(audioFile.getAbsolutePath());
            }
        }

        return outFiles;
    }

    static String normalize(String text) {
        text = text.trim();
        return text;
    }

    private static String applyReplacements(String text) {
        for (Map.Entry<String, String> replacement : replacements.entrySet()) {
            text = text.replace(replacement.getKey(), replacement.getValue());
        }
        return text;
    }
}
