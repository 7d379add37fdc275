// Stand-in for the speech SDK: the error a speech call finishes with (null when it succeeded).
package com.iflytek.cloud;

public class SpeechError extends Exception {
}
