package com.welrovan.os14.launcher;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.LauncherApps;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrovan.os14.launcher.otherappscreateshortcut.ShortcutKey;
import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.launcher.widget.PendingAddWidgetInfo;
import com.welrovan.theme.store.ThemePreviewActivity;

/**
 * The home screen: the Workspace's pages and the Hotseat in a DragLayer, with the items of launcher.db on them and
 * a DragController that carries items to its drop targets. An item that waits for another activity's result goes
 * where mPendingAddInfo says.
 */
public class Launcher extends Activity {
    static final int REQUEST_CREATE_SHORTCUT = 1;
    static final int REQUEST_PICK_SHORTCUT = 7;
    static final int REQUEST_BIND_APPWIDGET = 11;
    /** A built-in widget's selector, which hands back the widget's id when confirmed. */
    public static final int REQUEST_SELECT_KK_WIDGET = 12;
    private static final int APPWIDGET_HOST_ID = 1024;

    DragLayer mDragLayer;
    public Workspace mWorkspace;
    Hotseat mHotseat;
    DeleteDropTarget mDeleteDropTarget;
    DragController mDragController;
    AppWidgetHost mAppWidgetHost;
    private final ItemInfo mPendingAddInfo = new ItemInfo();
    private ScrollView mWidgetsView;
    private LinearLayout mEditTray;
    private final BroadcastReceiver mTimeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mWorkspace.onTimeTick();
        }
    };
    private final BroadcastReceiver mSearchWidgetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("is_drop_widget", false)) {
                completeAddKKWidget(intent.getIntExtra("appWidgetId", -1));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
        mDragLayer = findViewById(R.id.drag_layer);
        mWorkspace = findViewById(R.id.workspace);
        mHotseat = findViewById(R.id.hotseat);
        mDeleteDropTarget = findViewById(R.id.delete_drop_target);
        mDragController = new DragController(this);
        mDragLayer.mDragController = mDragController;
        mAppWidgetHost = new AppWidgetHost(this, APPWIDGET_HOST_ID);
        mWorkspace.setup(this);
        mDragController.addDropTarget(mWorkspace);
        mDragController.addDropTarget(mDeleteDropTarget);
        for (ItemInfo item : LauncherModel.loadWorkspace(this)) {
            View view = createItemView(item);
            if (view != null) {
                mWorkspace.addInScreen(view, item);
            }
        }
        registerReceiver(mTimeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        IntentFilter searchWidget = new IntentFilter("action_create_search_widget_view");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mSearchWidgetReceiver, searchWidget, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mSearchWidgetReceiver, searchWidget);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mAppWidgetHost.startListening();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDragLayer.setEffect(SettingData.getFingerEffect(this));
        InstallShortcutReceiver.flushInstallQueue(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mDragLayer.mEffect.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAppWidgetHost.stopListening();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mTimeTickReceiver);
        unregisterReceiver(mSearchWidgetReceiver);
        mDragLayer.mEffect.release();
    }

    /** Back closes the widgets panel, the edit tray and open folders; the home screen itself stays. */
    @Override
    public void onBackPressed() {
        if (mWidgetsView != null) {
            mWidgetsView.setVisibility(View.GONE);
        }
        if (mEditTray != null) {
            mEditTray.setVisibility(View.GONE);
        }
        for (int i = mDragLayer.getChildCount() - 1; i >= 0; i--) {
            if (mDragLayer.getChildAt(i) instanceof Folder) {
                ((Folder) mDragLayer.getChildAt(i)).close();
            }
        }
    }

    public Hotseat getHotseat() {
        return mHotseat;
    }

    /** A shortcut's view: its title under the shortcut image; a tap starts it. */
    View createShortcut(ShortcutInfo info) {
        TextView view = label(info.title, R.drawable.ic_shortcut);
        view.setTag(info);
        view.setOnClickListener(v -> startShortcut(info));
        return view;
    }

    /** A title in the item colour under the image. */
    private TextView label(CharSequence title, int image) {
        TextView view = new TextView(this);
        view.setText(title);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(getColor(R.color.item_label));
        view.setCompoundDrawablesWithIntrinsicBounds(0, image, 0, 0);
        return view;
    }

    /** Starts the shortcut's intent, a deep shortcut through LauncherApps; an app that is gone is logged. */
    void startShortcut(ShortcutInfo info) {
        try {
            if (LauncherModel.isDeepShortcut(info.intent)) {
                ShortcutKey key = ShortcutKey.fromItemInfo(info);
                getSystemService(LauncherApps.class).startShortcut(key.packageName, key.id, null, null, key.user);
            } else {
                startActivity(info.intent);
            }
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e("Launcher", "Unable to launch " + info.intent, e);
        }
    }

    /** The item's view; a built-in widget shows its preview image. Null for a built-in widget with no view. */
    private View createItemView(ItemInfo item) {
        if (item instanceof ShortcutInfo) {
            return createShortcut((ShortcutInfo) item);
        } else if (item instanceof FolderInfo) {
            return new FolderIcon(this, (FolderInfo) item);
        }
        LauncherAppWidgetInfo widget = (LauncherAppWidgetInfo) item;
        if (item.itemType == LauncherModel.ITEM_TYPE_APPWIDGET) {
            return mAppWidgetHost.createView(this, widget.appWidgetId, AppWidgetManager.getInstance(this).getAppWidgetInfo(widget.appWidgetId));
        }
        View view = LauncherKKWidgetHost.createView(this, widget.appWidgetId, widget, widget.id);
        if (view != null) {
            view.setBackgroundResource(LauncherKKWidgetHost.getPreviewImage(widget));
        }
        return view;
    }

    /**
     * A new item goes in the cell, or without one in the first free cells from the screen on; saved and shown. An item
     * that has an id keeps it. A built-in widget that its view widens moves back so that it ends at the page's edge.
     */
    void addItem(ItemInfo item, long container, long screenId, int[] cell) {
        if (item.id < 0) {
            item.id = LauncherAppState.getLauncherProvider(this).getNextNewItemId();
        }
        item.container = container;
        item.screenId = screenId;
        View view = createItemView(item);
        if (view == null) {
            return;
        } else if (cell != null) {
            item.cellX = Math.min(cell[0], SettingData.getDesktopGridColumn(this) - item.spanX);
            item.cellY = Math.min(cell[1], SettingData.getDesktopGridRow(this) - item.spanY);
        } else if (!mWorkspace.findPlace(item, screenId)) {
            return;
        }
        LauncherModel.addItemToDatabase(this, item);
        mWorkspace.addInScreen(view, item);
    }

    /** Records that the item another activity brings goes on the desktop screen, in its first free cells. */
    void preparePendingAddInfo(long screenId) {
        mPendingAddInfo.container = LauncherModel.CONTAINER_DESKTOP;
        mPendingAddInfo.screenId = screenId;
        mPendingAddInfo.cellX = -1;
        mPendingAddInfo.cellY = -1;
    }

    private void preparePendingAddInfo(long container, long screenId, int[] cell, int[] span) {
        preparePendingAddInfo(screenId);
        mPendingAddInfo.container = container;
        mPendingAddInfo.cellX = cell[0];
        mPendingAddInfo.cellY = cell[1];
        mPendingAddInfo.spanX = span[0];
        mPendingAddInfo.spanY = span[1];
    }

    private void addPendingItem(ItemInfo item) {
        addItem(item, mPendingAddInfo.container, mPendingAddInfo.screenId,
                mPendingAddInfo.cellX < 0 ? null : new int[] {mPendingAddInfo.cellX, mPendingAddInfo.cellY});
    }

    /** The shortcut's creating activity runs; the shortcut it returns goes in the cell. */
    void processShortcutFromDrop(ComponentName componentName, long container, long screenId, int[] cell) {
        preparePendingAddInfo(container, screenId, cell, new int[] {1, 1});
        Utilities.startActivityForResultSafely(this, new Intent(Intent.ACTION_CREATE_SHORTCUT).setComponent(componentName), REQUEST_CREATE_SHORTCUT);
    }

    /** A system widget of the provider goes in the cell at the span, once bound (the user may have to allow it). */
    void addAppWidgetFromDrop(PendingAddWidgetInfo info, long container, long screenId, int[] cell, int[] span) {
        preparePendingAddInfo(container, screenId, cell, span);
        int appWidgetId = mAppWidgetHost.allocateAppWidgetId();
        if (AppWidgetManager.getInstance(this).bindAppWidgetIdIfAllowed(appWidgetId, info.componentName)) {
            completeAddAppWidget(appWidgetId);
        } else {
            Utilities.startActivityForResultSafely(this, new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.componentName), REQUEST_BIND_APPWIDGET);
        }
    }

    private void completeAddAppWidget(int appWidgetId) {
        LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo(appWidgetId, LauncherModel.ITEM_TYPE_APPWIDGET);
        widget.spanX = mPendingAddInfo.spanX;
        widget.spanY = mPendingAddInfo.spanY;
        addPendingItem(widget);
    }

    /** The built-in widget goes in the cell at the span. */
    void addKKWidgetFromDrop(PendingAddKKWidgetInfo info, long container, long screenId, int[] cell, int[] span) {
        LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo(info.widgetInfo.appWidgetId, LauncherModel.ITEM_TYPE_KK_WIDGET);
        widget.id = info.id;
        widget.spanX = span[0];
        widget.spanY = span[1];
        widget.minSpanX = info.minSpanX;
        widget.minSpanY = info.minSpanY;
        addItem(widget, container, screenId, cell);
    }

    /**
     * The built-in widget that waited for its selector or the search broadcast goes where it was dropped, under the
     * id that they were given; the clock settings' own 101 is no item id.
     */
    private void completeAddKKWidget(int itemId) {
        PendingAddKKWidgetInfo pending = mWorkspace.mPendingAddKKWidgetInfo;
        pending.id = pending.widgetInfo.appWidgetId == 8090 ? -1 : itemId;
        mWorkspace.addOthereAppWidgetFromDrop(pending.widgetInfo, pending, mWorkspace.mTargetCell);
        mWorkspace.mPendingAddKKWidgetInfo = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BIND_APPWIDGET && data != null) {
            int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            if (resultCode == RESULT_OK) {
                completeAddAppWidget(appWidgetId);
            } else {
                mAppWidgetHost.deleteAppWidgetId(appWidgetId);
            }
        } else if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_PICK_SHORTCUT) {
            Utilities.startActivityForResultSafely(this, data, REQUEST_CREATE_SHORTCUT);
        } else if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_CREATE_SHORTCUT) {
            Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
            if (intent != null) {
                addPendingItem(new ShortcutInfo(intent, data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME)));
            }
        } else if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_SELECT_KK_WIDGET) {
            completeAddKKWidget(data.getIntExtra("appWidgetId", -1));
        }
    }

    /**
     * The edit tray, which a long press on an empty cell opens: the widgets, shortcuts and actions tiles, which a long
     * press drags onto a page as the widgets panel's previews, and buttons to the settings and the themes. A tap beside
     * them closes it.
     */
    void showEditTray() {
        if (mEditTray == null) {
            mEditTray = new LinearLayout(this);
            mEditTray.setOrientation(LinearLayout.VERTICAL);
            mEditTray.setGravity(Gravity.BOTTOM);
            mEditTray.setOnClickListener(v -> mEditTray.setVisibility(View.GONE));
            LinearLayout tiles = new LinearLayout(this);
            tiles.setBackgroundResource(R.color.widgets_background);
            int[][] tileWords = {{-1000, R.string.edit_tray_widgets}, {-1001, R.string.edit_tray_shortcuts}, {-1002, R.string.kk_action_title}};
            for (int[] tileWord : tileWords) {
                LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(tileWord[0], LauncherModel.ITEM_TYPE_KK_WIDGET);
                TextView tile = label(getString(tileWord[1]), LauncherKKWidgetHost.getPreviewImage(info));
                tile.setOnLongClickListener(v -> {
                    mEditTray.setVisibility(View.GONE);
                    mDragController.startDrag(v, new PendingAddWidgetInfo(info), mEditTray);
                    return true;
                });
                tiles.addView(tile, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            mEditTray.addView(tiles);
            Button settings = new Button(this);
            settings.setText(R.string.launcher_settings);
            settings.setOnClickListener(v -> startActivity(new Intent(this, LauncherSetting.class)));
            mEditTray.addView(settings);
            Button themes = new Button(this);
            themes.setText(R.string.edit_tray_themes);
            themes.setOnClickListener(v -> startActivity(new Intent(this, ThemePreviewActivity.class)));
            mEditTray.addView(themes);
            mDragLayer.addView(mEditTray);
        }
        mEditTray.setVisibility(View.VISIBLE);
    }

    /** The widgets panel over the home screen: the built-in widgets' previews, which a long press drags out. */
    public void showWidgetsView(boolean animated) {
        if (mWidgetsView == null) {
            LinearLayout list = new LinearLayout(this);
            list.setOrientation(LinearLayout.VERTICAL);
            int height = (int) (96 * getResources().getDisplayMetrics().density);
            for (Object o : LauncherKKWidgetHost.getKKWidgetInfo()) {
                LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) o;
                ImageView preview = new ImageView(this);
                preview.setImageResource(LauncherKKWidgetHost.getPreviewImage(info));
                preview.setScaleType(ImageView.ScaleType.FIT_XY);
                preview.setPadding(height / 8, height / 8, height / 8, height / 8);
                preview.setOnLongClickListener(v -> {
                    mWidgetsView.setVisibility(View.GONE);
                    mDragController.startDrag(v, new PendingAddWidgetInfo(info), mWidgetsView);
                    return true;
                });
                list.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, height);
            }
            mWidgetsView = new ScrollView(this);
            mWidgetsView.setBackgroundResource(R.color.widgets_background);
            mWidgetsView.addView(list);
            mDragLayer.addView(mWidgetsView);
        }
        mWidgetsView.setVisibility(View.VISIBLE);
        if (animated) {
            mWidgetsView.setAlpha(0f);
            mWidgetsView.animate().alpha(1f);
        }
    }
}
