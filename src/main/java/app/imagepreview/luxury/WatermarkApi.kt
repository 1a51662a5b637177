package app.imagepreview.luxury

import com.ralsavex.base.imagepreviewer.common.WatermarkVo

import app.net.request.RequestCall

interface WatermarkApi {
    /**
     * The whole request payload travels in one paramJSON string parameter.
     */
    @n.s.o_2("/api/zzinfologic/detailwatermark")
    fun getDetailWatermark(@n.s.t("paramJSON") paramJson: String): RequestCall<WatermarkVo>
}
