/*
 * Reads widget colors and membership flags from the "widgets_config" preferences, using defaults
 * for absent keys. appConfig must run first, because every getter reads the lateinit prefs and
 * throws before it is set.
 */
package com.alremex.appWidgets

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color

object WidgetsConfigProvider {

    private lateinit var prefs: SharedPreferences

    fun appConfig(context: Context) = apply { prefs = context.getSharedPreferences("widgets_config", 0) }

    fun isBasicMember() = prefs.getBoolean("basic_member", false)

    fun isTrainer() = prefs.getBoolean("trainer", false)

    /**
     * Color.BLACK is 0xFF000000, so OR-ing it forces full alpha and keeps the RGB; a stored
     * 0x80FF0000 becomes 0xFFFF0000.
     */
    fun backgroundColor(opaque: Boolean) = prefs.getInt("background_color", Color.WHITE).let { if (opaque) it or Color.BLACK else it }

    fun textColor() = prefs.getInt("text_color", Color.BLACK)

    fun warningTextColor() = prefs.getInt("warning_text_color", Color.RED)

    fun isLogoColored() = prefs.getBoolean("cbfa", false)
}
