/*
 * Suspends the caller until an AdIdFetcher, started on a new coroutine on the Default dispatcher,
 * resumes the shared continuation with a nullable string.
 */
package app.attribution

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine

class BackgroundTaskLauncher(private val contextHolder: AppLauncher) {
    suspend fun start(): String? = suspendCoroutine { continuation ->
        val wrapped = ContextHolder(contextHolder.context)
        CoroutineScope(Dispatchers.Default).launch {
            AdIdFetcher(wrapped, continuation).fetch()
        }
    }
}
