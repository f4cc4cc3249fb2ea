package apl.compact.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * ORMLite数据库：每个实体的表在第一次取其Dao时建立
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DB_NAME = "logisapp_orm.db";
    private static final int DB_VERSION = 1;

    private static DatabaseHelper instance;

    private final Map<Class<?>, Dao<?, ?>> daos = new HashMap<Class<?>, Dao<?, ?>>();

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized DatabaseHelper getHelper(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    /** The Dao of the entity, its table created if it does not exist yet. */
    @Override
    @SuppressWarnings("unchecked")
    public synchronized <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) {
        Dao<?, ?> dao = daos.get(clazz);
        if (dao == null) {
            try {
                TableUtils.createTableIfNotExists(getConnectionSource(), clazz);
                dao = super.getDao(clazz);
            } catch (SQLException e) {
                throw new IllegalStateException("no table for " + clazz.getName(), e);
            }
            daos.put(clazz, dao);
        }
        return (D) dao;
    }
}
