// Stand-in for AppLovin's SDK configuration (not served): nothing is read from it.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
