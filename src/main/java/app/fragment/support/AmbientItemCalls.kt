package app.fragment.support

import com.project.rbxproject.Data.AmbientItem

// The ambient helpers read AmbientItem's flags through the Java-style calls of its former shape.

fun AmbientItem.getOriginalPosition(): Int = originalPosition

fun AmbientItem.isNewItem(): Boolean = isNewItem

fun AmbientItem.isAmbienceTab(): Boolean = isAmbienceTab
