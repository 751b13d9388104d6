/*
 * Holds a user id and app key and serializes both into a JSON object string.
 */
package app.payload;

import strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Payload {
    public String userId;

    public String appKey;

    public String toJsonString() {
        JSONObject jsonObject = new JSONObject();
        // Any JSONException is swallowed, and only the fields added before it are returned.
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""), userId);
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""), appKey);
        } catch (JSONException e) {

        }
        return jsonObject.toString();
    }
}
