/*
 * Shared constants: the fi-FI locale, the backup file names, and a static, mutable translations
 * map that starts empty.
 */
package app.vocabulary;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class AppConstants {
	public static final Locale FINNISH_LOCALE = new Locale("fi", "FI");

	public static final String[] BACKUP_FILES = new String[] {
			"reword_fi.backup"
	};

	public static final Map<String, String> translations = new HashMap<>();
}
