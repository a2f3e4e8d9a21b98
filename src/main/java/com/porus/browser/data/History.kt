package com.porus.browser.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A visited page. */
@Entity(tableName = "history")
data class History(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val url: String,
    val title: String,
)
