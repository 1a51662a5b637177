/*
 * Shows a horizontally scrolling row of text tabs, one inflated view per TabItem, and paints a
 * rounded indicator bar centred under the current tab. setTabs builds or refreshes the tab views
 * in tabContainer, then waits for the next layout pass to scroll the current tab into view.
 * selectTab moves the highlight and currentItem together, and onDraw reads currentItem and that
 * child's bounds to place the indicator. Sizes start as dp defaults, are turned into pixels in the
 * constructor and can then be overridden by XML attributes; currentItem is kept across state
 * saving through SavedState.
 */
package com.ralsavex.base.imagepreviewer.luxury;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.log.base.res.Ids;
import app.log.base.res.Layouts;
import app.log.base.res.Styleables;
import app.imagepreview.luxury.TabClickListener;
import app.service.ServiceLocator;

import java.util.List;
import java.util.Locale;

/**
 * Horizontally scrolling tab strip that draws an indicator under the selected tab.
 */
public class LuxuryTabView extends HorizontalScrollView {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Index of the highlighted tab; setTabs clamps it into range, selectTab moves it, and onDraw
	 * places the indicator under it.
	 */
	public int currentItem = 0;

	// default scroll offset for a tab in dp
	public int tabWidth = 52;
	/**
	 * 标签左右内边距
	 */
	public int tabPadding = 12;

	// default height for the indicator in dp
	public int indicatorHeight = 3;
	// default width for the indicator in dp
	public int indicatorWidth = 15;

	/**
	 * 指示器底部外边距
	 */
	public int indicatorMarginBottom = 2;

	/**
	 * 标签文字的大小
	 */
	public int tabTextSelSize = 20;
	/**
	 * Unselected text size, in dp like tabTextSelSize; both are applied with COMPLEX_UNIT_DIP
	 * rather than converted to pixels.
	 */
	public int tabTextUnSelSize = 14;

	/**
	 * 标签文字颜色
	 */
	public int selectedTextColor = Color.BLACK;
	public int unselectedTextColor = Color.GRAY;
	/**
	 * 标签容器
	 */
	public LinearLayout tabContainer;
	/**
	 * Fill paint for the indicator; its colour comes from the indicatorColor attribute, and a
	 * colour of 0 makes onDraw skip the indicator.
	 */
	public Paint indicatorPaint;
	/**
	 * Reused by every onDraw call, so drawing allocates no new rectangle.
	 */
	public final RectF indicatorRect = new RectF();
	/**
	 * When true, selected tabs turn bold and unselected ones normal; when false the typeface is
	 * left as the layout sets it.
	 */
	public boolean bold = true;

	/**
	 * Last view passed to highlightTab; selectTab resets this view's style before it highlights
	 * the next one.
	 */
	public View selectedView;
	public TabCallback callback;
	/**
	 * One params object shared by every tab added in setTabs, so any change made to it applies to
	 * all tabs that hold it.
	 */
	public LinearLayout.LayoutParams tabItemLayoutParams;

	/**
	 * Number of tabs from the last setTabs call; 0 makes scrollToChild and onDraw return early.
	 */
	public int tabCount;
	/**
	 * When true, highlightTab and setTabUnSelect leave the text colour alone and change only size
	 * and weight.
	 */
	public boolean ignoreTextColor = false;
	public Locale locale;

	public int getTabOffset() {
		// Returning -1 makes getScrollOffset fall back to tabWidth; only a value above 0 from an
		// override replaces it.
		return -1;
	}

	public void setTabPadding(int tabPadding) {
		// The value is in pixels, like the converted default; it only reaches tabs inflated after
		// this call, because setTabTextContent reads it while building a tab.
		this.tabPadding = tabPadding;
	}

	public interface TabCallback {
	}

	public interface TabItem {

		String getTabName();

		String getTitle();
	}

