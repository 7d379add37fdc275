// Stand-in for the WeChat SDK: WeChat's answer to a request of the app (share, sign-in, ...).
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    /**
     * The SDK also defines ERR_COMM (-1), ERR_SENT_FAILED (-3) and ERR_UNSUPPORT (-5).
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    int type;

    public BaseResp(int type, int errCode) {
        this.type = type;
        this.errCode = errCode;
    }

    public int getType() {
        return type;
    }
}
