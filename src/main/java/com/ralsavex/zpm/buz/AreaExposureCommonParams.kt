package com.ralsavex.zpm.buz

/** Parameters of an area-exposure ("Areaexposure") report. */
class AreaExposureCommonParams {
    var sectionId: String? = null
    var postid: String? = null
    var isdot: String? = null
    var extraCustomParams: Map<String, String>? = null
}
