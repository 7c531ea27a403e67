// Stand-in for the completion listener of Huawei's HMS push SDK (served only from Huawei's repository).
package com.huawei.hmf.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
