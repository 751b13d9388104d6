/*
 * Subclasses set url and say through onResponse's result whether the status code and body were
 * accepted.
 */
package net;

import android.content.Context;

// A request to the app's server: its context, its type and the url the subclass builds; the subclass reads the answer
public abstract class RequestBase {
    protected final Context ctx;
    protected final String type;
    protected String url;

    public RequestBase(Context ctx, String type) {
        this.ctx = ctx;
        this.type = type;
    }

    public abstract boolean onResponse(int code, byte[] data);
}
