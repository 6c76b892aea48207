// Stand-in for the FitBleKit SDK's Bluetooth front end (see README): a device's base information,
// named in a callback that the app overrides and leaves empty.
package com.belnolix.fitblekit.API.Base;

public class FBKBleBaseInfo {
}
