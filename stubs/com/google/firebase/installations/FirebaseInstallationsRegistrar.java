// Stands in for Firebase's installations registrar: creates the installations object.
package com.google.firebase.installations;

import com.google.firebase.components.ComponentContainer;

public final class FirebaseInstallationsRegistrar {
    public static Object createInstallations(ComponentContainer container) {
        return new FirebaseInstallations();
    }
}
