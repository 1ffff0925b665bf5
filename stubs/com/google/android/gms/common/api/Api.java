// Stand-in for Google Play services' Api token (the type of Wearable.API handed to GoogleApiClient.Builder.addApi).
package com.google.android.gms.common.api;

public final class Api {
}
