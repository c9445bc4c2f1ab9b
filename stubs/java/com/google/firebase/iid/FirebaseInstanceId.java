// Stand-in for Firebase's instance id (see the README): not the real service, which needs Google's
// servers. It hands out no token: every request fails, as the real one does when it cannot register.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forException(new IOException("no Firebase instance id service here"));
    }
}
