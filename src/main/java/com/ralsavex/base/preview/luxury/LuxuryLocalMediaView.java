/*
 * A full-screen fragment that pages through allMedia with a selectable subset and fades in on
 * creation and out on destruction. createView builds the pager from the layout and hands it the
 * lists, mode and listeners. Page changes and onStart/onStop bracket timed spans that
 * reportVideoShowTime reports for video items. A long press on an image opens a one-entry bottom
 * menu that asks for storage permission before saving. The settings and both lists survive
 * recreation as Gson JSON strings in the saved-state bundle.
 */
package com.ralsavex.base.preview.luxury;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.imagepreviewer.common.MediaViewStatusBarHandler;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.base.preview.VideoCacheView;
import com.ralsavex.uilib.vo.MediaVo;
import com.ralsavex.uilib.vo.VideoVo;

import g.i.a.a.u0;
import app.base.R;
import app.base.preview.TraceUtil;
import app.preview.pager.PagerCallback;
import app.base.preview.pager.LegoClient;
import app.service.DeviceUtil;
import app.core.device.impl.DeviceServices;
import app.permission.request.PermissionHelper;
import app.permission.request.PermissionItem;
import app.permission.request.PermissionRequest2;
import app.core.permission.request.scene.config.PermissionSceneConfig;
import app.core.permission.request.scene.config.PermissionUsageScenes;
import app.permission.scene.PermissionDescriptionBuilder;
import app.dialog.registry.DialogArgs;
import app.dialog.registry.DialogConfig;
import app.ui.dialog.event.PictureEvent;
import app.ui.dialog.builder.DialogBuilder;
import app.ui.dialog.builder.BaseEventListener;
import app.image.listener.ImageSaveHandler;
import app.image.listener.ProgressCallback;
import app.ui.statusbar.StatusBarUtil;
import app.service.ServiceLocator;
import app.log.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import o.j.e_2;
import o.k.a.m_2;
import o.k.d.j_2;

/**
 * 物品浏览组件
 *
 */
@NBSInstrumented
public class LuxuryLocalMediaView extends BaseFragment implements View.OnClickListener, ProgressCallback {

	/**
	 * Comes from the layout in createView, or from showPageView when still null. dismiss sets it
	 * to null, after which pauseVideo and resumeVideo skip all player work.
	 */
	private LuxuryLocalMediaPager pager;

	/**
	 * 是否隐藏
	 */
	private boolean isDismissed = false;

	/**
	 * These list objects are passed to the pager by reference. resetValues refills them in place,
	 * so the pager gets restored content only because restoring runs before createView.
	 */
	List<MediaVo> allMedia = new ArrayList<>();
	List<MediaVo> selectedMedia = new ArrayList<>();
	/**
	 * Defaults to 0 here, but a restored bundle with no "size" entry yields 1.
	 */
	int maxSize = 0;
	String fromSource;
	/**
	 * Passed to pager.setMode; resetValues falls back to the same literal.
	 */
	String mode = "SELECT_MODE";

	/**
	 * Indexes both allMedia and the pager's item view list. Only onPageSelected changes it, so it
	 * is 0 until the user swipes.
	 */
	int currentPosition;
	/**
	 * Set from the long-pressed position before the save menu opens.
	 */
	MediaVo currentMedia;

	private ImageSaveHandler handler;

	/**
	 * Millisecond timestamps. lastPageStartTime marks the start of the current span (onStart or a
	 * page selection), and pageEnterTime its end.
	 */
	private long pageEnterTime;
	private long lastPageStartTime;

	private View rootView;

