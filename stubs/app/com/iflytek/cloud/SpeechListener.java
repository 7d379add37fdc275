// Stand-in for the speech SDK: listener of a speech call.
package com.iflytek.cloud;

import android.os.Bundle;

public interface SpeechListener {
    void onCompleted(SpeechError error);

    void onEvent(int eventType, Bundle params);

    void onBufferReceived(byte[] buffer);
}