	public LuxuryTabView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LuxuryTabView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Stretches tabContainer to at least the viewport width when the tabs are fewer than fit
		// on screen.
		setFillViewport(true);
		// Makes sure onDraw runs, since it paints the indicator.
		setWillNotDraw(false);
		tabContainer = new LinearLayout(context);
		tabContainer.setOrientation(LinearLayout.HORIZONTAL);
		FrameLayout.LayoutParams ly = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		tabContainer.setLayoutParams(ly);
		addView(tabContainer);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The dp defaults become pixels before the attributes are read, so an absent attribute
		// falls back to the converted value; tabWidth 52 at density 3 becomes 156.
		tabWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabWidth, dm);
		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
		indicatorWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorWidth, dm);
		indicatorMarginBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorMarginBottom, dm);
		tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPadding, dm);

		TypedArray a = context.obtainStyledAttributes(attrs, Styleables.LuxuryTabView);
		// Falls back to a fixed default colour when the attribute is absent; an XML value of 0
		// hides the indicator.
		int indicatorColor = a.getColor(Styleables.LuxuryTabView_indicatorColor, 0xFFFF0000);
		indicatorMarginBottom = a.getDimensionPixelSize(Styleables.LuxuryTabView_indicatorMarginBottom, indicatorMarginBottom);
		tabPadding = a.getDimensionPixelSize(Styleables.LuxuryTabView_tabPaddingLeftRight, tabPadding);
		indicatorHeight = a.getDimensionPixelSize(Styleables.LuxuryTabView_indicatorHeight, indicatorHeight);
		indicatorWidth = a.getDimensionPixelSize(Styleables.LuxuryTabView_indicatorWidth, indicatorWidth);

		// The text sizes stay in dp, as callers set them (the pager sets 17 and 14), so the XML
		// pixel values are turned back into dp.
		tabTextSelSize = Math.round(a.getDimension(Styleables.LuxuryTabView_tabTextSelSize, tabTextSelSize * dm.density) / dm.density);
		// For example, 51px from XML at density 3 is stored as 17.
		tabTextUnSelSize = Math.round(a.getDimension(Styleables.LuxuryTabView_tabTextUnSelSize, tabTextUnSelSize * dm.density) / dm.density);

		selectedTextColor = a.getColor(Styleables.LuxuryTabView_indicatorSelTextColor, selectedTextColor);
		unselectedTextColor = a.getColor(Styleables.LuxuryTabView_indicatorUnSelTextColor, unselectedTextColor);
		ignoreTextColor = a.getBoolean(Styleables.LuxuryTabView_ignoreTextColor, false);
		// Released once all attributes are read; nothing reads from it afterwards.
		a.recycle();

		indicatorPaint = new Paint();
		indicatorPaint.setAntiAlias(true);
		indicatorPaint.setStyle(Paint.Style.FILL);
		indicatorPaint.setColor(indicatorColor);
		tabItemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// The field has no initializer, so in the constructor it is always null and takes the
		// configuration locale.
		if (locale == null) {
			locale = getResources().getConfiguration().locale;
		}
	}

	public void setTabs(List<? extends TabItem> tablist, String itemLabel) {
		if (PatchProxy.proxy(new Object[]{tablist, itemLabel}, this, changeQuickRedirect, false, 720, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// A null or empty list clears every tab view.
		if (tablist == null || tablist.size() == 0) {
			if (tabContainer != null) {
				tabContainer.removeAllViews();
			}
			// A count of 0 makes scrollToChild and onDraw skip their work for the empty strip.
			tabCount = 0;
			return;
		}
		tabCount = tablist.size();
		// Keeps currentItem inside the new range; for example, currentItem 4 with three tabs
		// becomes 2.
		if (currentItem >= tabCount) {
			currentItem = tabCount - 1;
		}
		tabContainer.setGravity(Gravity.LEFT);
		// When the count matches, only text and tags are refreshed, so the highlight, padding and
		// layout params of the existing views stay as they were.
		boolean notSameCount = tabCount != tabContainer.getChildCount();
		if (notSameCount) {
			tabContainer.removeAllViews();
			// insert
			for (int i = 0; i < tabCount; i++) {
				// A null item gets an empty title and name instead of failing.
				String title = ServiceLocator.listUtil.getItem(tablist, i) != null ? ((TabItem) ServiceLocator.listUtil.getItem(tablist, i)).getTitle() : "";
				String cateId = ServiceLocator.listUtil.getItem(tablist, i) != null ? ((TabItem) ServiceLocator.listUtil.getItem(tablist, i)).getTabName() : "";
				View tabView = getTabView(i, title, cateId, itemLabel);
				tabView.setTag(tablist.get(i));
			}
		} else {
			// update
			for (int i = 0; i < tabCount; i++) {
				// A missing TextView from getTabView is skipped rather than updated.
				TextView tv = getTabView(i);
				if (tv != null) {
					tv.setText((tablist.get(i)).getTitle());
					tv.setTag(tablist.get(i));
				}
			}
		}

		// Child positions are known only after layout, so scrolling to the current tab waits for
		// the next global layout.
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			@SuppressLint("NewApi")
			public void onGlobalLayout() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 737, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				// Removing the listener first makes it run once per setTabs call.
				getViewTreeObserver().removeOnGlobalLayoutListener(this);
				currentItem = LuxuryTabView.this.getCurrentItem();
				// An offset of 0 scrolls by the tab's left edge less the scroll offset.
				scrollToChild(currentItem, 0);
			}
		});
	}

	/**
	 * 初始化标签的布局并添加到标签容器
	 *
	 * @param position 索引
	 * @param title    标签文字
	 * @param cateId   分类文字
	 * @param dataFrom 传给点击监听的标签
	 * @return 布局
	 */
	private View getTabView(int position, String title, String cateId, String dataFrom) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), title, cateId, dataFrom}, this, changeQuickRedirect, false, 722, new Class[]{Integer.TYPE, String.class, String.class, String.class}, View.class);
		if (proxyResult.isSupported) {
			return (View) proxyResult.result;
		}
		// Inflated with attachToRoot false, so the container adds nothing here; addView below
		// inserts it at position with the shared tabItemLayoutParams.
		View v = LayoutInflater.from(getContext()).inflate(Layouts.image_previewer_original_tab, tabContainer, false);
		TextView tabTitle = v.findViewById(Ids.tv_title);
		setTabTextContent(tabTitle, title);
		v.setOnClickListener(new TabClickListener(this, position, dataFrom, cateId));
		// The tab at currentItem starts highlighted, which also records it as selectedView.
		boolean highlight = position == getCurrentItem();
		if (highlight) {
			this.highlightTab(v, position);
		} else {
			setTabUnSelect(v);
		}
		// Inserting at position works because setTabs adds tabs in index order from 0 after
		// clearing the container.
		tabContainer.addView(v, position, tabItemLayoutParams);
		return v;
	}

	@Nullable
	public TextView getTabView(int index) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 731, new Class[]{Integer.TYPE}, TextView.class);
		if (proxyResult.isSupported) {
			return (TextView) proxyResult.result;
		}
		// getChildAt returns null for an index out of range, so this method returns null instead
		// of throwing.
		View tabView = getChildAtRaw(index);
		if (tabView != null) {
			return tabView.findViewById(Ids.tv_title);
		}
		return null;
	}

	private void setTabTextContent(TextView tabTitle, String title) {
		if (PatchProxy.proxy(new Object[]{tabTitle, title}, this, changeQuickRedirect, false, 725, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		tabTitle.setText(title);
		tabTitle.setGravity(Gravity.CENTER);
		// Keeps each title on one line, so a long name does not add rows to the tab.
		tabTitle.setSingleLine();
		tabTitle.setFocusable(true);
		// Padding sits on the text view, so a larger tabPadding widens the tab and the area the
		// indicator is centred in.
		tabTitle.setPadding(tabPadding, 0, tabPadding, 0);
	}

	private View getChildAtRaw(int index) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 732, new Class[]{Integer.TYPE}, View.class);
		if (proxyResult.isSupported) {
			return (View) proxyResult.result;
		}
		return tabContainer == null ? null : tabContainer.getChildAt(index);
	}

	private void scrollToChild(int position, int offset) {
		if (PatchProxy.proxy(new Object[]{new Integer(position), new Integer(offset)}, this, changeQuickRedirect, false, 726, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// With no tabs there is nothing to scroll to.
		if (tabCount == 0) {
			return;
		}

		int newScrollX = 0;
		int childAtLeft = 0;
		View child = tabContainer.getChildAt(position);
		if (child != null) {
			childAtLeft = child.getLeft();
		}
		// For example, a tab whose left is 300px, with offset 0 and a 156px scroll offset, gives
		// 144.
		newScrollX = childAtLeft + offset;
		// The first tab aligns to its own left edge with no offset subtracted.
		if (position > 0) {
			// 当前项左侧留出偏移
			newScrollX -= getScrollOffset(position);
		}
		// Skips scrollTo when the view is already at the target.
		if (newScrollX != getScrollX()) {
			scrollTo(newScrollX, 0);
		}
	}

	private int getScrollOffset(int position) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 727, new Class[]{Integer.TYPE}, Integer.TYPE);
		if (proxyResult.isSupported) {
			return ((Integer) proxyResult.result).intValue();
		}
		int offset = getTabOffset();
		// A non-positive offset, such as the -1 from the base getTabOffset, means tabWidth is
		// used.
		if (offset <= 0) {
			return tabWidth;
		}
		return offset;
	}

	/**
	 * 选中某一项
	 */
	public final void selectTab(int position) {
		if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 723, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		//一定要先将上一次选中的按钮恢复到默认状态
		setTabUnSelect(selectedView);
		//再进行当前按钮的高亮显示
		View currentView = tabContainer.getChildAt(position);
		// Unselecting first matters when position is already the selected tab: highlightTab runs
		// last, so that tab ends highlighted instead of reset.
		highlightTab(currentView, position);
		// onDraw places the indicator under this index on its next draw.
		currentItem = position;
	}

	/**
	 * 高亮显示与某一项相关的控件样式
	 */
	public void highlightTab(View view, int position) {
		if (PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 729, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		//记录被选中的标签
		selectedView = view;
		TextView tv = (TextView) view.findViewById(Ids.tv_title);
		// The size is applied in dp, not pixels, matching how tabTextSelSize is stored.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tabTextSelSize);
		// Weight changes only while bold is on, so turning it off leaves the font weight
		// untouched.
		if (bold) {
			tv.setTypeface(null, Typeface.BOLD);
		}
		if (!ignoreTextColor) {
			tv.setTextColor(selectedTextColor);
		}
		tv.setVisibility(View.VISIBLE);
	}

	/**
	 * 将标签的样式恢复到默认状态
	 */
	private void setTabUnSelect(View view) {
		if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 730, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		// Mirrors highlightTab with the unselected size, normal weight and unselected colour, but
		// leaves selectedView as it is.
		TextView tv = view.findViewById(Ids.tv_title);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tabTextUnSelSize);
		if (bold) {
			tv.setTypeface(null, Typeface.NORMAL);
		}
		if (!ignoreTextColor) {
			tv.setTextColor(unselectedTextColor);
		}
		tv.setVisibility(View.VISIBLE);
	}

	public void setSelectTab(int position) {
		if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 724, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		selectTab(position);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 获取标签的个数
	 */
	public int getTabCount() {
		return tabCount;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 728, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onDraw(canvas);
		// Nothing is drawn in the layout editor, for an empty strip, or when the indicator colour
		// is 0.
		if (isInEditMode() || tabCount == 0 || indicatorPaint.getColor() == 0) {
			return;
		}
		final int height = getHeight();
		View currentTab = tabContainer.getChildAt(currentItem);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		float lineWidth = lineRight - lineLeft;
		// Centres indicatorWidth under the tab: a tab spanning 100 to 200 with a 45px indicator
		// gives left 127.5 and right 172.5.
		float lineStart = lineLeft + (lineWidth - indicatorWidth) / 2;
		indicatorRect.left = lineStart;
		// The bar's bottom sits above paddingBottom and indicatorMarginBottom, and the bar is
		// indicatorHeight tall above that.
		indicatorRect.top = height - indicatorHeight - getPaddingBottom() - indicatorMarginBottom;
		indicatorRect.right = lineRight - (lineWidth - indicatorWidth) / 2;
		indicatorRect.bottom = height - getPaddingBottom() - indicatorMarginBottom;
		// A corner radius of half the height gives the bar fully rounded ends.
		canvas.drawRoundRect(indicatorRect, indicatorHeight / 2f, indicatorHeight / 2f, indicatorPaint);
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 733, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
			return;
		}
		// The state must be the SavedState built by onSaveInstanceState; only currentItem comes
		// back, not the tabs.
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		currentItem = ss.currentItem;
		requestLayout();
	}

	@Override
	public Parcelable onSaveInstanceState() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 734, new Class[0], Parcelable.class);
		if (proxyResult.isSupported) {
			return (Parcelable) proxyResult.result;
		}
		Parcelable superState = super.onSaveInstanceState();
		// Wraps the superclass state so that it and currentItem are saved together.
		SavedState ss = new SavedState(superState);
		ss.currentItem = currentItem;
		return ss;
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

	/**
	 * Carries currentItem through state saving; the parcel holds the superclass state followed by
	 * one int.
	 */
	public static class SavedState extends BaseSavedState {
		public static ChangeQuickRedirect changeQuickRedirect;
		public int currentItem;

		public SavedState(Parcelable superState) {
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 739, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
				return;
			}
			super.writeToParcel(dest, flags);
			// currentItem is written after the superclass state, the same order SavedState(Parcel)
			// reads it in.
			dest.writeInt(currentItem);
		}

		public static final Parcelable.Creator<SavedState> CREATOR =
				new Parcelable.Creator<SavedState>() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public SavedState createFromParcel(Parcel in) {
						PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 740, new Class[]{Parcel.class}, SavedState.class);
						if (proxyResult.isSupported) {
							return (SavedState) proxyResult.result;
						}
						// Delegates to the private Parcel constructor, which reads the fields in
						// the order they were written.
						return new SavedState(in);
					}

					@Override
					public SavedState[] newArray(int size) {
						PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 741, new Class[]{Integer.TYPE}, Object[].class);
						if (proxyResult.isSupported) {
							return (SavedState[]) proxyResult.result;
						}
						return new SavedState[size];
					}
				};

		private SavedState(Parcel in) {
			super(in);
			// Read after super(in) has consumed the superclass state.
			currentItem = in.readInt();
		}
	}

	// 设置几何属性参数
	public void setTabItemLayoutParams(LinearLayout.LayoutParams layoutParams) {
		// Only tabs inserted by a later setTabs call that rebuilds the views use these params;
		// tabs already in the container keep theirs.
		this.tabItemLayoutParams = layoutParams;
	}
}
