// Stands in for Play services' location LocationListener (play-services-location). It extends
// Android's LocationListener so that the stand-in fused provider can register it directly.
package com.google.android.gms.location;

public interface LocationListener extends android.location.LocationListener {
}
