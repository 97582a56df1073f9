/*
 * Turns CSV text into rows of string fields, one row per physical line, after stripping a
 * byte-order mark. Quoting uses a caller-chosen quote character, and a quote reopened within one
 * field inserts a literal double quote.
 */
package ru.prideren.englishwords.helpers;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

class CsvParser {

    static List<List<String>> parse(InputStream inputStream, char separator, char fieldQuote) throws IOException {
        BomInputStream bomInputStream = new BomInputStream(inputStream);
        List<List<String>> result = new ArrayList<>();
        // The BOM is skipped before the Scanner starts reading, or it would end up in the first
        // field.
        bomInputStream.skipBom();
        Scanner scanner = new Scanner(bomInputStream);
        // hasNext looks for a token, so the loop stops once only whitespace remains.
        while (scanner.hasNext()) {
            List<String> values = parseLine(scanner.nextLine(), separator, fieldQuote);
            result.add(values);
        }
        scanner.close();
        bomInputStream.close();
        return result;
    }

    private static List<String> parseLine(String line, char separator, char fieldQuote) {
        List<String> result = new ArrayList<>();
        // An empty line yields an empty list rather than one empty field.
        if (TextUtils.isEmpty(line)) {
            return result;
        }
        StringBuffer sbuffer = new StringBuffer();
        boolean inquotes = false;
        boolean inChar = false;
        boolean lastQuoteSkipped = false;
        for (char c : line.toCharArray()) {
            if (inquotes) {
                inChar = true;
                if (c == fieldQuote) {
                    inquotes = false;
                    lastQuoteSkipped = false;
                } else {
                    // Only reached when the quote character is not a double quote: the first
                    // double quote in a quoted run is kept and later ones are dropped until the
                    // run closes.
                    if (c == '\"') {
                        if (!lastQuoteSkipped) {
                            sbuffer.append(c);
                            lastQuoteSkipped = true;
                        }
                    } else {
                        sbuffer.append(c);
                    }
                }
            } else {
                if (c == fieldQuote) {
                    // Reopening a quote in a field that already had quoted text stands for an
                    // escaped quote: with the double quote as quote character, "a""b" gives a"b.
                    if (inChar) {
                        sbuffer.append('"');
                    }
                    inquotes = true;
                } else {
                    if (c == separator) {
                        result.add(sbuffer.toString());
                        sbuffer = new StringBuffer();
                        inChar = false;
                    } else {
                        if (c == '\r') {
                            // carriage returns are ignored
                        } else {
                            if (c == '\n') {
                                break;
                            } else {
                                sbuffer.append(c);
                            }
                        }
                    }
                }
            }
        }
        // The last field is always added, so a,b, gives the three fields a, b and an empty string.
        result.add(sbuffer.toString());
        return result;
    }
}
