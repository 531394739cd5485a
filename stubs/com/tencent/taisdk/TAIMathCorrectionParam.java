// Stand-in for the maths-grading SDK's request; only imageData (an encoded picture) is read here.
package com.tencent.taisdk;

import android.content.Context;

public class TAIMathCorrectionParam {
    public Context context;
    public String sessionId;
    public String appId;
    public String secretId;
    public String secretKey;
    public byte[] imageData;
}
