// Stand-in for Play services' Api: own code written from the app's calls.
package com.google.android.gms.common.api;

/** Names a service a GoogleApiClient is built for (only LocationServices.API here). */
public final class Api {
}
