/*
 * Presents a list of folders inside a picker. createView inflates the layout, colours the title
 * bar for the light theme, fills a RecyclerView through a FolderAdapter, slides the list in from
 * the top and then registers with the event bus. A MarkerEvent slides the list out again, drops
 * the DataHolder and posts a DefaultEvent. pause undoes the bus registration, and close only
 * clears the holder's dismiss action. createView, pause, close, onClick, onEventMainThread and
 * doRealRender each ask PatchProxy first and return early when it reports the call as supported.
 */
package app.media.picker;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.takephoto.selectPic.adapter.FolderAdapter;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.vo.ImageViewVo;

import app.picker.ui.AnimRes;
import app.picker.ui.ColorRes2;
import app.picker.ui.LayoutRes;
import app.picker.ui.ModelBinder;
import app.picker.ui.Presenter;
import app.picker.ui.ResIds;
import app.picker.ui.SelectionListener;
import app.event.DefaultEvent;
import app.event.EventBusHelper;
import app.event.MarkerEvent;
import app.media3.AppResources;
import app.service.ServiceRegistry;
import app.dialog.dismiss.DataHolder;

import java.util.List;

@NBSInstrumented
public class FolderView implements Presenter, ModelBinder,
    FolderAdapter.FolderClickListener, View.OnClickListener {

    /**
     * Static redirect that each PatchProxy.proxy call in this class receives, together with a
     * per-method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindModel(@Nullable Object model) {
        // The cast is unchecked, so a non-null model that is not a DataHolder throws
        // ClassCastException; a null model is accepted and leaves close with nothing to clear.
        this.holder = (DataHolder) model;
    }

    @Override
    public View createView(View container) {

        // A supported result replaces all of the view construction, so no rendering or bus
        // registration happens on that path.
        PatchProxyResult _P = PatchProxy.proxy(new Object[]{container}, this
                , changeQuickRedirect, false, 14081, new Class[]{View.class}, View.class);
        if (_P.isSupported) {
            return (View) _P.result;
        }

        // 创建视图
        rootView = LayoutInflater.from(container.getContext())
                .inflate(LayoutRes.folder_select_layout, (ViewGroup) container, false);
        // The layout was inflated with attachToRoot false, so the caller decides where the
        // returned root goes; a click on the title bar reaches onClick.
        titleView = rootView.findViewById(ResIds.title);
        titleView.setOnClickListener(this);
        titleText = (ZZTextView) rootView.findViewById(ResIds.common_picture_select_title_text);
        // Colours are overridden only for the light theme; otherwise the layout's own styling
        // stays.
        if (this.lightTheme) {
            titleView.setBackgroundColor(Color.WHITE);
            titleText.setTextColor(ServiceRegistry.getResourceProvider().getColor(ColorRes2.colorTextFirst));
        }

        recyclerView = (RecyclerView) rootView.findViewById(ResIds.rv_folder_layout);
        // recyclerView must be assigned before this call, because doRealRender returns early when
        // it is null.
        doRealRender();
        // Registration lets onEventMainThread receive MarkerEvent; pause removes it.
        EventBusHelper.register2(this);
        return this.rootView;
    }

    /**
     * The lists are stored, not copied, and doRealRender hands them to the adapter unchanged; a
     * null folderNames leaves the list unfilled.
     */
    public FolderView(boolean lightTheme, List<String> folderNames
            , List<ImageViewVo> images, SelectionListener listener) {
        this.lightTheme = lightTheme;
        this.folderNames = folderNames;
        this.images = images;
        this.listener = listener;
    }

    public DataHolder holder;
    public View rootView;
    public boolean lightTheme;

    public View titleView;
    public ZZTextView titleText;
    public RecyclerView recyclerView;
    public FolderAdapter adapter;
    public List<String> folderNames;
    public List<ImageViewVo> images;
    public SelectionListener listener;

    @Override
    public void start() {
        // not use.
    }

    @Override
    public void pause() {

        // Undoes the register2 call from createView, so later MarkerEvents no longer reach this
        // instance.
        if (PatchProxy.proxy(new Object[0], this
                , changeQuickRedirect, false, 14084, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        EventBusHelper.unregister2(this);
    }

    @Override
    public void close() {

        if (PatchProxy.proxy(new Object[0], this
                , changeQuickRedirect, false, 14083, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Reading the field once into a local keeps the null check and the call on the same
        // object, even if onEventMainThread sets holder to null.
        DataHolder currentHolder = holder;
        if (currentHolder != null) {
            currentHolder.setDismissAction(null);
        }
    }

    @Override
    public void onClick(View view) {
        // The enter and exit instrumentation calls bracket every path, including the early return.
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this
                , changeQuickRedirect, false, 14086, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        int id = view.getId();
        // Only the title bar, wired in createView, triggers close; clicks with other ids are only
        // tracked.
        if (id == ResIds.title) {
            close();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void onEventMainThread(MarkerEvent event) {

        if (PatchProxy.proxy(new Object[]{event}, this
                , changeQuickRedirect, false, 14085, new Class[]{MarkerEvent.class}, Void.TYPE).isSupported) {
            return;
        }

        // Before createView has run there is no list to animate, so the event is ignored
        // completely and holder is kept.
        if (recyclerView == null) {
            return;
        }

        // A slide-in that is still running is cancelled first, so the two animations do not
        // overlap.
        if (recyclerView.getAnimation() != null) {
            recyclerView.getAnimation().cancel();
        }
        Animation outAnima = AnimationUtils
                .loadAnimation(AppResources.appContext, AnimRes.slide_out_to_top);
        recyclerView.startAnimation(outAnima);
        // Fill-after keeps the list in its slid-out position once the animation ends.
        outAnima.setFillAfter(true);
        // Clearing holder turns a later close into a no-op; DefaultEvent is posted afterwards to
        // reach other subscribers.
        holder = null;
        EventBusHelper.post(new DefaultEvent());
    }

    /**
     * Binds the folder data to the list and plays the slide-in animation.
     */
    private void doRealRender() {

        if (PatchProxy.proxy(new Object[0], this
                , changeQuickRedirect, false, 14082, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if(recyclerView == null){
            return;
        }
        // Cancelling an earlier animation and forcing VISIBLE resets a list left slid out by the
        // fill-after in onEventMainThread.
        if (recyclerView.getAnimation() != null) {
            recyclerView.getAnimation().cancel();
        }
        recyclerView.setVisibility(View.VISIBLE);
        if (folderNames == null || recyclerView == null) {
            return;
        }
        // The adapter is created once and reused; later calls only swap in the data and refresh
        // it.
        if (adapter == null) {
            adapter = new FolderAdapter();
            recyclerView.setAdapter(adapter);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(AppResources.appContext));
        adapter.folderNames = folderNames;
        adapter.images = images;
        adapter.notifyDataSetChanged();
        // Registering this view as the listener sends folder clicks from the adapter back here.
        adapter.listener = this;
        // The cast requires the slide_in_from_top resource to define a translate animation; any
        // other kind throws ClassCastException.
        TranslateAnimation anim = (TranslateAnimation) AnimationUtils
                .loadAnimation(AppResources.appContext, AnimRes.slide_in_from_top);
        recyclerView.startAnimation(anim);
        anim.setFillAfter(true);
    }
}
