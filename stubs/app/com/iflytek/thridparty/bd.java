// Stand-in for the speech SDK's internal result callback: receives a result and its id.
package com.iflytek.thridparty;

public interface bd {
    void a(String result, int id);
}
