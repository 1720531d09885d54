package app.data;

import android.content.Context;

import androidx.room.Room;

import com.miraro.cellwine.room.AppDatabase;

/**
 * Global access to the singleton AppDatabase.
 */
public class DatabaseHolder {

    /**
     * Stays null until initDatabase runs, and getDatabase hands it back as is. Every DAO lookup in
     * this package reads it that way.
     */
    static AppDatabase database;

    /** Builds the singleton. */
    public static void initDatabase(Context context) {
        database = Room.databaseBuilder(context,
                        AppDatabase.class, "database-cellwine")
                // Wipe and rebuild on schema changes
                .fallbackToDestructiveMigration()
                .build();
    }

    public static AppDatabase getDatabase() {
        return database;
    }
}
