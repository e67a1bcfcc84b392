/*
 * Builds an AppLauncher from the context and three callback objects, each constructed with this
 * handler, whose game, web and connect lambdas are public; resetTime sets the launcher's
 * lastPollTime to the current epoch milliseconds.
 */
package live.osione

import android.content.Context
import app.attribution.AppLauncher
import app.attribution.ConnectCallback
import app.attribution.GameCallback
import app.attribution.WebCallback

class MainHandler(context: Context, val game: () -> Unit, val web: (String) -> Unit, val connect: (Boolean) -> Unit) {
    private var main: AppLauncher

    init {
        main = AppLauncher(context, GameCallback(this), WebCallback(this), ConnectCallback(this))
    }

    fun resetTime() {
        main.lastPollTime = System.currentTimeMillis()
    }
}
