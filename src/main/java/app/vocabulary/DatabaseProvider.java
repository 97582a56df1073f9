/*
 * Lazily opens a single DaoSession on first use and hands out its DAOs. Every DAO getter goes
 * through openDatabase, so after close2 the next getter reopens the database.
 */
package app.vocabulary;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

import ru.prideren.data.entities.db.CategoryDao;
import ru.prideren.data.entities.db.DaoMaster;
import ru.prideren.data.entities.db.DaoSession;
import ru.prideren.data.entities.db.DailyGoalDao;
import ru.prideren.data.entities.db.LogDao;
import ru.prideren.data.entities.db.PictureDao;
import ru.prideren.data.entities.db.SettingsDao;
import ru.prideren.data.entities.db.WordCategoryDao;
import ru.prideren.data.entities.db.WordDao;

public class DatabaseProvider {
	/**
	 * Null until first opened and again after close2; it is set and cleared only under this
	 * object's lock.
	 */
	private volatile DaoSession database;
	private final Context appContext;

	public DatabaseProvider(Context context) {
		// Keeps the application context, which lives as long as the process, rather than the
		// caller's context.
		this.appContext = context.getApplicationContext();
	}

	private synchronized DaoSession openDatabase() {
		if (database == null) {
			Database db = new DatabaseOpenHelper(appContext, "english-words-db").prepareDatabase();
			DaoMaster master = new DaoMaster(db);
			database = master.newSession();
		}

		return database;
	}

	/**
	 * Opens the database eagerly, so the file copy and header check happen now rather than on the
	 * first DAO request.
	 */
	public void initialize() {
		openDatabase();
	}

	public void close2() {
		synchronized (this) {
			if (database != null) {
				database.clearDaoCaches();
				database.getDatabase().close();
				database = null;
			}
		}
	}

	public CategoryDao getCategoryDao() {
		return openDatabase().getCategoryDao();
	}

	public DailyGoalDao getDailyGoalDao() {
		return openDatabase().getDailyGoalDao();
	}

	public LogDao getLogDao() {
		return openDatabase().getLogDao();
	}

	public PictureDao getPictureDao() {
		return openDatabase().getPictureDao();
	}

	public SettingsDao getSettingsDao() {
		return openDatabase().getSettingsDao();
	}

	public WordCategoryDao getWordCategoryDao() {
		return openDatabase().getWordCategoryDao();
	}

	public WordDao getWordDao() {
		return openDatabase().getWordDao();
	}
}
