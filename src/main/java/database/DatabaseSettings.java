package database;

/**
 * Settings of the database's delayed close: connectionTimeout is the log tag under which the close
 * task (DispatchRunnable kind 16) reports that the idle time ran out.
 */
public final class DatabaseSettings {
    public static final String connectionTimeout = "Database";

    private DatabaseSettings() {
    }
}
