/*
 * Read-only changelog and URL; nothing in the class assigns either field.
 */
package app.model2;

public class UpdateInfo {
    private String changelog;
    private String url;

    public String getChangelog() {
        return changelog;
    }

    public String getUrl() {
        return url;
    }
}
