// Stand-in for the Huawei task API: the listener a finished task hands its result to.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
