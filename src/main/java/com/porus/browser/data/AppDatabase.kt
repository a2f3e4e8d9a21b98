package com.porus.browser.data

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * The app's Room database. BrowserViewModel builds it once (under the companion's lock) and keeps
 * it in [INSTANCE].
 */
@Database(entities = [Tab::class, History::class, Bookmark::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun tabDao(): TabDao
    abstract fun historyDao(): HistoryDao
    abstract fun bookmarkDao(): BookmarkDao

    companion object {
        @JvmField
        @Volatile
        var INSTANCE: AppDatabase? = null
    }
}
