/*
 * Runs one service lookup on an AsyncTask, with mode choosing both which AdapterPage fetch runs in
 * the background and which callback gets the result. The loading indicator is shown in
 * onPreExecute only when requested, and is hidden after delivery or on cancel.
 */
package com.obtevex.page;

import android.os.AsyncTask;
import com.obtevex.util.TypedEntry;

class PageLoadTask extends AsyncTask {
    final AdapterPage page;
    private boolean showProgress = false;
    private int mode = 0;

    protected TypedEntry fetchPage(String... params) {
        String code = params[0];
        // Mode 0 fetches the result, mode 3 the status, and every other mode, 2 included, the
        // error.
        switch (this.mode) {
            case 0:
                return this.page.getServiceResult(code);
            case 3:
                return this.page.getServiceStatus(code);
            default:
                return this.page.getServiceError(code);
        }
    }

    protected void deliverResult(TypedEntry result) {
        // Modes other than 0, 2 and 3 still fetch but deliver nothing and only hide loading.
        switch (this.mode) {
            case 0:
                this.page.onServiceResult(result);
                break;
            case 2:
                this.page.onError(result);
                break;
            case 3:
                this.page.onResultChanged(result);
                break;
        }
        // Runs even when showProgress was false.
        this.page.hideLoading();
    }

    public PageLoadTask(AdapterPage page, boolean progress, int mode) {
        this.page = page;
        this.showProgress = progress;
        this.mode = mode;
    }

    /**
     * Expects the first argument to be the service code, a String. execute() on the raw task hands
     * over an Object[], so it is not cast to String[] as a whole.
     */
    @Override // android.os.AsyncTask
    protected Object doInBackground(Object... args) {
        // Only the first argument is used; an empty call throws ArrayIndexOutOfBoundsException.
        return fetchPage((String) args[0]);
    }

    @Override // android.os.AsyncTask
    protected void onCancelled() {
        // AsyncTask skips onPostExecute after cancel, so loading must be hidden here.
        this.page.hideLoading();
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(Object result) {
        deliverResult((TypedEntry) result);
    }

    @Override // android.os.AsyncTask
    protected void onPreExecute() {
        if (this.showProgress) {
            this.page.showLoading();
        }
    }
}
