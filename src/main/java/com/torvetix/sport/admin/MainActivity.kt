/*
 * Flutter host activity that, once its engine is configured, builds a FitBleKitMethodChannel from
 * this activity's context and the engine, keeps it in a field, and calls handle on it.
 */
package com.torvetix.sport.admin

import com.torvetix.sport.admin.FitBleKitManager.FitBleKitMethodChannel
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

class MainActivity: FlutterActivity() {

    var fitBleKitMethodChannel: FitBleKitMethodChannel? = null

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        // super runs first, so the engine's standard setup completes before the channel is
        // created.
        super.configureFlutterEngine(flutterEngine)

        fitBleKitMethodChannel =  FitBleKitMethodChannel(
                context = context,
                activity = activity,
                flutterEngine = flutterEngine
        )

        fitBleKitMethodChannel?.handle()
    }
}
