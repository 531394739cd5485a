// Stand-in for the maths-grading SDK's item: where the sum is, whether its written answer is right, and the right answer.
package com.tencent.taisdk;

import android.graphics.Rect;

public class TAIMathCorrectionItem {
    public Rect rect;
    public boolean result;
    public String answer;
}
