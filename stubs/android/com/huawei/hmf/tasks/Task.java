// Stand-in for the task type of Huawei's HMS push SDK (served only from Huawei's own repository): the
// outcome of an asynchronous push call, here always already finished.
package com.huawei.hmf.tasks;

public class Task<T> {

    private final boolean successful;

    public Task(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    /** The task is finished, so the listener hears its outcome at once. */
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
