/*
 * Rewrites image URLs so the CDN serves a resized, quality-limited copy. getResizedImageUrl runs
 * getResizedImageUrl1 first, which normalises the host and adds w/h through appendSizeParam and
 * insertQueryParams; it then adds the quality suffix, skipping GIFs. The two mutable fields
 * density and antiAliasWidth are shared by every call and hold the cached anti-aliasing width once
 * it has been worked out.
 */
package app.media2

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import java.net.URL

internal object ImageUrlBuilder {

    /**
     * Display density bucket used for the anti-aliasing width; only re-read from the display
     * metrics when it is set to 0 or less, so the default of 2 is used as-is.
     */
    var density: Int = 2

    /**
     * Cached anti-aliasing width; 0 or less means it has not been computed yet, and the first
     * antiAliasing request fills it in.
     */
    var antiAliasWidth: Int = 0

    @JvmOverloads
    fun getResizedImageUrl(context: Context, url: String?, width: Int, quality: Int = 90): String? {
        val resizedImageUrl = getResizedImageUrl1(context, url, width)

        // Empty results and GIF paths are returned without the quality suffix.
        return if (!resizedImageUrl.isNullOrEmpty() && !isGifImage(resizedImageUrl)) {
            // 添加图片质量参数
            appendQualityParam(resizedImageUrl, quality)
        } else {
            resizedImageUrl
        }
    }

    /**
     * 格式化图片地址 添加图片所需尺寸
     *
     * @param url   图片地址
     * @param width 宽
     * @return 格式化后的地址
     */
    fun getResizedImageUrl1(context: Context, url: String?, width: Int): String? {
        var resizedImageUrl: String?
        if (url.isNullOrEmpty()) {
            // Null or empty input gives an empty string, not null.
            return ""
        }
        resizedImageUrl = url

        // A URL whose host is exactly img.imgcdn.example is returned untouched, without a size
        // parameter.
        if (!isTargetHost(url, "img.imgcdn.example")) {
            // 如果不是 http 的url
            if (!UriPathResolver.isHttpUrl(resizedImageUrl)) {
                resizedImageUrl = "https://pic1.staticimg.example/images/$resizedImageUrl"
            } else if (!resizedImageUrl.contains("staticimg.example")) {
                // 替换 CDN 图片子域名
                resizedImageUrl = regexPicCdn.replaceFirst(resizedImageUrl, "pic1.staticimg.example")
            }

            // Size parameters are added only for the two CDN domains; other URLs keep their query
            // as given.
            if (resizedImageUrl.contains("staticimg.example") || resizedImageUrl.contains("imgcdn.example")) {
                // 添加图片尺寸参数
                resizedImageUrl = appendSizeParam(context, resizedImageUrl, width)
            }
        }

        return resizedImageUrl
    }

    private val regexPicCdn = "((zzpic)|(pic))[1-9]\\.imgcdn\\.example".toRegex()

    private fun isTargetHost(url: String?, host: String): Boolean {
        val urlHost = getHost(url)
        return urlHost != null && urlHost == host
    }

    private fun getHost(url: String?): String? {
        if (url == null) {
            // A null URL yields "", which never equals a real host, so isTargetHost is false.
            return ""
        }
        // 无协议头时按 http 解析
        return if (UriPathResolver.isHttpUrl(url)) {
            Uri.parse(url).host
        } else {
            Uri.parse("http://$url").host
        }
    }

