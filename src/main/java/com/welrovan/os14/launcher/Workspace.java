package com.welrovan.os14.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.StatusBarManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.launcher.widget.HotseatCellLayout;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

/**
 * The home screen's pages: a CellLayout per screen (the screen id is the page index), side by side, one shown at a
 * time, with an empty page after the last one in use. Pending items dropped on a page are added there. A swipe to
 * the side turns the page, a swipe down opens the notifications when the gesture is on, and a long press on an empty
 * cell opens the edit tray.
 */
public class Workspace extends ViewGroup implements DropTarget {
    /** Whether the swipe-down gesture is on: the launcher settings set it, the launcher loads it at its start. */
    public static boolean mSwipeGestureOn;
    private static final int SNAP_DURATION = 300;

    public Launcher mLauncher;
    public DragController mDragController;
    public HotseatCellLayout mHotseatCellLayout;
    public boolean mIsLandscape;
    public int mCurrentPage;
    /** The cells the last drop landed on, on mDragTargetLayout. */
    public int[] mTargetCell = new int[2];
    CellLayout mDragTargetLayout;
    /** A built-in widget that waits for its settings screen (8087, 8091, 8090) or the search widget (8081). */
    public PendingAddKKWidgetInfo mPendingAddKKWidgetInfo;
    /** False while the hotseat loses a cell and its dock is saved. */
    public boolean mReduceInfo = true;
    private ValueAnimator mScrollAnimator;
    private final HashMap<Long, ArrayList<View>> mTimeTickObservers = new HashMap<>();
    /** Whether the finger moved far enough to swipe; the items under it then let go. */
    private boolean mSwiping;
    private final GestureDetector mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            mSwiping = true;
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            int page = mCurrentPage + (velocityX < 0 ? 1 : -1);
            if (Math.abs(velocityX) > Math.abs(velocityY)) {
                if (page >= 0 && page < getChildCount()) {
                    snapToPage(page, null);
                }
            } else if (velocityY > 0 && mSwipeGestureOn) {
                getContext().getSystemService(StatusBarManager.class).expandNotificationsPanel();
            }
            return true;
        }
    });

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setup(Launcher launcher) {
        mLauncher = launcher;
        mDragController = launcher.mDragController;
        mIsLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        mHotseatCellLayout = launcher.getHotseat().getCurLayout();
        int dockItems = SettingData.getDockIconNum(launcher, mHotseatCellLayout.mHotseatScreenId);
        mHotseatCellLayout.setGridSize(mIsLandscape ? 1 : dockItems, mIsLandscape ? dockItems : 1);
        addPagesUpTo(0);
        mSwipeGestureOn = "1".equals(PreferenceManager.getDefaultSharedPreferences(launcher).getString("pref_guesture_swipe_down", "0"));
        setOnLongClickListener(v -> {
            launcher.showEditTray();
            return true;
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mSwiping = false;
        }
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mSwiping;
    }

    /** Pages up to the screen and one after it, in the desktop grid of the settings. */
    private void addPagesUpTo(long screenId) {
        while (getChildCount() < screenId + 2) {
            CellLayout page = new CellLayout(getContext(), null);
            page.setGridSize(SettingData.getDesktopGridColumn(getContext()), SettingData.getDesktopGridRow(getContext()));
            addView(page);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * (r - l), 0, (i + 1) * (r - l), b - t);
        }
        if (!isPageMoving()) {
            scrollTo(mCurrentPage * (r - l), 0);
        }
    }

    /** The item's view goes on its page or in the hotseat; a long press drags it. */
    void addInScreen(View view, ItemInfo item) {
        CellLayout layout = mHotseatCellLayout;
        if (item.container != LauncherModel.CONTAINER_HOTSEAT) {
            addPagesUpTo(item.screenId);
            layout = (CellLayout) getChildAt((int) item.screenId);
        }
        view.setTag(item);
        view.setOnLongClickListener(v -> {
            mDragController.startDrag(v, item, this);
            return true;
        });
        layout.addView(view);
        if (view instanceof LauncherKKWidgetHostView) {
            mTimeTickObservers.computeIfAbsent(item.screenId, screen -> new ArrayList<>()).add(view);
        }
    }

    /** Puts the item in the first free cells for its span, on the screen or a later one; false when none has room. */
    boolean findPlace(ItemInfo item, long screenId) {
        int[] cell = new int[2];
        for (int page = (int) screenId; page < getChildCount(); page++) {
            if (((CellLayout) getChildAt(page)).findVacantCell(item.spanX, item.spanY, cell)) {
                item.screenId = page;
                item.cellX = cell[0];
                item.cellY = cell[1];
                return true;
            }
        }
        return false;
    }

    public long getScreenIdForPageIndex(int index) {
        return index;
    }

    public long getIdForScreen(CellLayout layout) {
        return indexOfChild(layout);
    }

    /** The page or hotseat grid that shows the view, or null. */
    public CellLayout getParentCellLayoutForView(View view) {
        return view.getParent() instanceof CellLayout ? (CellLayout) view.getParent() : null;
    }

    boolean isPageMoving() {
        return mScrollAnimator != null;
    }

    /** Scrolls to the page, which becomes the current page when reached; then runs onSnapped, if any. */
    void snapToPage(int page, Runnable onSnapped) {
        if (mScrollAnimator != null) {
            mScrollAnimator.end();
        }
        ValueAnimator animator = ValueAnimator.ofInt(getScrollX(), page * getWidth()).setDuration(SNAP_DURATION);
        animator.addUpdateListener(a -> scrollTo((Integer) a.getAnimatedValue(), 0));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mScrollAnimator = null;
                mCurrentPage = page;
                if (onSnapped != null) {
                    onSnapped.run();
                }
            }
        });
        mScrollAnimator = animator;
        animator.start();
    }

    public void snapToScreenId(long screenId, Runnable onSnapped) {
        snapToPage((int) screenId, onSnapped);
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        return d.dragInfo instanceof PendingAddItemInfo;
    }

    /** A pending item lands in the free cells for its span nearest the drop on the page under it; not on a full page. */
    @Override
    public void onDrop(DragObject d) {
        int x = d.x + getScrollX();
        mDragTargetLayout = (CellLayout) getChildAt(Math.min(x / getWidth(), getChildCount() - 1));
        ItemInfo item = d.dragInfo;
        if (mDragTargetLayout.findNearestArea(x - mDragTargetLayout.getLeft(), d.y, item.spanX, item.spanY, mTargetCell)) {
            new WorkspaceAddItemRunnable(this, (PendingAddItemInfo) item, item, LauncherModel.CONTAINER_DESKTOP, getIdForScreen(mDragTargetLayout)).run();
        }
    }

    /** Whether the widget at mTargetCell, at its span or its minimum span, lies within the part of its page on screen. */
    public boolean checkDropWidgetItemGlobalVisibleRect(int spanX, int spanY, int minSpanX, int minSpanY) {
        Rect visible = new Rect();
        return mDragTargetLayout.getGlobalVisibleRect(visible)
                && (visible.contains(mDragTargetLayout.cellRectInWindow(mTargetCell[0], mTargetCell[1], spanX, spanY))
                || visible.contains(mDragTargetLayout.cellRectInWindow(mTargetCell[0], mTargetCell[1], minSpanX, minSpanY)));
    }

    /** A built-in widget dropped on the page is added in the cell, at its pending info's span. */
    public void addOthereAppWidgetFromDrop(LauncherAppWidgetInfo widgetInfo, PendingAddKKWidgetInfo pendingInfo, int[] cell) {
        mLauncher.addKKWidgetFromDrop(pendingInfo, LauncherModel.CONTAINER_DESKTOP, getIdForScreen(mDragTargetLayout), cell,
                new int[] {pendingInfo.spanX, pendingInfo.spanY});
    }

    /** The hotseat loses its last cell; the items left close up from the first cell, in their order. */
    public void removeCellToHotseat() {
        ArrayList<ItemInfo> items = new ArrayList<>();
        for (int i = 0; i < mHotseatCellLayout.getChildCount(); i++) {
            items.add((ItemInfo) mHotseatCellLayout.getChildAt(i).getTag());
        }
        items.sort(Comparator.comparingInt(item -> item.cellX + item.cellY));
        for (int i = 0; i < items.size(); i++) {
            items.get(i).cellX = mIsLandscape ? 0 : i;
            items.get(i).cellY = mIsLandscape ? i : 0;
        }
        mHotseatCellLayout.setGridSize(Math.max(1, mHotseatCellLayout.mCountX - (mIsLandscape ? 0 : 1)),
                Math.max(1, mHotseatCellLayout.mCountY - (mIsLandscape ? 1 : 0)));
    }

    /** Saves the cell of every item in the hotseat. */
    public void updateDockLocationsInDatabase(HotseatCellLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            LauncherModel.updateItemInDatabase(getContext(), (ItemInfo) layout.getChildAt(i).getTag());
        }
    }

    /** The minute changed: the built-in widgets of the shown page redraw. */
    void onTimeTick() {
        for (View view : mTimeTickObservers.getOrDefault(getScreenIdForPageIndex(mCurrentPage), new ArrayList<>())) {
            view.invalidate();
        }
    }

    public void removeTimeTickObserver(View view, long screenId) {
        mTimeTickObservers.getOrDefault(screenId, new ArrayList<>()).remove(view);
    }
}
