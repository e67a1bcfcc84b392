/*
 * Sends a Volley POST whose body is a UTF-8 string and which carries one custom header. Responses
 * and errors go to the given listeners.
 */
package app.attribution

import com.android.volley.Request
import com.android.volley.toolbox.StringRequest

class PlainTextPostRequest(
    url: String,
    private val headerName: String,
    private val headerValue: String,
    private val body: String,
    listener: StringResponseBridge,
    errorListener: EmptyErrorResumer
) : StringRequest(Request.Method.POST, url, listener, errorListener) {

    /**
     * If headerName is "Content-Type", the later text/plain entry overwrites it.
     */
    override fun getHeaders(): MutableMap<String, String> {
        return hashMapOf(
            headerName to headerValue,
            "Content-Type" to "text/plain"
        )
    }

    override fun getBody(): ByteArray {
        return body.toByteArray(Charsets.UTF_8)
    }
}
