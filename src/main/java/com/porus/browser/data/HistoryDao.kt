/*
 * Room access to visit history: a live list ordered by descending generated id, one insert per
 * visit, and a delete of every row.
 */
package com.porus.browser.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface HistoryDao {
    /** Newest visit first. */
    @Query("SELECT * FROM history ORDER BY id DESC")
    fun getAllHistory(): Flow<List<History>>

    @Insert
    suspend fun insertHistory(history: History)

    @Query("DELETE FROM history")
    suspend fun clearHistory()
}
