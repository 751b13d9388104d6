// Stand-in for androidx.annotation.RecentlyNonNull (no served jar holds it): a marker.
package androidx.annotation;

public @interface RecentlyNonNull {
}
