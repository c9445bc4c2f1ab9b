// Part of the Firebase instance id stand-in (see FirebaseInstanceId.java).
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
