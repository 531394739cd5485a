// Stand-in for the maths-grading SDK's result: one item per sum found (also stored as JSON by the app).
package com.tencent.taisdk;

import java.util.List;

public class TAIMathCorrectionRet {
    public List<TAIMathCorrectionItem> items;
}
