/*
 * A TypeToken subclass capturing HashMap<String, Long> so Gson can deserialize the stored cookie
 * time maps.
 */
package app.webview.cookie

import com.google.gson.reflect.TypeToken

internal class CookieTimeMapType : TypeToken<HashMap<String, Long>>()
