/*
 * Sets up drag-to-reorder for a RecyclerView of selected images through ItemTouchHelper.
 * getMovementFlags picks the drag and swipe directions from the layout manager. onMove swaps two
 * entries in the PictureSelector's selectedImages list and tells its view about the move.
 * Long-press dragging and swiping stay off until a caller sets the two public flags. Every
 * override except the two flag getters first calls PatchProxy with changeQuickRedirect, and when
 * the result reports isSupported that result is used and the rest of the method is skipped.
 */
package com.ralsavex.takephoto.selectPic.Callback;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.vo.ImageViewVo;

import photo.select.PictureSelector;

import java.util.ArrayList;
import java.util.Collections;

public class RecyclerViewItemTouchHelpCallback extends ItemTouchHelper.Callback {
    /**
     * Static redirect handle passed to each PatchProxy.proxy call in this class; nothing here
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean longPressDragEnabled = false; // 是否允许长按拖拽
    public boolean itemSwipeEnabled = false; // 是否允许滑动
    /**
     * Only onMove uses this beyond a null check, and it casts it to PictureSelector.
     */
    public TouchActionListener listener;

    public RecyclerViewItemTouchHelpCallback(TouchActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // When the redirect is supported, its int result replaces the flags computed below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{recyclerView, viewHolder},
                this, changeQuickRedirect,false,13599,
                new Class[]{RecyclerView.class,RecyclerView.ViewHolder.class},int.class);
        if(proxy.isSupported){
            return (int)proxy.result;
        }
        // The grid test must come before the linear one because GridLayoutManager extends
        // LinearLayoutManager; in the other order, grids would get linear flags.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) { // 网格展示方式
            // The swipe flags passed are 0, so a grid item never swipes even when itemSwipeEnabled
            // is true.
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        } else if (layoutManager instanceof LinearLayoutManager) { // 线性展示方式
            final int linearDragFlagsHorizontal = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            final int linearDragFlagsVertical = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            int linearFlags;
            int swipeFlags;
            // Dragging follows the scroll axis and swiping the cross axis: a VERTICAL list drags
            // UP|DOWN and swipes LEFT|RIGHT.
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                linearFlags = linearDragFlagsHorizontal;
                swipeFlags = linearDragFlagsVertical;
            } else if (orientation == LinearLayoutManager.VERTICAL) {
                linearFlags = linearDragFlagsVertical;
                swipeFlags = linearDragFlagsHorizontal;
            } else {
                // Any other orientation value allows no movement at all.
                linearFlags = 0;
                swipeFlags = 0;
            }

            return makeMovementFlags(linearFlags, swipeFlags);
        }

        // A layout manager that is neither grid nor linear gets 0, so its items can be neither
        // dragged nor swiped.
        return 0;
    }


    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return itemSwipeEnabled;
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                        int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{recyclerView, viewHolder, new Integer(fromPos), target,new Integer(toPos),new Integer(x),new Integer(y)},
                this, changeQuickRedirect,false,13598,
                new Class[]{RecyclerView.class,RecyclerView.ViewHolder.class,int.class,RecyclerView.ViewHolder.class,int.class,int.class,int.class}, void.class);
        if(proxy.isSupported){
            return;
        }
        // The base implementation adjusts the layout so the moved item stays placed after the data
        // swap.
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        if (listener != null) {
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewHolder,new Integer(actionState)},
                this, changeQuickRedirect,false,13597,
                new Class[]{RecyclerView.ViewHolder.class,int.class}, void.class);
        if(proxy.isSupported){
            return;
        }
        // actionState tells whether a drag, a swipe or idle has begun; only the base handling runs
        // here.
        super.onSelectedChanged(viewHolder, actionState);
        if (listener != null) {
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{recyclerView, source,target},
                this, changeQuickRedirect,false,13600,
                new Class[]{RecyclerView.class,RecyclerView.ViewHolder.class,RecyclerView.ViewHolder.class},boolean.class);
        if(proxy.isSupported){
            return (boolean)proxy.result;
        }
        // The listener must be a PictureSelector, because any other implementation
        // fails at the cast below. Without a listener the move is refused and the item snaps back.
        if (listener != null) {
            // Adapter positions are read before the swap, so both index selectedImages in the
            // order the adapter currently shows.
            int fromPosition = source.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            PictureSelector touchListener = (PictureSelector) listener;
            // A second redirect, keyed on PictureSelector's own changeQuickRedirect, can decide
            // the move, and its boolean is returned as the answer.
            PatchProxyResult moveProxy = PatchProxy.proxy(new Object[]{new Integer(fromPosition), new Integer(toPosition)},
                    touchListener, PictureSelector.changeQuickRedirect, false, 14133,
                    new Class[]{int.class, int.class}, boolean.class);
            if (moveProxy.isSupported) {
                return (boolean) moveProxy.result;
            }
            // 交换数据并通知列表项移动
            ArrayList<ImageViewVo> imageList = touchListener.selectedImages;
            if (imageList != null) {
                // Example: dragging item 0 onto item 2 swaps entries 0 and 2, then
                // updateProgress(0, 2) updates the view; returning true tells ItemTouchHelper the
                // move took place, so it goes on to call onMoved.
                Collections.swap(imageList, fromPosition, toPosition);
                touchListener.view.updateProgress(fromPosition, toPosition);
                return true;
            }
            // A null image list refuses the move.
            return false;
        } else {
            return false;
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewHolder,new Integer(direction)},
                this, changeQuickRedirect,false,13601,
                new Class[]{RecyclerView.ViewHolder.class,int.class}, void.class);
        // Unless the redirect handles it, a swipe changes no data.
        if(proxy.isSupported){
            return;
        }
    }

    /**
     * Declares no methods; the constructor accepts any implementation.
     */
    public interface TouchActionListener {


    }
}
