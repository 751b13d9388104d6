/*
 * A profile that holds a photo Uri, a name and an email, fixed at construction and returned by the
 * three getters.
 */
package app.model;

import android.net.Uri;

public class UserProfile {

    private Uri photoUrl;
    private String name;
    private String email;

    public UserProfile(Uri photoUrl, String photoUrlString, String name, String email, String id, String likes) {
        this.photoUrl = photoUrl;
        this.name = name;
        this.email = email;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
