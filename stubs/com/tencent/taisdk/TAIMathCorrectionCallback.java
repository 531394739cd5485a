// Stand-in for the maths-grading SDK's callback, called on the main thread.
package com.tencent.taisdk;

public interface TAIMathCorrectionCallback {
    void onSuccess(TAIMathCorrectionRet ret);

    void onError(TAIError error);
}
