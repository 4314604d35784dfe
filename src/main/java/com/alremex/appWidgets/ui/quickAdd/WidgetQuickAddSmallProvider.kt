/*
 * Builds the look and tap behaviour of the small quick-add home-screen widget and pushes it to the
 * launcher. onUpdate lets the base provider run first, then calls updateWidget, which sits in the
 * companion object so it can also be called without a provider instance. updateWidget reads the
 * app config once. It then fills a single RemoteViews with click targets, tints and visibility
 * chosen from the basic-member and trainer flags. Finally it applies that RemoteViews to every
 * placed instance of this provider in one updateAppWidget call.
 */
package com.alremex.appWidgets.ui.quickAdd

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import com.alremex.R
import com.alremex.appWidgets.WidgetsConfigProvider
import com.alremex.appWidgets.extensions.setColorFilter
import com.alremex.appWidgets.extensions.setEnabled
import com.alremex.appWidgets.extensions.setImageAlpha
import com.alremex.appWidgets.ui.BaseWidgetProvider

class WidgetQuickAddSmallProvider : BaseWidgetProvider() {

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // The ids passed in are not used here: updateWidget looks up all instances itself, so
        // every copy of this widget is refreshed, not only the requested ones.
        updateWidget(context)
    }

    companion object {

        const val WIDGET_ACTION_PLUS = "com.alremex.rockboxfitness.WIDGET_ACTION_PLUS"

        fun updateWidget(context: Context) {

            val manager = AppWidgetManager.getInstance(context)
            // If no widget of this provider is placed, the array is empty and the final update
            // changes nothing on screen.
            val appWidgetIds = manager.getAppWidgetIds(
                ComponentName(context, WidgetQuickAddSmallProvider::class.java)
            )
            val views = RemoteViews(context.packageName, R.layout.widget_quick_add_small)
            val appConfig = WidgetsConfigProvider.appConfig(context)
            val isBasicMember = appConfig.isBasicMember()
            // Basic members can't add activities, so the widget opens the dashboard instead
            val addActivityLink = if (isBasicMember) {
                "alremex://widget.dash.open"
            } else {
                "alremex://widget.calendar.add"
            }

            // The container and the icon get the same link, so a tap anywhere on the widget acts
            // the same.
            views.setOnClickPendingIntent(
                R.id.widget_container,
                pendingIntent(context, addActivityLink),
            )
            views.setOnClickPendingIntent(
                R.id.widget_add_icon,
                pendingIntent(context, addActivityLink),
            )
            views.setColorFilter(R.id.widget_background, WidgetsConfigProvider.backgroundColor(true))
            views.setColorFilter(R.id.widget_add_icon, WidgetsConfigProvider.textColor())

            // The logo is tinted only when isLogoColored() is false. Otherwise it keeps its own colours.
            if (!WidgetsConfigProvider.isLogoColored()) {
                views.setColorFilter(R.id.widget_logo_icon, WidgetsConfigProvider.textColor())
            }

            // Trainers see a warning text in place of the add button: the icon and its container
            // are hidden and the warning is shown.
            val isTrainer = appConfig.isTrainer()
            views.setViewVisibility(
                R.id.widget_trainer_warning,
                if (isTrainer) View.VISIBLE else View.GONE,
            )
            views.setTextColor(R.id.widget_trainer_warning, WidgetsConfigProvider.warningTextColor())
            views.setViewVisibility(
                R.id.widget_add_icon,
                if (isTrainer) View.GONE else View.VISIBLE,
            )
            views.setViewVisibility(
                R.id.widget_add_icon_container,
                if (isTrainer) View.GONE else View.VISIBLE,
            )
            // For basic members who are not trainers, the icon stays visible but is disabled and
            // drawn at half opacity, 128 of 255.
            views.setEnabled(R.id.widget_add_icon, !isBasicMember)
            views.setImageAlpha(R.id.widget_add_icon, if (isBasicMember) 128 else 255)

            // One RemoteViews is shared by all ids, so every instance shows the same state.
            manager.updateAppWidget(appWidgetIds, views)
        }
    }
}
