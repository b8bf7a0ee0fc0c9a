// Stand-in for the Play-services measurement database: an in-memory SQLite database (nothing is
// kept on disk) with the default event parameters table, its owner component and core.
package measurement;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseHelper {
    public final MeasurementComponent owner;
    public final Object core;
    private SQLiteDatabase database;

    public DatabaseHelper(MeasurementComponent owner, Object core) {
        this.owner = owner;
        this.core = core;
    }

    public synchronized void open() {
        if (database == null) {
            database = SQLiteDatabase.create(null);
        }
    }

    public void ensureTables() {
        getDatabase().execSQL("CREATE TABLE IF NOT EXISTS default_event_params"
                + " (app_id TEXT NOT NULL PRIMARY KEY, parameters BLOB NOT NULL)");
    }

    public synchronized SQLiteDatabase getDatabase() {
        open();
        return database;
    }
}
