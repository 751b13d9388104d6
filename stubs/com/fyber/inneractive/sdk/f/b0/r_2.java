// Stand-in for the Inneractive SDK's rewarded-ad loader of a spot (the SDK is not served); nothing here loads through it.
package com.fyber.inneractive.sdk.f.b0;

public class r_2 {
}
