/*
 * Builds sized and quality-tagged image urls for the app's image hosts, looks up Fresco's disk
 * cache for downloaded files, and binds urls to SimpleDraweeView controllers. Url sizing flows
 * getThumbnailUrl to getResizedUrl to getScaledUrl to getUrlWithQuality, which calls
 * resizeImageUrl. Avatar-host urls get a bucketed path segment; other urls get w and h query
 * params and then a quality suffix. Most public methods first call PatchProxy.proxy with
 * changeQuickRedirect and return the proxied result when isSupported is set, so the body below
 * runs only when no replacement applies. The single-uri view setters all hand the uri to
 * setRequestUri, and getThumbnailSize keeps its density-based result in ImageCacheConstants static
 * fields.
 */
package image.display;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.service.StringUtil;
import app.service.ServiceLocator;
import app.image.listener.ImageCacheConstants;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import java.io.File;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The integer ids passed to PatchProxy.proxy in this class are all distinct, and each is paired
 * with arrays of that hook's parameter and return types, so changing a signature means keeping
 * those arrays in step.
 */
@NBSInstrumented
public final class ImageLoadHelper {
	/**
	 * Passed to every PatchProxy.proxy call in this class; the inner hooks in resizeImageUrl and
	 * getUrlWithQuality use it to replace single steps rather than whole methods.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Avatar host whose urls carry the size as a path segment instead of query params;
	 * getResizedUrl checks for it before taking the generic scaling path.
	 */
	private static final String HOST_QLOGO_CN = "wx.qlogo.cn";

	/**
	 * Quality that getScaledUrl passes on; getUrlWithQuality appends it as qa=90.
	 */
	private static final int DEFAULT_QUALITY = 90;

	/**
	 * Result callback for an image request: onSuccess may carry a local file path, onFailure an
	 * error code and a cause, and both take an isImmediate flag.
	 */
	public interface RequestListener {
		void onSuccess(@Nullable ImageRequest request, @Nullable String localFilePath, boolean isImmediate);

		void onFailure(ImageRequest request, String errorCode, Throwable throwable, boolean isImmediate);
	}

	/**
	 * Adds progress reporting to RequestListener; the progress value arrives boxed as a Float.
	 */
	public interface ProgressRequestListener extends RequestListener {
		void onProgress(Float progress);
	}

	/**
	 * Empty marker type; its Class object forms part of the hook signature checked in
	 * setUrlWithAutoPlayListener.
	 */
	public interface LoadListener {}

	/**
	 * Gets the URL that will serve the thumbnail sized version of the image.
	 *
	 * @param url The URL to be resized.
	 * @return resized URL that will serve the thumbnail image.
	 */
	public static String getThumbnailUrl(String url) {
		// When the hook reports isSupported, its result replaces the method body; the same pattern
		// repeats in the methods below.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 16703, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// On the avatar host, 96 falls into the 65 to 100 bucket and stays 96.
		return getResizedUrl(url, 96);
	}

