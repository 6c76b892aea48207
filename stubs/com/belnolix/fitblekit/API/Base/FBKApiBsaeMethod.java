// Stand-in for the FitBleKit SDK's Bluetooth front end (see README): the base of its device APIs,
// named in the callbacks that any device reports through.
package com.belnolix.fitblekit.API.Base;

public class FBKApiBsaeMethod {
}
