package com.porus.browser.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A bookmarked page; BrowserRepository.toggleBookmark finds it by URL. */
@Entity(tableName = "bookmarks")
data class Bookmark(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val url: String,
    val title: String,
)
