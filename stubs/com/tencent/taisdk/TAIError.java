// Stand-in for the maths-grading SDK's error: the image could not be read or graded.
package com.tencent.taisdk;

public class TAIError {
}
