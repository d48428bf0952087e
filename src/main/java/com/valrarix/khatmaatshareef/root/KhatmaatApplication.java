/*
 * Registers the application as the shared context, loads the SQLCipher native libraries and opens
 * the writable database at startup, then closes that database when the process is terminated.
 */
package com.valrarix.khatmaatshareef.root;

import android.app.Application;

import com.valrarix.khatmaatshareef.persistent.db.DBHelper;
import com.valrarix.khatmaatshareef.services.context.ContextService;

import net.sqlcipher.database.SQLiteDatabase;

public class KhatmaatApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first, since the next line reads the context back from the service.
        ContextService.getInstance().setContext(this);
        SQLiteDatabase.loadLibs(ContextService.getInstance().getContext());

        DBHelper.getInstance().setWriteabelDatabase();
    }

    @Override
    public void onTerminate() {

        DBHelper.getInstance().getOptimizedWritableDatabase().close();
        super.onTerminate();
    }
}
