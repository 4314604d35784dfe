/*
 * Robolectric tests that place quick-add widgets, click them, and check the launched link and view
 * states against the flags stored in preferences.
 */
package com.alremex.appWidgets.ui.quickAdd

import android.appwidget.AppWidgetManager
import android.graphics.Color.*
import android.view.View.*
import android.widget.*
import com.alremex.R.id.*
import com.alremex.R.layout.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.*
import org.robolectric.*
import org.robolectric.Shadows.*

@RunWith(RobolectricTestRunner::class)
class WidgetQuickAddSmallProviderTest {

    private val app = RuntimeEnvironment.getApplication()
    // Writes to the same preferences file that WidgetsConfigProvider reads.
    private val prefs = app.getSharedPreferences("widgets_config", 0).edit()
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))

    private fun place() = widgets.createWidget(WidgetQuickAddSmallProvider::class.java, widget_quick_add_small)

    // Returns, in order: the started activity's host, icon enabled, icon alpha, icon frame
    // visibility, whether logo and icon share a color filter, then warning visibility and text
    // color.
    private fun tapped(id: Int) = widgets.getViewFor(id).run {
        performClick()
        val icon = requireViewById<ImageView>(widget_add_icon)
        listOf(
            shadowOf(app).nextStartedActivity.data?.host, icon.isEnabled, icon.imageAlpha, (icon.parent as FrameLayout).visibility,
            requireViewById<ImageView>(widget_logo_icon).colorFilter == icon.colorFilter,
        ) + requireViewById<TextView>(widget_trainer_warning).run { listOf(visibility, currentTextColor) }
    }

    @Test
    fun fullMemberThenBasicMemberOnEveryWidget() {
        val ids = listOf(place(), place())
        assertEquals(listOf("widget.calendar.add", true, 255, VISIBLE, true, GONE, RED), tapped(ids[0]))
        prefs.putBoolean("basic_member", true).commit()
        // Already placed widgets show the basic-member state only after updateWidget, so the check
        // runs on both ids.
        WidgetQuickAddSmallProvider.updateWidget(app)
        ids.forEach { assertEquals(listOf("widget.dash.open", false, 128, VISIBLE, true, GONE, RED), tapped(it)) }
    }

    @Test
    fun trainerWithColoredLogo() {
        prefs.putBoolean("trainer", true).putBoolean("cbfa", true).putInt("warning_text_color", BLUE).commit()
        // Trainer hides the icon frame and shows the warning in the stored blue, and the colored
        // logo no longer shares the icon's filter.
        assertEquals(listOf("widget.calendar.add", true, 255, GONE, false, VISIBLE, BLUE), tapped(place()))
    }
}
