/*
 * Room access to tabs in ascending id order, as a live list and as the active row. Activating a
 * tab takes two writes, deactivateAllTabs then setActiveTab, so between them no tab is active.
 */
package com.porus.browser.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface TabDao {
    @Query("SELECT * FROM tabs ORDER BY id")
    fun getAllTabs(): Flow<List<Tab>>

    /**
     * Emits null while no row has isActive set.
     */
    @Query("SELECT * FROM tabs WHERE isActive = 1 LIMIT 1")
    fun getActiveTab(): Flow<Tab?>

    @Query("UPDATE tabs SET isActive = 0")
    suspend fun deactivateAllTabs()

    /**
     * Returns the generated id of the new row.
     */
    @Insert
    suspend fun insertTab(tab: Tab): Long

    @Query("UPDATE tabs SET isActive = 1 WHERE id = :tabId")
    suspend fun setActiveTab(tabId: Long)

    @Update
    suspend fun updateTab(tab: Tab)

    @Delete
    suspend fun deleteTab(tab: Tab)
}
