// Stand-in for the LitePal library: the app's SQLite database, opened on first use.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class LitePal {
    private static SQLiteDatabase database;
    private static Context openedFor;

    /** Opens litepal.db in the private storage of the running application (again once closed). */
    public static synchronized SQLiteDatabase getDatabase() {
        Context application = currentApplication();
        if (database == null || !database.isOpen() || openedFor != application) {
            database = application.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
            openedFor = application;
        }
        return database;
    }

    // Nothing in the app hands LitePal a Context, so the running Application is looked up.
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }
}
