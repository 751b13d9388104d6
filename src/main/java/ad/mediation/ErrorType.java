/*
 * Failure kinds reported to load and fullscreen listeners, each carrying a readable message
 * string.
 */
package ad.mediation;

public enum ErrorType {
    GENERIC_SHOW_ERROR("Generic Error"),
    EXPIRED_AD_ERROR("Expired Ad Error");
    public final String message;

    ErrorType(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
