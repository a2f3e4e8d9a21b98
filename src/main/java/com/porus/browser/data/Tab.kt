package com.porus.browser.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One browser tab. URL and title may be null while a page has not reported them; scrollX and
 * scrollY keep the page position when the tab is left.
 */
@Entity(tableName = "tabs")
data class Tab(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val title: String?,
    val url: String?,
    val isActive: Boolean = false,
    val isPinned: Boolean = false,
    val isPrivate: Boolean = false,
    val scrollX: Int = 0,
    val scrollY: Int = 0,
)
