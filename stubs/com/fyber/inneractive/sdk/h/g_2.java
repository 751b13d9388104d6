// Stand-in for the Inneractive SDK's banner loader of a spot (the SDK is not served); nothing here loads through it.
package com.fyber.inneractive.sdk.h;

public class g_2 {
}
