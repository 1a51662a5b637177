/*
 * Declares a Retrofit POST call that sends its JSON parameters as the paramJSON query value and
 * returns a NetworkCall of WatermarkVo.
 */
package app.imagepreview.luxury

import com.ralsavex.base.imagepreviewer.common.WatermarkVo

import app.network.call.NetworkCall

interface WatermarkApi {
    @retrofit2.http.POST("/api/zzinfologic/detailwatermark")
    fun getDetailWatermark(@retrofit2.http.Query("paramJSON") paramJson: String): NetworkCall<WatermarkVo>
}
