// Stand-in for the Google Analytics dynamite service: its measurement engine. Nothing binds it here.
package com.google.android.gms.measurement.internal;

import app.measure.MeasurementEngine;

public class AppMeasurementDynamiteService {
    public final MeasurementEngine a = new MeasurementEngine();
}