	/**
	 * 获取页码变化Listener
	 *
	 * @return 页码变化Listener
	 */
	private @NonNull ViewPager.OnPageChangeListener getPageChangeListener() {
		// Only onPageSelected does work: it closes the timing span for the item being left and
		// opens one for the new item.
		return new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				pageEnterTime = Calendar.getInstance().getTimeInMillis();
				// currentPosition still holds the previous index here, so this duration goes with
				// the item being left. For example, a start at 10,000 ms and a selection at 14,500
				// ms report 4,500.
				reportVideoShowTime(pageEnterTime - lastPageStartTime);
				// Must come after the report, or the duration would be credited to the new item
				// instead of the one shown during it.
				currentPosition = position;
				lastPageStartTime = Calendar.getInstance().getTimeInMillis();
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		};
	}

	/**
	 * 退出
	 */
	public void dismiss() {
		// onDestroyView also sets the flag, so a dismiss after the view is gone does nothing.
		if (isDismissed == true) {
			return;
		}

		MediaVo tmp = ServiceLocator.listUtil().getItem(allMedia, currentPosition);
		//停止播放
		pauseVideo();

		// Set before popping so repeated back clicks during the pop return early.
		isDismissed = true;
		pager = null;

		try {
			// popBackStack throws IllegalStateException once the activity state is saved. The
			// fallback removes this fragment with commitAllowingStateLoss, which accepts that
			// loss.
			getFragmentManager().popBackStack();
		} catch (IllegalStateException e) {
			Logger.error(30, e.toString());
			try {
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				transaction.remove(this);
				transaction.commitAllowingStateLoss();
				resumeVideo();
			} catch (Exception e2) {
				Logger.error(30, e2.toString());
			}
		}

	}

	@Override
	public void onClick(View v) {
		AutoTrackClick.INSTANCE.autoTrackOnClick(v);
		// Both the pager's back button and any other click routed here close the viewer.
		dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracingInFragment(getClass().getName());
		super.onCreate(savedInstanceState);
		getLifecycle().addObserver(new MediaViewStatusBarHandler());
		Logger.info("LuxuryLocalMediaViewEmbedded onCreate");
		NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
	}

	/**
	 * 获取Handler
	 *
	 * @return Handler
	 */
	private ImageSaveHandler getHandler() {
		// Created lazily on the main looper, so messages from loadMediaAsync are handled on the UI
		// thread. onDestroyView drops it, and the next call builds a fresh one.
		if (handler == null) {
			handler = new ImageSaveHandler(Looper.getMainLooper());
		}
		return handler;
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
				"com.ralsavex.base.preview.luxury.LuxuryLocalMediaView", container);
		// Restores the fields before createView runs, so the pager receives the restored lists and
		// mode.
		if (savedInstanceState != null) {
			resetValues(savedInstanceState);
		}
		hideKeyBoard();
		View view = createView(inflater, container);
		rootView = view;
		NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
				"com.ralsavex.base.preview.luxury.LuxuryLocalMediaView");
		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		rootView = view;
		// The argument is not read by showPageView.
		showPageView(0);
	}

	/**
	 * 展示界面
	 *
	 * @param isTransparentHeader 下标
	 */
	private void showPageView(int isTransparentHeader) {
		// Normally the pager already exists from createView; this branch builds one in code with
		// no layout parent.
		if (pager == null) {
			pager = new LuxuryLocalMediaPager(getActivity(), null);
			pager.setFirstPosition(0);
		}
		pager.setImagePosition(0);
		View root = rootView;
		root.startAnimation(getShowAnimation());
		// The padding here comes from getTopPadding, while createView uses StatusBarUtil's status
		// bar height.
		if (((DeviceUtil) DeviceServices.statusBarChecker).needsTopPadding(getActivity())) {
			pager.setPadding(0, ((DeviceUtil) DeviceServices.statusBarChecker).getTopPadding(), 0, 0);
		}

	}

	/**
	 * 隐藏软键盘
	 */
	private void hideKeyBoard() {
		Activity activity = getActivity();
		// Without a live activity there is no focus view or window token to use.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		View focusView = activity.getCurrentFocus();
		if (focusView != null) {
			InputMethodManager m = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard only while the input method is active for the focused view.
			if (m != null && m.isActive()) {
				m.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
			}
		}
	}

	/**
	 * 创建界面
	 *
	 * @param inflater  layout
	 * @param container 容器
	 * @return View
	 */
	private View createView(LayoutInflater inflater, ViewGroup container) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		FrameLayout view = (FrameLayout) inflater.inflate(R.layout.base_page_view_luxury_local_media, container, false);
		view.setBackgroundColor(Color.BLACK);
		pager = view.findViewById(R.id.luxury_local_media_pager);

		pager.setFirstPosition(0);
		pager.setInitVideoPosition(0);
		if (((DeviceUtil) DeviceServices.statusBarChecker).needsTopPadding(getActivity())) {
			pager.setPadding(0, StatusBarUtil.getStatusBarHeight(), 0, 0);
		}
		pager.setMode(mode);
		pager.setData(allMedia, selectedMedia, maxSize);
		pager.setLuxuryTabVo(null);
		pager.setMediaDescription(null);
		pager.setTransparentHeader(false);
		pager.setOnBackClickListener(this);
		// This fragment is the long-click listener, so onProgress receives the long-pressed
		// position.
		pager.setOnDismissListener(new PagerCallback(this));
		pager.setImageLongClickListener(this);
		pager.setOnPageChangeListener(getPageChangeListener());
		return view;
	}

	/**
	 * 显示动画
	 *
	 * @return Animation
	 */
	private Animation getShowAnimation() {
		return getAnimation(0f, 1f, false);
	}

	private Animation getAnimation(float startAlpha, float endAlpha, boolean fillAfter) {
		AlphaAnimation alphaAnimation = new AlphaAnimation(startAlpha, endAlpha);
		// Both the show and hide fades last 300 ms.
		alphaAnimation.setDuration(300);
		if (fillAfter) {
			// fillAfter keeps the hidden view at alpha 0 until the delayed removal detaches it.
			alphaAnimation.setFillAfter(true);
		}
		return alphaAnimation;
	}

	@Override
	public void onDestroyView() {
		if (handler != null) {
			handler = null;
		}

		// Re-applies the immersive status bar for host activities that ask for it once this
		// full-screen view goes away.
		if (getActivity() instanceof BaseActivity) {
			BaseActivity activity = (BaseActivity) getActivity();
			if (activity.isNeedImmersionStatusBar()) {
				StatusBarUtil.setImmersionStatusBar(activity);
			}
		}

		View root = rootView;

		root.startAnimation(getHideAnimation());
		// The delay equals the hide animation's 300 ms, so the view is removed only after it has
		// faded. The runnable reads the rootView field, not the local.
		root.postDelayed(new Runnable() {
			@Override
			public void run() {
				pauseVideo();
				ViewGroup parent = (ViewGroup) rootView.getParent();
				if (parent != null) {
					parent.removeView(rootView);
				}
			}
		}, getHideAnimation().getDuration());

		// Marks the viewer as closed so a later dismiss returns at once.
		isDismissed = true;
		super.onDestroyView();
	}

	/**
	 * 隐藏动画
	 *
	 * @return Animation
	 */
	private Animation getHideAnimation() {
		return getAnimation(1f, 0f, true);
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		keepValues(outState);
	}

	/**
	 * 保持变量
	 *
	 * @param bundle 保存的bundle
	 */
	private void keepValues(@NonNull Bundle bundle) {
		// These keys ("size", "from", "mode", "allData", "selData") must match those read in
		// resetValues.
		bundle.putInt("size", maxSize);
		bundle.putString("from", fromSource);
		bundle.putString("mode", mode);

		Gson gson = new Gson();
		try {
			if (allMedia != null) {
				ArrayList<String> jsonStringList = new ArrayList<>();
				for(MediaVo mediaVo : allMedia) {
					if (mediaVo == null) {
						continue;
					}
					// Only String or VideoVo content is kept. For example, three items whose
					// middle one holds other content save as two strings, so restored positions
					// shift.
					if (mediaVo.getContent() instanceof String || mediaVo.getContent() instanceof VideoVo) {
						jsonStringList.add(gson.toJson(mediaVo));
					}
				}
				bundle.putStringArrayList("allData", jsonStringList);
			}

			if (selectedMedia != null) {
				ArrayList<String> jsonStringList = new ArrayList<>();
				for(MediaVo mediaVo : selectedMedia) {
					if (mediaVo == null) {
						continue;
					}
					if (mediaVo.getContent() instanceof String || mediaVo.getContent() instanceof VideoVo) {
						jsonStringList.add(gson.toJson(mediaVo));
					}
				}

				bundle.putStringArrayList("selData", jsonStringList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 恢复变量
	 *
	 * @param bundle 保存的bundle
	 */
	private void resetValues(@NonNull Bundle bundle) {

		// Each default applies only when its key is missing from the bundle.
		maxSize = bundle.getInt("size", 1);
		fromSource = bundle.getString("from", "");
		mode = bundle.getString("mode", "SELECT_MODE");

		Gson gson = new Gson();
		try {
			//先清空数据
			allMedia.clear();
			// A missing list leaves allMedia empty, because it was cleared first.
			ArrayList<String> jsonStringList = bundle.getStringArrayList("allData");
			if (jsonStringList != null) {
				for(String json: jsonStringList) {
					allMedia.add(gson.fromJson(json, MediaVo.class));
				}
			}

			selectedMedia.clear();
			// If parsing "allData" fails, this step is never reached, and selectedMedia keeps its
			// previous content.
			jsonStringList = bundle.getStringArrayList("selData");
			if (jsonStringList != null) {
				for(String json: jsonStringList) {
					selectedMedia.add(gson.fromJson(json, MediaVo.class));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
				"com.ralsavex.base.preview.luxury.LuxuryLocalMediaView", this);
		super.onStart();
        // Opens the timing span for the current item; onStop closes it.
        lastPageStartTime = Calendar.getInstance().getTimeInMillis();
		NBSFragmentSession.fragmentStartEnd(getClass().getName(),
				"com.ralsavex.base.preview.luxury.LuxuryLocalMediaView");
	}

	@Override
	public void onStop() {
		super.onStop();

		//停止播放
		pauseVideo();
		// Reports the time since onStart or the last page change for the item on screen when the
		// fragment stops.
		pageEnterTime = Calendar.getInstance().getTimeInMillis();
		reportVideoShowTime(pageEnterTime - lastPageStartTime);
	}

	/**
	 * 长按图片，弹出保存图片菜单
	 */
	@Override
	public void onProgress(int position) {
		// The position is the index the pager passes to its long-click listener.
		if (allMedia != null) {
			currentMedia = allMedia.get(position);
		}
		// The menu has a single entry, so only event position 0 is meaningful.
		String[] dialogModel = new String[]{"保存图片"};
		DialogBuilder builder = DialogBuilder.obtain();
		builder.dialogType = "BottomSingleSelectMenuDialog";
		DialogArgs args = new DialogArgs();
		args.data = dialogModel;
		builder.args = args;
		DialogConfig config = new DialogConfig();
		config.cancelable = true;
		config.position = 1;
		builder.config = config;
		builder.listener = new BaseEventListener<PictureEvent>() {

					@Override
					public void onEvent(PictureEvent event) {
						if (event == null) {
							return;
						}
						// Any position other than 0 is ignored.
						switch (event.position) {
							//保存图片
							case 0:
								savePhoto(getActivity());
								break;
						}
					}
				};
		builder.show(getFragmentManager());
	}

	/**
	 * 保存图片
	 *
	 * @param context 上下文
	 */
	private void savePhoto(final FragmentActivity context) {
		// getActivity returns null once the fragment is detached; then nothing is requested.
		if (context == null) {
			return;
		}
		// Asks for WRITE_EXTERNAL_STORAGE with a description built from the storage scene config.
		// LegoClient receives the result with this fragment and the activity.
		PermissionRequest2 permissionRequest = PermissionRequest2.obtain().setUsageScene(PermissionUsageScenes.SAVE_PICTURE)
				.addPermission(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, PermissionDescriptionBuilder.generateDescription(PermissionSceneConfig.STORAGE.description, "浏览图片")));
		PermissionHelper.INSTANCE.requestPermissions(context, permissionRequest, new LegoClient(this, context));

	}

	/**
	 * Carries path and data into the save step; what holds the result code that is sent on as the
	 * message's what.
	 */
	private static class MediaLoadResult {
		int what;
		String path;
		String data;
	}

	/**
	 * 媒体对象异步载入
	 *
	 * @param mediaLoadResult 媒体对象异步载入处理数据
	 */
	private void loadMediaAsync(final MediaLoadResult mediaLoadResult) {

		o.a observable = new j_2<>(mediaLoadResult);
		observable
				.c(new m_2<>(new e_2<MediaLoadResult, MediaLoadResult>() {
					@Override
					public MediaLoadResult call(MediaLoadResult mediaLoadResult) {
						// Stores the save result code in what, and the same object travels on to
						// the success callback.
						mediaLoadResult.what = ServiceLocator.imageUtil().save(mediaLoadResult.path, mediaLoadResult.data);
						return mediaLoadResult;
					}
				}))
				.i(o.n.a.c())
				.d(o.h.c.a.a())
				.h(new o.j.b_2<MediaLoadResult>() {
					@Override
					public void call(MediaLoadResult mediaLoadResult) {
						// The message carries the save code as what and the data string as obj.
						Message message = getHandler().obtainMessage();
						message.what = mediaLoadResult.what;
						message.obj = mediaLoadResult.data;
						getHandler().sendMessage(message);
					}
				}, new o.j.b_2<Throwable>() {

					@Override
					public void call(Throwable throwable) {
						Message message = getHandler().obtainMessage();
						// Errors are sent as what = -1 with obj left unset.
						message.what = -1;
						getHandler().sendMessage(message);
					}
				});
	}

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }

    /**
     * 判断图片是否存在
     *
     * @param picUrl 图片地址
     * @return true为存在
     */
    private boolean isFileExists(String picUrl) {
        // Empty or null paths count as missing without querying the file utility.
        if (TextUtils.isEmpty(picUrl)) {
            return false;
        }

        if (ServiceLocator.fileUtil().exists(picUrl) == true) {
            return true;
        }

        return false;
    }

    /**
     * 暂停视频播放
     */
    private void pauseVideo() {
        // A local copy keeps the null check and the later use consistent within this call.
        LuxuryLocalMediaPager pager = this.pager;
        View view = null;
        if (pager != null) {
            //注意取当前View
            VideoCacheView videoLayout = (VideoCacheView) pager.getItemViewList().get(currentPosition);
            if (videoLayout != null) {
                view = (videoLayout).getView();
                final PlayerView playerView = view.findViewById(R.id.video_player_view);
                // Calls r(false) only when the player is a u0; other players are left alone.
                if (playerView != null && playerView.getPlayer() instanceof u0) {
                    ((u0) playerView.getPlayer()).r(false);
                }
            }
        }
    }

    /**
     * 开始视频播放
     */
    private void resumeVideo() {
        LuxuryLocalMediaPager pager = this.pager;
        View view = null;
        if (pager != null) {
            VideoCacheView videoLayout = (VideoCacheView) pager.getItemViewList().get(currentPosition);
            if (videoLayout != null) {
                view = videoLayout.getView();
                final PlayerView playerView = view.findViewById(R.id.video_player_view);
                // Calls L() under the same u0 check as pauseVideo.
                if (playerView != null && playerView.getPlayer() instanceof u0) {
                    ((u0) playerView.getPlayer()).L();
                }
            }
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.ralsavex.base.preview.luxury.LuxuryLocalMediaView");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.ralsavex.base.preview.luxury.LuxuryLocalMediaView");
    }

    /**
     * 上报视频展示埋点
     *
     * @param showTime 展示时长
     */
    private void reportVideoShowTime(long showTime) {
        MediaVo vo = ServiceLocator.listUtil().getItem(allMedia, currentPosition);
        // Only entries of type 1 whose content is a VideoVo are reported.
        if (vo != null && vo.getType() == 1 && (vo.getContent() instanceof VideoVo)) {
            // Sends the video URL and the span length in milliseconds as strings under
            // "pageVideoPre"/"videoShowTime".
            TraceUtil.trace("pageVideoPre", "videoShowTime", "videoUrl", ((VideoVo) vo.getContent()).getVideoUrl()
                    , "showTime", String.valueOf(showTime));

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
