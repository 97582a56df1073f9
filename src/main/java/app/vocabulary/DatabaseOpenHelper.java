/*
 * Opens the app's greenDAO database. On first run it copies a bundled database from a raw resource
 * to the database path, then checks the file's SQLite header and opens the file plain, or
 * encrypted when the header is absent. onCreate does nothing, and upgrades run each migration
 * newer than the stored version.
 */
package app.vocabulary;

import android.content.Context;
import android.content.res.Resources;
import android.database.SQLException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.greenrobot.greendao.database.Database;

import m.a.a.r.migration.Migration;
import m.a.a.r.migration.Migrations;

import ru.prideren.data.entities.db.DaoMaster;
import ru.prideren.finnishwords.R;

public class DatabaseOpenHelper extends DaoMaster.DatabaseHelper {
	private Context context;

	public DatabaseOpenHelper(Context context, String name) {
		super(context, name);
		this.context = context;
	}

	/**
	 * Runs a raw resource as SQL, one statement per non-empty line. With supressErrors a failing
	 * line is skipped and the next one runs; without it, the SQLException stops the script. A read
	 * error ends the script silently.
	 */
	public static void executeRawScript(Database db, Resources res, int resourceId, boolean supressErrors) {
		InputStream is = res.openRawResource(resourceId);
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		String line;
		try {
			while ((line = br.readLine()) != null) {
				if (!line.isEmpty()) {
					if (supressErrors) {
						try {
							db.execSQL(line);
						} catch (SQLException ignored) {
							continue;
						}
					} else {
						db.execSQL(line);
					}
				}
			}
		} catch (IOException ignored) {
		} finally {
			try {
				is.close();
			} catch (IOException ignored) {}
		}
	}

	@Override
	public void onCreate(Database db) {
		// we create database in another way
	}

	/**
	 * Runs migrations in the order createAll returns them, applying each one whose version is
	 * above oldVersion. For example, with oldVersion 3 and migrations 3, 4 and 5, only 4 and 5
	 * run. newVersion is not consulted.
	 */
	@Override
	public void onUpgrade(Database db, int oldVersion, int newVersion) {
		for (Migration migration : Migrations.createAll(context)) {
			if (oldVersion < migration.getVersion()) {
				migration.migrate(db);
			}
		}
	}

	public Database prepareDatabase() {
		boolean valid = true;
		File databaseFile = context.getDatabasePath("english-words-db");
		File folder = new File(databaseFile.getParent());
		folder.mkdirs();
		// Copies only when no file exists, so an existing database and its changes are never
		// overwritten.
		if (!databaseFile.exists()) {
			try {
				InputStream is = context.getResources().openRawResource(R.raw.englishwordsdb);
				try {
					FileOutputStream fos = new FileOutputStream(databaseFile);
					try {
						byte[] buffer = new byte[4096];
						int read;
						while ((read = is.read(buffer)) > 0) {
							fos.write(buffer, 0, read);
						}
					} finally {
						fos.close();
					}
				} finally {
					if (is != null)
						is.close();
				}
			} catch (IOException ignore) {
				// nothing
			}
		}

		if (databaseFile.exists()) {
			try {
				InputStream in = new FileInputStream(databaseFile);
				byte[] buffer =  new byte[15];
				try {
					// Reads the first 15 bytes and compares them with the text every plain SQLite
					// file begins with; a short read or a mismatch marks the file as not plain. If
					// the file is missing or the read fails, valid stays true.
					if (in.read(buffer, 0, buffer.length) != buffer.length || !"SQLite format 3".equals(new String(buffer))) {
						valid = false;
					}
				} finally {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (valid)
			return getWritableDb();
		// not a plain SQLite file: open it with a key built from the package name
		String[] parts = context.getPackageName().split("\\.");
		return getEncryptedWritableDb(parts[1] + parts[0]);
	}
}
