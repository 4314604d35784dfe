/*
 * Gives the widget providers a shared helper that turns a link URI into an immutable PendingIntent
 * starting an activity.
 */
package com.alremex.appWidgets.ui

import android.app.PendingIntent
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent

abstract class BaseWidgetProvider : AppWidgetProvider() {

    companion object {

        /**
         * Intent.parseUri throws URISyntaxException on a malformed link.
         */
        fun pendingIntent(context: Context, link: String): PendingIntent =
            PendingIntent.getActivity(context, 0, Intent.parseUri(link, 0), PendingIntent.FLAG_IMMUTABLE)
    }
}