	/**
	 * Get resized image url
	 *
	 * @param url Original image url
	 * @param targetSize Resize target size
	 * @return Resized url
	 */
	public static String getResizedUrl(String url, int targetSize) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{url, targetSize}, null, changeQuickRedirect, true, 16706, new Class[]{String.class, Integer.TYPE}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// A url that the feature switch skips is returned untouched, before any host check.
		if (ServiceLocator.featureSwitch.isSkipped(url, false)) {
			return url;
		}
		if (ServiceLocator.priceFormatHelper.matchesHost(url, HOST_QLOGO_CN)) {
			// Snaps targetSize to a bucket: 1 to 46 gives 46, 47 to 64 gives 64, 65 to 100 gives
			// 96, and 101 to 132 gives 132. Zero or negative sizes fall into the 64 branch, and
			// anything above 132 leaves 0. Example: 80 becomes 96.
			int qLogoTargetSize = 0;
			if (targetSize > 0 && targetSize <= 46) {
				qLogoTargetSize = 46;
			} else if (targetSize <= 64) {
				qLogoTargetSize = 64;
			} else if (targetSize <= 100) {
				qLogoTargetSize = 96;
			} else if (targetSize <= 132) {
				qLogoTargetSize = 132;
			}
			// the size is the last "/<digits>" segment of the url.
			Pattern pattern = Pattern.compile("/\\d+(?=$|[/?#])");
			// The loop keeps only the last match. A match must be followed by the url end, '/',
			// '?' or '#', so a segment such as /123abc is not taken as a size.
			String suffix = null;
			int suffixStart = -1;
			Matcher m = pattern.matcher(url);
			while (m.find()) {
				suffix = m.group();
				suffixStart = m.start();
			}
			// When the feature switch flags suffix as empty, the bucket is appended as a new
			// segment. Otherwise only the matched span is swapped and the rest of the url, query
			// included, is kept. Example: .../abc/0?x=1 with size 80 becomes .../abc/96?x=1.
			if (ServiceLocator.featureSwitch.isEmptyUrl(suffix, true)) {
				return url + "/" + qLogoTargetSize;
			} else {
				return url.substring(0, suffixStart) + "/" + qLogoTargetSize + url.substring(suffixStart + suffix.length());
			}
		}

