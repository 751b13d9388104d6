/*
 * Wraps a ResponseHandler in a GraphRequest.Callback built once in the constructor. Each completed
 * Graph response is forwarded unchanged to the handler.
 */
package graph;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

public class GraphCallbackAdapter {

    public interface ResponseHandler {
        void onResponse(final GraphResponse response);
    }

    private GraphRequest.Callback graphCallback;

    public GraphCallbackAdapter(final ResponseHandler handler) {
        this.graphCallback = new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                handler.onResponse(response);
            }
        };
    }

    public GraphRequest.Callback getGraphCallback() {
        return graphCallback;
    }
}
