/*
 * Reads the stored id from preferences each time it is called, falling back to an empty string
 * when none is saved.
 */
package analytics2;

import core.AppContext;

/**
 * The key the reported events are sent under: the account id stored at login
 */
public class SyncConfig {

    public static String getSessionKey() {
        return SystemUtils.getString(AppContext.getContext(), PrefKeys.PREF_UID, "");
    }
}
