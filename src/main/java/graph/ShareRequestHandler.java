/*
 * Provides two callbacks that report completion to one ShareCompleteListener. One callback serves
 * a Graph request and the other a share dialog. The Graph callback notifies on any completed
 * response without inspecting it, while the share callback notifies only on success.
 */
package graph;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.share.Sharer;

public class ShareRequestHandler {

    public interface ShareCompleteListener {
        void onShareComplete();
    }

    private GraphRequest.Callback graphCallback;

    private FacebookCallback<Sharer.Result> shareCallback;

    public ShareRequestHandler(final ShareCompleteListener listener) {
        this.graphCallback = new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                listener.onShareComplete();
            }
        };

        this.shareCallback = new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                listener.onShareComplete();
            }

            // Cancellations and errors return without notifying the listener.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }
        };
    }

    public GraphRequest.Callback getGraphCallback() {
        return graphCallback;
    }

    public FacebookCallback<Sharer.Result> getShareCallback() {
        return shareCallback;
    }
}
