/*
 * Builds one DAO per table for a single session and maps entity classes to those DAOs. Each DAO
 * runs on its own copy of the master's configuration, carrying an identity scope of the requested
 * type. The constructor clones and scopes every config first, then creates the DAOs on them, then
 * registers them by entity class. The getters return these same instances for the session's life,
 * and clearDaoCaches empties the scopes they read through.
 */
package ru.prideren.data.entities.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig categoryDaoConfig;
    private final DaoConfig wordDaoConfig;
    private final DaoConfig dailyGoalDaoConfig;
    private final DaoConfig logDaoConfig;
    private final DaoConfig pictureDaoConfig;
    private final DaoConfig settingsDaoConfig;
    private final DaoConfig wordCategoryDaoConfig;
    private final CategoryDao categoryDao;
    private final WordDao wordDao;
    private final DailyGoalDao dailyGoalDao;
    private final LogDao logDao;
    private final PictureDao pictureDao;
    private final SettingsDao settingsDao;
    private final WordCategoryDao wordCategoryDao;
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps the identity scope set up below on this session's copy, so the config map
        // shared through DaoMaster is not changed and two sessions do not share cached entities.
        categoryDaoConfig = daoConfigMap.get(CategoryDao.class).clone();
        categoryDaoConfig.initIdentityScope(type);
        wordDaoConfig = daoConfigMap.get(WordDao.class).clone();
        wordDaoConfig.initIdentityScope(type);
        dailyGoalDaoConfig = daoConfigMap.get(DailyGoalDao.class).clone();
        dailyGoalDaoConfig.initIdentityScope(type);
        logDaoConfig = daoConfigMap.get(LogDao.class).clone();
        logDaoConfig.initIdentityScope(type);
        pictureDaoConfig = daoConfigMap.get(PictureDao.class).clone();
        pictureDaoConfig.initIdentityScope(type);
        settingsDaoConfig = daoConfigMap.get(SettingsDao.class).clone();
        settingsDaoConfig.initIdentityScope(type);
        wordCategoryDaoConfig = daoConfigMap.get(WordCategoryDao.class).clone();
        wordCategoryDaoConfig.initIdentityScope(type);

        // Configs must be scoped before this point, since each DAO takes its config, scope
        // included, when it is constructed.
        categoryDao = new CategoryDao(categoryDaoConfig, this);
        wordDao = new WordDao(wordDaoConfig, this);
        dailyGoalDao = new DailyGoalDao(dailyGoalDaoConfig, this);
        logDao = new LogDao(logDaoConfig, this);
        pictureDao = new PictureDao(pictureDaoConfig, this);
        settingsDao = new SettingsDao(settingsDaoConfig, this);
        wordCategoryDao = new WordCategoryDao(wordCategoryDaoConfig, this);

        // Entity classes do not always match DAO names: DictionaryInfo goes to CategoryDao,
        // LogEntry to LogDao, Attachment to PictureDao, Setting to SettingsDao and Reminder to
        // WordCategoryDao; session-level calls keyed by entity class use this map.
        registerDao(DictionaryInfo.class, categoryDao);
        registerDao(Word.class, wordDao);
        registerDao(DailyGoal.class, dailyGoalDao);
        registerDao(LogEntry.class, logDao);
        registerDao(Attachment.class, pictureDao);
        registerDao(Setting.class, settingsDao);
        registerDao(Reminder.class, wordCategoryDao);
    }

    /**
     * Empties every DAO's identity scope; instances callers already hold stay as they are, but
     * later loads read rows again instead of returning cached instances.
     */
    public void clearDaoCaches(){
        categoryDaoConfig.clearIdentityScope();
        wordDaoConfig.clearIdentityScope();
        dailyGoalDaoConfig.clearIdentityScope();
        logDaoConfig.clearIdentityScope();
        pictureDaoConfig.clearIdentityScope();
        settingsDaoConfig.clearIdentityScope();
        wordCategoryDaoConfig.clearIdentityScope();
    }

    public CategoryDao getCategoryDao() {
        return categoryDao;
    }

    public DailyGoalDao getDailyGoalDao() {
        return dailyGoalDao;
    }

    public LogDao getLogDao() {
        return logDao;
    }

    public PictureDao getPictureDao() {
        return pictureDao;
    }

    public SettingsDao getSettingsDao() {
        return settingsDao;
    }

    public WordCategoryDao getWordCategoryDao() {
        return wordCategoryDao;
    }

    public WordDao getWordDao() {
        return wordDao;
    }
}
