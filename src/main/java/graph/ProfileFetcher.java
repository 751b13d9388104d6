/*
 * Parses one Graph API response object into a UserProfile and passes it to a ProfileCallback. The
 * callback built in the constructor is handed out by getGraphCallback. On completion it runs
 * parseProfile. A JSONException leaves the profile null, and that null is still delivered. The
 * callback is skipped only when the response has no JSON object.
 */
package graph;

import android.net.Uri;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import app.model.UserProfile;
import strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFetcher {

    public interface ProfileCallback {
        void onProfile(UserProfile profile);
    }

    private ProfileCallback callback;
    private GraphRequest.Callback graphCallback;

    public ProfileFetcher(ProfileCallback callback) {
        this.callback = callback;

        this.graphCallback = new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                UserProfile profile = null;
                try {
                    JSONObject data = response.getJSONObject();
                    // An empty response ends here without notifying the callback
                    if (data == null) {
                        return;
                    }
                    profile = parseProfile(data);
                } catch (JSONException e) {
                }

                ProfileFetcher.this.callback.onProfile(profile);
            }
        };
    }

    /**
     * The photo URL sits two objects deep and is kept both as the raw string and as a parsed Uri.
     * Every field except the id, which becomes null when absent, is required, so a missing one
     * throws to the caller.
     */
    private UserProfile parseProfile(JSONObject data) throws JSONException {
        JSONObject pictureObj = data.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
        JSONObject dataObj = pictureObj.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
        String photoURLString = dataObj.getString(StringDecoder.decode(new byte[]{}, ""));
        Uri photoURL = Uri.parse(photoURLString);
        String name = data.getString(StringDecoder.decode(new byte[]{}, ""));
        String email = data.getString(StringDecoder.decode(new byte[]{}, ""));
        String id = data.has(StringDecoder.decode(new byte[]{}, "")) ? data.getString(StringDecoder.decode(new byte[]{}, "")) : null;

        // The likes text is a prefix followed by one line per array element. Each line joins two
        // of the element's fields with a separator and ends in a newline, so an empty array leaves
        // only the prefix.
        StringBuilder sb = new StringBuilder();

        JSONObject likesObj = data.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
        JSONArray likeData = likesObj.getJSONArray(StringDecoder.decode(new byte[]{}, ""));

        sb.append(StringDecoder.decode(new byte[]{}, ""));
        
        for (int i=0; i<likeData.length(); i++) {
            // get returns an Object, so non-string values are appended through their string form.
            sb.append(likeData.getJSONObject(i).get(StringDecoder.decode(new byte[]{}, "")));
            sb.append(StringDecoder.decode(new byte[]{}, ""));
            sb.append(likeData.getJSONObject(i).get(StringDecoder.decode(new byte[]{}, "")));
            sb.append("\n");
        }

        String likes = sb.toString();

        return new UserProfile(photoURL, photoURLString, name, email, id, likes);
    }

    public GraphRequest.Callback getGraphCallback() {
        return graphCallback;
    }
}
