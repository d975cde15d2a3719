// Stand-in for the AMap search SDK (com.amap.api.services): the answer to a forward geocoding request,
// which the code never makes, so it has no members.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
