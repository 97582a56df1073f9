/*
 * Splits a text on commas that lie outside parentheses and can trim whitespace on either side of
 * each item. Runs of commas at the start and end are removed first. An empty input yields one
 * empty item.
 */
package ru.prideren.englishwords.helpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class TextSplitter {
    static List<String> splitOutsideParentheses(String text, boolean trimLeft, boolean trimRight) {
        if (text.isEmpty()) {
            return Collections.singletonList("");
        }
        List<String> result = new ArrayList<>();

        // For example " , a, b ," becomes "a, b". A text of commas only becomes empty, so the loop
        // never runs and the result is an empty list.
        text = text.replaceAll("^(\\s*,\\s*)+|(\\s*,\\s*)+$", "");
        int nesting = 0;
        int startIndex = 0;
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '(') {
                nesting++;
            }
            if (c == ')') {
                nesting--;
            }
            // The last character also ends an item and is kept through the +1 unless it is a
            // comma. For "a (b, c), d" the comma inside the parentheses is skipped, and the items
            // are "a (b, c)" and " d", which becomes "d" when trimLeft is set.
            boolean isStopSymbol = c == ',' && (nesting <= 0) || i == text.length() - 1;
            if (isStopSymbol) {
                String item = text.substring(startIndex, startIndex + length + (c == ',' ? 0 : 1));
                if (trimLeft) {
                    item = item.replaceAll("^\\s+", "");
                }
                if (trimRight) {
                    item = item.replaceAll("\\s+$", "");
                }
                result.add(item);
                startIndex = i + 1;
                // Depth is reset after each item, so unbalanced parentheses don't carry into the
                // next one.
                nesting = 0;
                length = 0;
            } else {
                length++;
            }
        }
        return result;
    }
}
