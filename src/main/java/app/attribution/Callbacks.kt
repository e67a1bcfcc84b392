package app.attribution

import live.osione.MainHandler

/**
 * Each callback holds the MainHandler that made it and calls the matching function of it.
 */
class GameCallback(private val handler: MainHandler) : () -> Unit {
    override fun invoke() = handler.game()
}

class WebCallback(private val handler: MainHandler) : (String) -> Unit {
    override fun invoke(link: String) = handler.web(link)
}

class ConnectCallback(private val handler: MainHandler) : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) = handler.connect(ok)
}
