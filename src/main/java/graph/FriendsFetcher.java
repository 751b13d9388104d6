/*
 * Turns a Graph API response into a list of MessageData entries and hands that list to a
 * FriendsCallback. The constructor builds a GraphRequest.Callback, which the caller gets from
 * getGraphCallback and attaches to a request. When the request completes, each element of an array
 * in the response JSON goes through parseFriend, and every entry that parses is appended to the
 * list held in the friends field.
 */
package graph;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import app.model.MessageData;
import strings.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsFetcher {

    public interface FriendsCallback {
        void onFriendsLoaded(List<MessageData> friends);
    }

    private FriendsCallback callback;
    private GraphRequest.Callback graphCallback;
    /**
     * Created once in the constructor and never cleared. If the callback runs for more than one
     * response, entries accumulate, and the callback receives the same list object each time.
     */
    private ArrayList<MessageData> friends;

    public FriendsFetcher(FriendsCallback callback) {
        this.friends = new ArrayList<MessageData>();
        this.callback = callback;
        this.graphCallback = new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                try {
                    JSONObject data = response.getJSONObject();
                    // An empty response ends here without notifying the callback
                    if (data == null) {
                        return;
                    }
                    // If the array key is absent, getJSONArray throws and control drops to the
                    // outer catch. The callback below then still fires with the list as it stands.
                    JSONArray arr = data.getJSONArray(StringDecoder.decode(new byte[]{82, 3, 17, 85}, ""));
                    for (int i=0; i<arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        MessageData friend = null;
                        try {
                            friend = parseFriend(obj);
                        } catch (JSONException e) {
                            // an entry without a required field is skipped
                        }
                        if (friend != null) {
                            friends.add(friend);
                        }
                    }
                } catch (JSONException e) {
                }

                FriendsFetcher.this.callback.onFriendsLoaded(friends);
            }
        };
    }

    /**
     * Fields read with getString or getJSONObject are required and throw when absent. The two
     * fields guarded by has() become null instead. The photo URL and id are read from a nested
     * object, not from the entry itself.
     */
    private MessageData parseFriend(JSONObject obj) throws JSONException {
        String gender = obj.has(StringDecoder.decode(new byte[]{}, "")) ? obj.getString(StringDecoder.decode(new byte[]{}, "")) : null;
        String email = obj.has(StringDecoder.decode(new byte[]{}, "")) ? obj.getString(StringDecoder.decode(new byte[]{}, "")) : null;
        String first = obj.getString(StringDecoder.decode(new byte[]{}, ""));
        String last = obj.getString(StringDecoder.decode(new byte[]{}, ""));
        JSONObject picObj = obj.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
        String photoURLString = picObj.getString(StringDecoder.decode(new byte[]{}, ""));
        String id = picObj.getString(StringDecoder.decode(new byte[]{}, ""));
        return new MessageData(gender, first, last, email, photoURLString, id);
    }

    public GraphRequest.Callback getGraphCallback() {
        return graphCallback;
    }
}
