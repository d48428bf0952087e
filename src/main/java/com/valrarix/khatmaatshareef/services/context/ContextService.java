package com.valrarix.khatmaatshareef.services.context;

import android.content.Context;

/**
 * Holds the application context for code that has no context of its own. KhatmaatApplication
 * registers it in onCreate, before anything reads it.
 */
public class ContextService {

    private static final ContextService instance = new ContextService();

    private Context context;

    private ContextService() {

    }

    public static ContextService getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
