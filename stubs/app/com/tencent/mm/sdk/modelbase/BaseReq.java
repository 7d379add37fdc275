// Stand-in for the WeChat SDK: a request WeChat sends to the app.
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
    int type;

    public BaseReq(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