		// All other hosts go through the query-param path with the default quality.
		return getScaledUrl(url, targetSize);
	}

	/**
	 * 替换图片后缀
	 *
	 * @param url 原图链接
	 * @param targetSize 替换尺寸
	 * @return 返回结果
	 */
	@Deprecated
	public static String resizeImageUrl(String url, int targetSize) {
		// Unlike getResizedUrl, a skipped url yields an empty string here rather than the input.
		if (ServiceLocator.featureSwitch.isSkipped(url, false)) {
			return "";
		}
		// urls on the image host are returned unchanged.
		StringUtil priceFormatHelper = ServiceLocator.priceFormatHelper;
		if (priceFormatHelper.matchesHost(url, "img.image-cdn.example")) {
			return url;
		}
		// prefix relative paths with the default image host.
		if (!priceFormatHelper.isAbsoluteUrl(url)) {
			url = "https://pic1.static-cdn.example/assets/" + url;
		} else if (!url.contains("static-cdn.example")) {
			// move numbered cdn hosts to the default image host.
			url = url.replaceFirst("((altpic)|(pic))[1-9]\\.image-cdn\\.example", "pic1.static-cdn.example");
		}

		// Only urls on the two cdn domains get size params; after the rewrites above, a relative
		// path always qualifies because it now carries the default host.
		if (url.contains("static-cdn.example") || url.contains("image-cdn.example")) {
			// This inner hook can replace the whole sizing step; its result still reaches the
			// return at the end.
			PatchProxyResult sizeResult = PatchProxy.proxy(new Object[]{url, targetSize}, null, changeQuickRedirect, true, 16712, new Class[]{String.class, Integer.TYPE}, String.class);
			if (sizeResult.isSupported) {
				url = (String) sizeResult.result;
			} else if (targetSize > 0) {
				Uri uri = Uri.parse(url);
				String query = (uri != null) ? uri.getEncodedQuery() : null;
				// An anti-aliased url requested at exactly the thumbnail size is sized 500
				// instead. For example, on a density-3 device the thumbnail size is 750, so such a
				// request gets 500.
				if (uri != null && "1".equals(uri.getQueryParameter("antiAliasing")) && targetSize == getThumbnailSize()) {
					targetSize = 500;
				}
				// Existing w and h params are rewritten in place; missing ones are appended to the
				// end of the query. Example: the query a=1&w=100 with size 200 becomes
				// a=1&w=200&h=200.
				if (query != null && !query.isEmpty()) {
					int widthIndex = query.indexOf("w=");
					String newQuery = (widthIndex == 0)
							? query.replaceFirst("w=[0-9]*", "w=" + targetSize)
							: (widthIndex > 0)
							? query.replaceFirst("&w=[0-9]*", "&w=" + targetSize)
							: query + "&w=" + targetSize;
					int heightIndex = newQuery.indexOf("h=");
					newQuery = (heightIndex == 0)
							? newQuery.replaceFirst("h=[0-9]*", "h=" + targetSize)
							: (heightIndex > 0)
							? newQuery.replaceFirst("&h=[0-9]*", "&h=" + targetSize)
							: newQuery + "&h=" + targetSize;
					// The encoded query text is replaced inside the full url string, leaving the
					// scheme, path and fragment as they were.
					url = url.replace(query, newQuery);
				} else {
					// no query yet: insert the size params before any fragment.
					String sizeParams = "w=" + targetSize + "&h=" + targetSize;
					// This is a patch hook on StringUtil for the whole append step.
					PatchProxyResult appendResult = PatchProxy.proxy(new Object[]{url, sizeParams}, priceFormatHelper, StringUtil.changeQuickRedirect, false, 6183, new Class[]{String.class, String.class}, String.class);
					// The StringUtil hooks can take over either the whole append or only the
					// insert step, and both receive the same url.
					if (appendResult.isSupported) {
						url = (String) appendResult.result;
					} else if (!TextUtils.isEmpty(sizeParams)) {
						StringBuilder params;
						if (sizeParams == null) {
							params = new StringBuilder();
						} else {
							params = new StringBuilder(sizeParams);
						}
						PatchProxyResult insertResult = PatchProxy.proxy(new Object[]{url, params}, priceFormatHelper, StringUtil.changeQuickRedirect, false, 6185, new Class[]{String.class, StringBuilder.class}, String.class);
						if (insertResult.isSupported) {
							url = (String) insertResult.result;
						} else {
							// A trailing '&' is added so the params can sit before any later query
							// text; it is stripped again below when nothing follows.
							if (params.length() > 0 && params.charAt(params.length() - 1) != '&') {
								params.append('&');
							}
							// Chooses the split point. With an existing '?', params go right after
							// it. Otherwise a '?' is prepended to params, and the split lands
							// before the first '#', at the very start when '#' is the first
							// character, or at the end when there is no '#'.
							int queryIndex = url.indexOf('?');
							if (queryIndex < 0) {
								params.insert(0, '?');
								int fragmentIndex = url.indexOf('#');
								if (fragmentIndex <= 0) {
									if (fragmentIndex == 0) {
										queryIndex = -1;
									} else {
										fragmentIndex = url.length();
										queryIndex = fragmentIndex - 1;
									}
								} else {
									queryIndex = fragmentIndex - 1;
								}
							}
							int splitIndex = queryIndex + 1;
							String head = url.substring(0, splitIndex);
							String tail = url.substring(splitIndex);
							// The trailing '&' is dropped when the tail is empty or starts with
							// '/' or '#', so no separator is left dangling before a fragment or at
							// the end.
							if (params.length() > 0) {
								if (tail.length() > 0) {
									char first = tail.charAt(0);
									if ('/' == first || '#' == first) {
										params.delete(params.length() - 1, params.length());
									}
								} else {
									params.delete(params.length() - 1, params.length());
								}
							}
							url = new StringBuilder(head).append(params.toString()).append(tail).toString();
						}
					}
				}
			}
		}
		return url;
	}

	/**
	 * Get scaled image url
	 *
	 * @param url Original image url
	 * @param width Target size
	 * @return Scaled url
	 */
	public static String getScaledUrl(String url, int width) {
		// A hook here replaces both the resizing and the quality suffix.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{url, width}, null, changeQuickRedirect, true, 16707, new Class[]{String.class, Integer.TYPE}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return getUrlWithQuality(url, width, DEFAULT_QUALITY);
	}

	/**
	 * Get scaled image by {@param quality}, if isGif is true {@param quality} will be ignored.
	 */
	public static String getUrlWithQuality(String url, int width, int quality) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{url, width, quality}, null, changeQuickRedirect, true, 16708, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Sizing always runs first, so the quality suffix lands after any w and h params.
		url = resizeImageUrl(url, width);
		// The skip check is repeated on the resized url before the gif test and the suffix.
		if (ServiceLocator.featureSwitch.isSkipped(url, false)) {
			return url;
		}
		// GIF detection can be replaced by its own hook. Otherwise it looks only at the path's
		// extension, ignoring the query, and a url that java.net.URL cannot parse counts as not a
		// gif.
		PatchProxyResult gifResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 16709, new Class[]{String.class}, Boolean.TYPE);
		boolean isGif;
		if (gifResult.isSupported) {
			isGif = (Boolean) gifResult.result;
		} else {
			try {
				String path = new URL(url).getPath();
				isGif = path.endsWith(".gif") || path.endsWith(".GIF");
			} catch (Exception e) {
				e.printStackTrace();
				isGif = false;
			}
		}

		// Gifs and urls off the two cdn domains get no quality suffix.
		if ((!isGif) && (url.contains("static-cdn.example") || url.contains("image-cdn.example"))) {
			PatchProxyResult suffixResult = PatchProxy.proxy(new Object[]{url, quality}, null, changeQuickRedirect, true, 16710, new Class[]{String.class, Integer.TYPE}, String.class);
			if (suffixResult.isSupported) {
				url = (String) suffixResult.result;
			} else if (quality != 0 && !url.contains("t=5&qa=")) {
				// append quality related suffix.
				int fragmentIndex = url.indexOf('#');
				String fragment = (fragmentIndex >= 0) ? url.substring(fragmentIndex) : "";
				if (fragmentIndex >= 0) {
					url = url.substring(0, fragmentIndex);
				}
				if (!url.contains("?")) {
					url = url + "?";
				} else {
					url = url + "&";
				}
				url = url + "t=5&qa=" + quality + fragment;
			}
		}
		return url;
	}

	/**
	 * Image url format "w={x}&h={y}&..." will be set to "w=0&h=0".
	 */
	public static String stripSizeParams(String url) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 16713, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Only urls containing .jpg, .png or .gif anywhere in them are touched; all others come
		// back as given.
		if (url.contains(".jpg") || url.contains(".png") || url.contains(".gif")) {
			Uri uri = Uri.parse(url);
			String query = (uri != null) ? uri.getEncodedQuery() : null;
			if (query != null && !query.isEmpty()) {
				// Present w and h values are zeroed, but absent ones are not added. Example:
				// a.jpg?w=100&h=80&q=1 becomes a.jpg?w=0&h=0&q=1.
				int widthIndex = query.indexOf("w=");
				String newQuery = (widthIndex == 0)
						? query.replaceFirst("w=[0-9]*", "w=0")
						: (widthIndex > 0)
						? query.replaceFirst("&w=[0-9]*", "&w=0")
						: query;
				int heightIndex = newQuery.indexOf("h=");
				newQuery = (heightIndex == 0)
						? newQuery.replaceFirst("h=[0-9]*", "h=0")
						: (heightIndex > 0)
						? newQuery.replaceFirst("&h=[0-9]*", "&h=0")
						: newQuery;
				url = url.replace(query, newQuery);
			}
		}
		return url;
	}

	/**
	 * Rebuilds the encoded cache key that Fresco uses for the uri and asks the main disk cache for
	 * its file. Returns that file's absolute path, or null for a null uri, no request, no cached
	 * entry or no file.
	 */
	public static String getCachedFilePath(Uri uri) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 16734, new Class[]{Uri.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		if (uri == null) {
			return null;
		}
		ImageRequest request = ImageRequest.fromUri(uri);
		if (request == null) {
			return null;
		}
		CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, null);
		// The resource is cast to FileBinaryResource, so the main file cache must hand back
		// file-backed resources.
		FileBinaryResource resource = (FileBinaryResource) ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
		if (resource == null) {
			return null;
		}
		File file = resource.getFile();
		return (file != null) ? file.getAbsolutePath() : null;
	}

	/**
	 * Returns null for urls the feature switch marks unsupported; otherwise parses the string and
	 * defers to getCachedFilePath.
	 */
	public static String getCachedPathForUrl(String ak) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{ak}, null, changeQuickRedirect, true, 16733, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		if (ServiceLocator.featureSwitch.isUnsupported(ak)) {
			return null;
		}
		Uri uri = Uri.parse(ak);
		return getCachedFilePath(uri);
	}

	/**
	 * Thumbnail edge in pixels for the screen density, computed once and stored in
	 * ImageCacheConstants.maxCount.
	 */
	public static int getThumbnailSize() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16747, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// A second hook, on ImageCacheConstants, can also supply the value.
		PatchProxyResult countResult = PatchProxy.proxy(new Object[0], null, ImageCacheConstants.changeQuickRedirect, true, 15538, new Class[0], Integer.TYPE);
		if (countResult.isSupported) {
			return (Integer) countResult.result;
		}
		// 250px per density bucket, computed once.
		if (ImageCacheConstants.maxCount <= 0) {
			// Density is read from the storage context only when no scale factor has been stored
			// yet.
			if (ImageCacheConstants.scaleFactor <= 0.0F) {
				ImageCacheConstants.scaleFactor = ServiceLocator.storageDirs.getContext().getResources().getDisplayMetrics().density;
			}
			float density = ImageCacheConstants.scaleFactor;
			// Density up to 1 gives 250, up to 2 gives 500, and above that 750; for example, 2.75
			// gives 3 × 250 = 750. Once maxCount is above zero, later calls return it directly.
			ImageCacheConstants.maxCount = (density <= 1.0F ? 1 : density <= 2.0F ? 2 : 3) * 250;
		}
		return ImageCacheConstants.maxCount;
	}

	/** Local file of a url from the disk cache, null when none is cached. */
	public static String getLocalPath(String url) {
		return getCachedPathForUrl(url);
	}

	/** The url resized to the given size. */
	public static String getSizedUrl(String url, int targetSize) {
		return getResizedUrl(url, targetSize);
	}

	/** The url scaled to the given width. */
	public static String convertImageUrl(String url, int width) {
		return getScaledUrl(url, width);
	}

	/** Shows the url in the view without auto-playing animations. */
	public static boolean setImageUrl(SimpleDraweeView view, String url) {
		// Delegates to setUrlNoAutoPlay, so a null view returns false.
		return setUrlNoAutoPlay(view, url);
	}

	/**
	 * Pre-fetches a remote image and puts it to disk cache for later uses.
	 *
	 * @param url the remote url
	 */
	public static void prefetch(String url) {
		if (PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 16724, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Unsupported urls are ignored.
		if (ServiceLocator.featureSwitch.isUnsupported(url)) {
			return;
		}

		// The cache is checked first; the download goes ahead only when featureSwitch.isSkipped
		// flags the cached path.
		String cachedFilePath = getCachedPathForUrl(url);
		if (!ServiceLocator.featureSwitch.isSkipped(cachedFilePath, true)) {
			return; // local cache already exists, don't do anything.
		}

		// Fresco's prefetchToDiskCache stores the encoded bytes on disk without decoding them into
		// memory; a null request from ImageRequest.fromUri ends the call.
		ImagePipeline imagePipeline = Fresco.getImagePipeline();
		ImageRequest imageRequest = ImageRequest.fromUri(url);
		if (imageRequest == null) {
			return;
		}
		Context context = ServiceLocator.storageDirs.getContext();
		Priority priority = Priority.MEDIUM;
		imagePipeline.prefetchToDiskCache(imageRequest, context, priority);
	}

	/**
	 * Sets request.uri in {@link PipelineDraweeControllerBuilder}.
	 */
	public static void setRequestUri(@Nullable Uri uri, @NonNull PipelineDraweeControllerBuilder builder) {
		// Every single-uri setter below passes through here, so a hook on this method changes how
		// all of them set the uri. A null uri leaves the builder with no image request.
		if (PatchProxy.proxy(new Object[]{uri, builder}, null, changeQuickRedirect, true, 16720, new Class[]{Uri.class, PipelineDraweeControllerBuilder.class}, Void.TYPE).isSupported) {
			return;
		}
		builder.setUri(uri);
	}

	public static boolean setUriWithAutoPlay(SimpleDraweeView view, Uri uri) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{view, uri}, null, changeQuickRedirect, true, 16739, new Class[]{SimpleDraweeView.class, Uri.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// The listener variant's hook is checked next with a null listener, so either hook can
		// override the body.
		PatchProxyResult listenerResult = PatchProxy.proxy(new Object[]{view, uri, null}, null, changeQuickRedirect, true, 16740, new Class[]{SimpleDraweeView.class, Uri.class, BaseControllerListener.class}, Boolean.TYPE);
		if (listenerResult.isSupported) {
			return (Boolean) listenerResult.result;
		}
		if (view != null) {
			// Passing the view's current controller lets Fresco reuse it instead of building a
			// fresh one; the controller listener is explicitly cleared.
			PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
			builder.setControllerListener(null);
			builder.setOldController(view.getController());
			builder.setAutoPlayAnimations(true);
			setRequestUri(uri, builder);
			view.setController(builder.build());
			return true;
		}
		// A null view gets no controller and reports false.
		return false;
	}

	public static boolean setUrlWithAutoPlay(SimpleDraweeView view, String ak) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{view, ak}, null, changeQuickRedirect, true, 16738, new Class[]{SimpleDraweeView.class, String.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		if (view == null) {
			return false;
		}
		// A url that the feature switch flags as empty becomes a null uri instead of being parsed.
		Uri uri = ServiceLocator.featureSwitch.isEmptyUrl(ak, true) ? null : Uri.parse(ak);
		return setUriWithAutoPlay(view, uri);
	}

	public static boolean setUriNoAutoPlay(SimpleDraweeView view, Uri uri) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{view, uri}, null, changeQuickRedirect, true, 16742, new Class[]{SimpleDraweeView.class, Uri.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// Same builder steps as setUriWithAutoPlay, but with animations off and no listener set.
		PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
		builder.setOldController(view.getController());
		builder.setAutoPlayAnimations(false);
		setRequestUri(uri, builder);
		view.setController(builder.build());
		return true;
	}

	public static boolean setUrlNoAutoPlay(@Nullable SimpleDraweeView view, String ak) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{view, ak}, null, changeQuickRedirect, true, 16719, new Class[]{SimpleDraweeView.class, String.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		if (view == null) {
			return false;
		}
		// Inlines the setUriNoAutoPlay steps instead of calling that method, so a hook on
		// setUriNoAutoPlay does not affect this path.
		Uri uri = ServiceLocator.featureSwitch.isEmptyUrl(ak, true) ? null : Uri.parse(ak);
		PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
		builder.setOldController(view.getController());
		builder.setAutoPlayAnimations(false);
		setRequestUri(uri, builder);
		view.setController(builder.build());
		return true;
	}

	@SuppressWarnings("unused")
	public static boolean setUrlWithListener(SimpleDraweeView view, String ak, ControllerListener<ImageInfo> listener) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{view, ak, listener}, null, changeQuickRedirect, true, 16731, new Class[]{SimpleDraweeView.class, String.class, ControllerListener.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		if (view == null) {
			return false;
		}
		Uri uri = ServiceLocator.featureSwitch.isEmptyUrl(ak, true) ? null : Uri.parse(ak);
		PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
		// The caller's listener receives the controller's image events; animations stay off.
		builder.setControllerListener(listener);
		builder.setOldController(view.getController());
		builder.setAutoPlayAnimations(false);
		setRequestUri(uri, builder);
		view.setController(builder.build());
		return true;
	}

	public static boolean setUrlWithAutoPlayListener(SimpleDraweeView view, String ak) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{view, ak}, null, changeQuickRedirect, true, 16728, new Class[]{SimpleDraweeView.class, String.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// The LoadListener variant's hook is checked next with a null listener.
		PatchProxyResult listenerResult = PatchProxy.proxy(new Object[]{view, ak, null}, null, changeQuickRedirect, true, 16729, new Class[]{SimpleDraweeView.class, String.class, LoadListener.class}, Boolean.TYPE);
		if (listenerResult.isSupported) {
			return (Boolean) listenerResult.result;
		}
		if (view != null) {
			Uri uri = ServiceLocator.featureSwitch.isEmptyUrl(ak, true) ? null : Uri.parse(ak);
			PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
			// Each call attaches a new ImageListener bound to this view and plays animations.
			builder.setControllerListener(new ImageListener(view));
			builder.setOldController(view.getController());
			builder.setAutoPlayAnimations(true);
			setRequestUri(uri, builder);
			view.setController(builder.build());
			return true;
		}
		return false;
	}

	/* Methods for setting Uri with various scenarios. */

	public static void setMultiUri(SimpleDraweeView view, String ak1, String ak2) {
		if (PatchProxy.proxy(new Object[]{view, ak1, ak2}, null, changeQuickRedirect, true, 16732, new Class[]{SimpleDraweeView.class, String.class, String.class}, Void.TYPE).isSupported || view == null) {
			return;
		}
		String s1 = ServiceLocator.featureSwitch.isEmptyUrl(ak1, true) ? null : "file://" + ak1;
		String s2 = ServiceLocator.featureSwitch.isEmptyUrl(ak2, true) ? null : ak2;
		Uri uri1 = (s1 != null) ? Uri.parse(s1) : null;
		Uri uri2 = (s2 != null) ? Uri.parse(s2) : null;
		// Order matters: Fresco shows the first available request in the array, so the local file
		// wins over ak2. The true flag makes it check the caches for every request before fetching
		// any.
		ImageRequest[] imageRequests = {ImageRequest.fromUri(uri1), ImageRequest.fromUri(uri2)};

		PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
		builder.setFirstAvailableImageRequests(imageRequests, true) //
				.setOldController(view.getController()) //
				.setAutoPlayAnimations(false); //
		view.setController(builder.build());
	}

	/**
	 * Captures what the view currently draws and installs it as the hierarchy's placeholder.
	 * Returns false and clears the placeholder when no snapshot could be made.
	 */
	public static boolean showViewSnapshot(SimpleDraweeView view) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 16725, new Class[]{SimpleDraweeView.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		if (view == null) {
			return false;
		}
		GenericDraweeHierarchy hierarchy = view.getHierarchy();
		if (hierarchy == null) {
			return false;
		}
		// The drawing-cache flag is enabled only for the capture and then restored, so the view's
		// own setting ends up unchanged.
		boolean isDrawingCacheEnabled = view.isDrawingCacheEnabled();
		if (!isDrawingCacheEnabled) {
			view.setDrawingCacheEnabled(true);
		}
		view.buildDrawingCache();
		Bitmap drawerCache = view.getDrawingCache();
		Bitmap bitmap = null;
		if (drawerCache != null) {
			// Crops away padding: a 200×200 cache with 10px padding on each side yields a 180×180
			// bitmap starting at (10,10).
			bitmap = Bitmap.createBitmap(drawerCache, //
					view.getPaddingStart(), view.getPaddingTop(), //
					drawerCache.getWidth() - view.getPaddingStart() - view.getPaddingEnd(), //
					drawerCache.getHeight() - view.getPaddingTop() - view.getPaddingBottom());
		}
		if (!isDrawingCacheEnabled) {
			view.setDrawingCacheEnabled(false);
		}
		if (bitmap == null) {
			hierarchy.setPlaceholderImage(null);
			return false;
		}
		Resources resources = view.getResources();
		BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
		// The placeholder uses the actual image's scale type, so the snapshot is scaled the same
		// way as the image it stands in for.
		ScalingUtils.ScaleType scaleType = hierarchy.getActualImageScaleType();
		hierarchy.setPlaceholderImage(drawable, scaleType);
		return true;
	}
}
