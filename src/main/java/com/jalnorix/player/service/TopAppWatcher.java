package com.jalnorix.player.service;

/**
 * Looks at the foreground app every CHECK_INTERVAL ms.
 */
class TopAppWatcher implements Runnable {
    final FloatViewService service;

    TopAppWatcher(FloatViewService service) {
        this.service = service;
    }

    @Override
    public void run() {
        String pkg = null;
        try {
            pkg = service.appContext.getTopPackageName();
        } catch (Exception e) {
            // no running task to read
        }
        service.onTopPackage(pkg);
        service.handler.postDelayed(this, FloatViewService.CHECK_INTERVAL);
    }
}
