package com.jalnorix.player.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.AppUseManager;
import com.jalnorix.player.SettingsStore;
import com.jalnorix.player.json.AppInfo;
import com.jalnorix.player.service.articlelist.FloatingButton;
import com.jalnorix.player.service.articlelist.FloatingWindow;

/**
 * Watches the foreground app. While a catalogue game whose "app_floatview_<pkg>" switch is on
 * runs, it floats the button over it; a tap on the button opens the FloatingWindow. Its handler
 * is AppContext.handler, the one every panel sends its messages to.
 */
public class FloatViewService extends Service {

    static final long CHECK_INTERVAL = 1000;

    AppContext appContext;
    FloatServiceHandler handler;
    FloatingButton floatingButton;
    FloatingWindow floatingWindow;
    TopAppWatcher watcher;
    String currentPackage = null;
    boolean buttonShown = false;
    boolean windowShown = false;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = AppContext.getInstance();
        handler = new FloatServiceHandler(this);
        appContext.handler = handler;
        watcher = new TopAppWatcher(this);
        handler.post(watcher);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(watcher);
        hideAll();
        super.onDestroy();
    }

    /**
     * The matched game app of the package, or null when it is no catalogue game or its switch is
     * off.
     */
    AppInfo findGame(String pkg) {
        if (pkg == null || !SettingsStore.getInstance().getBoolean("app_floatview_" + pkg, true))
            return null;
        for (AppInfo app : appContext.allApps) {
            if (pkg.equals(app.getPackageName()) && app.getGameInfo() != null)
                return app;
        }
        return null;
    }

    /**
     * Called by the watcher with the foreground package.
     */
    void onTopPackage(String pkg) {
        AppInfo game = findGame(pkg);
        if (game == null) {
            currentPackage = null;
            hideAll();
            return;
        }
        if (!pkg.equals(currentPackage)) {
            hideAll();
            currentPackage = pkg;
            appContext.appInfo = game;
            AppUseManager.getInstance(appContext).recordUse(game);
        }
        if (!buttonShown && !windowShown)
            showButton();
    }

    void showButton() {
        if (floatingButton == null) {
            floatingButton = new FloatingButton(this);
            floatingButton.setOnClickListener(new FloatButtonClickListener(this));
        }
        if (!buttonShown) {
            floatingButton.attach();
            buttonShown = true;
        }
    }

    void hideButton() {
        if (buttonShown) {
            floatingButton.removeFromWindow();
            buttonShown = false;
        }
    }

    /**
     * Shows the window in place of the button: opened afresh on its tool grid, or as it is (its
     * panel picked by the caller).
     */
    void showWindow(boolean fresh) {
        hideButton();
        if (floatingWindow == null)
            floatingWindow = new FloatingWindow(this, handler);
        if (!windowShown) {
            if (fresh)
                floatingWindow.show();
            else
                floatingWindow.attach();
            windowShown = true;
        }
    }

    void hideWindow() {
        if (windowShown) {
            floatingWindow.dismiss();
            windowShown = false;
        }
    }

    /**
     * Closes the window back to the button.
     */
    void closeWindow() {
        hideWindow();
        if (currentPackage != null)
            showButton();
    }

    void hideAll() {
        hideWindow();
        hideButton();
    }
}
