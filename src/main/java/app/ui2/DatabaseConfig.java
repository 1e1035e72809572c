/*
 * Static initializer fixes DEFAULT_TYPE at 0 and sets AppActions' database tag and timestamp.
 */
package app.ui2;

import app.ui.AppActions;

public abstract class DatabaseConfig extends AppActions {

    public static final int DEFAULT_TYPE;

    static {
        DEFAULT_TYPE = 0;
        AppActions.databaseTag = "Database";
        AppActions.timestamp = 30000L;
    }
}
