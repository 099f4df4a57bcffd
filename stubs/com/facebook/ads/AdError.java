// Stand-in for the ad service's SDK: no ad is fetched.
package com.facebook.ads;

public class AdError {
}
