/*
 * Wraps a Context so that it can be passed to other classes.
 */
package app.attribution

import android.content.Context

class ContextHolder(
    val context: Context
)
