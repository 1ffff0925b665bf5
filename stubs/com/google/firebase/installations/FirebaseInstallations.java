// Stands in for Firebase Installations: no installation service can be reached, so the ID is made locally.
package com.google.firebase.installations;

import java.util.UUID;

public final class FirebaseInstallations {
    public final String id = UUID.randomUUID().toString();
}
