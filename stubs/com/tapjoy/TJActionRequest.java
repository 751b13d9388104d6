// Stand-in for a Tapjoy purchase or reward request.
package com.tapjoy;

public interface TJActionRequest {
}
