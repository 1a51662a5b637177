/*
 * Builds an ordered map of fixed request parameters describing the device: screen resolution,
 * model, OS name and release, and brand, plus constant entries.
 */
package app.lego.upload

import android.os.Build
import app.lego.util.DeviceInfo
import app.lego.util.EmptyChecker
import app.track.upload.LegoClient
import java.util.LinkedHashMap

internal class CommonParams(
    private val legoClient: LegoClient
) {

    /**
     * The lazy block runs on first read and the map is reused afterwards, so values taken from
     * Build and the context are never refreshed. LinkedHashMap keeps the insertion order.
     */
    val commonParams: Map<String, String> by lazy {

        val params = LinkedHashMap<String, String>()
        params.put("lego_resolution", DeviceInfo.resolution(legoClient.context))
        params.put("lego_ua", EmptyChecker.nonEmpty(Build.MODEL))
        params.put("lego_os", "android")
        params.put("lego_osv", EmptyChecker.nonEmpty(Build.VERSION.RELEASE))
        params.put("lego_ak47", "")
        params.put("lego_brand", Build.BRAND)
        params.put("f", "58")
        params
    }


}