    private fun isGifImage(url: String): Boolean {
        return try {
            val path = URL(url).path
            // Only all-lowercase or all-uppercase extensions match; a URL that fails to parse
            // counts as non-GIF and still gets the quality suffix.
            path.endsWith(".gif") || path.endsWith(".GIF")
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 添加图片尺寸参数
     *
     * @param url   源图片地址
     * @param width 宽
     * @return 添加宽高参数后的图片地址
     */
    private fun appendSizeParam(context: Context, url: String?, width: Int): String? {
        var imgUrl = url
        var w = width
        // Height always starts equal to width, so the box is square.
        var h = width

        // A width of 0 or less leaves the URL unchanged.
        if (w > 0) {
            val uri = Uri.parse(imgUrl)

            val query = uri?.encodedQuery

            if (uri != null && "1" == uri.getQueryParameter("antiAliasing")) {
                val antiAliasWidth = if (antiAliasWidth > 0) {
                    antiAliasWidth
                } else {
                    if (density <= 0) {
                        density = context.resources.displayMetrics.density.toInt()
                    }
                    // Density 1 or less gives 250, 2 gives 500, and 3 or more gives 750. On a
                    // density-3 screen a requested width of 750 is therefore lowered to w=h=500.
                    val pcWidth = 250 * if (density <= 1) 1 else if (density <= 2) 2 else 3
                    this.antiAliasWidth = pcWidth
                    pcWidth
                }
                if (w == antiAliasWidth) {
                    w = 500
                    h = w
                }
            }

           if (!query.isNullOrEmpty()) {
                var newQuery: String
                // If the query already starts with w=, the value is replaced in place. If w=
                // appears later, "&w=" is replaced. Otherwise "&w=" is appended, so "a=1" becomes
                // "a=1&w=300".
                val wPosition = query.indexOf("w=")
                newQuery = when (wPosition) {
                    0 -> query.replaceFirst("w=[0-9]*".toRegex(), "w=$w")
                    in 1..Int.MAX_VALUE -> query.replaceFirst("&w=[0-9]*".toRegex(), "&w=$w")
                    else -> "$query&w=$w"
                }
                val hPosition = newQuery.indexOf("h=")
                newQuery = when (hPosition) {
                    0 -> newQuery.replaceFirst("h=[0-9]*".toRegex(), "h=$h")
                    in 1..Int.MAX_VALUE -> newQuery.replaceFirst("&h=[0-9]*".toRegex(), "&h=$h")
                    else -> "$newQuery&h=$h"
                }
                if (imgUrl != null) {
                    // The old query text is swapped for the new one inside the full URL string.
                    imgUrl = imgUrl.replace(query, newQuery, false)
                }
            } else {
                val param = "w=$w&h=$h"
                 imgUrl =  appendQueryParam(imgUrl, param)
            }
        }
        return imgUrl
    }

    private fun appendQueryParam(imageUrl: String?, params: String): String? {
        if (TextUtils.isEmpty(params)) {
            return imageUrl
        }
        return insertQueryParams(imageUrl, StringBuilder(params))
    }

    private fun insertQueryParams(url: String?, params: StringBuilder): String? {
        if (url == null) {
            return null
        }
        // A trailing '&' is added so the inserted parameters can sit in front of any existing
        // ones.
        if (params.isNotEmpty() && params[params.length - 1] != '&') {
            params.append('&')
        }
        // 参数插入在 '?' 之后，没有 '?' 时插入在 '#' 之前或末尾
        var index = url.indexOf('?')
        // With no '?', the split point becomes the position of the '#', or the end of the URL, and
        // '?' is prepended to the parameters.
        if (index < 0) {
            params.insert(0, '?')
            val hashIndex = url.indexOf('#')
            index = when {
                hashIndex > 0 -> hashIndex - 1
                hashIndex == 0 -> -1
                else -> url.length - 1
            }
        }
        val splitIndex = index + 1
        val head = url.substring(0, splitIndex)
        val tail = url.substring(splitIndex)
        if (params.isNotEmpty()) {
            if (tail.isNotEmpty()) {
                val first = tail[0]
                if ('/' == first || '#' == first) {
                    // The trailing '&' is dropped when nothing follows the parameters or when a
                    // fragment or path comes next, so "h/a.jpg" becomes "h/a.jpg?w=300&h=300".
                    params.delete(params.length - 1, params.length)
                }
            } else {
                params.delete(params.length - 1, params.length)
            }
        }
        return head + params + tail
    }

    /**
     * 添加图片质量参数
     *
     * @param url 源图片地址
     * @param quality 图片质量
     * @return 添加质量参数后的图片地址
     */
    private fun appendQualityParam(url: String?, quality: Int): String? {
        var imgUrl = url
        if (!imgUrl.isNullOrEmpty()) {
            if (imgUrl.contains("staticimg.example") || imgUrl.contains("imgcdn.example")) {

                val params = "t=5&qa="
                // If "t=5&qa=" is already present, the URL is kept as-is, so repeated calls do not
                // stack. Otherwise quality 90 turns "...?w=300&h=300" into
                // "...?w=300&h=300&t=5&qa=90".
                imgUrl = if (imgUrl.contains(params)) {
                    imgUrl
                } else {
                    StringBuilder(imgUrl)
                        .append(if (imgUrl.contains("?")) "&" else "?")
                        .append(params)
                        .append(quality)
                        .toString()
                }
            }
        }
        return imgUrl
    }
}
