// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MediaContent: the media (image/video) of a
// native ad. The stand-in's native ads have none.
package com.google.android.gms.ads;

public interface MediaContent {
}
