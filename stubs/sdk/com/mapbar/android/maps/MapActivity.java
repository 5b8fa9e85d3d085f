/*
 * Stand-in for the map SDK's com.mapbar.android.maps.MapActivity; it is not the SDK.
 * A plain Activity: the map needs no engine set up here.
 */
package com.mapbar.android.maps;

import android.app.Activity;

public class MapActivity extends Activity {
}
