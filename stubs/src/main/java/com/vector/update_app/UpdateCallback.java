// Stand-in for the update_app library's UpdateCallback: the steps of an update check the app can override.
package com.vector.update_app;

public class UpdateCallback {

    /**
     * Ignores json; the library's version parses default JSON.
     */
    protected UpdateAppBean parseJson(String json) {
        return new UpdateAppBean();
    }

    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showDialogFragment();
    }

    protected void noNewApp() {
    }

    protected void onBefore() {
    }

    protected void onAfter() {
    }
}
