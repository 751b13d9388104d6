/*
 * Base for offerwall sources: a subclass receives the activity at construction, sets itself up in
 * initialize and opens in show. It can wrap the opening in showLoading and hideLoading.
 */
package ads;

import android.app.Activity;
import android.app.ProgressDialog;

public abstract class OfferwallBase {

    protected Activity activity;

    private ProgressDialog loading;

    public OfferwallBase(Activity activity) {
        this.activity = activity;
    }

    public abstract void initialize();

    public abstract void show();

    // Spinner while an offerwall opens
    protected void showLoading() {
        loading = ProgressDialog.show(activity, null, null);
    }

    protected void hideLoading() {
        // This does nothing when showLoading never ran, and the dismissed dialog stays referenced
        // afterwards.
        if (loading != null) {
            loading.dismiss();
        }
    }
}
