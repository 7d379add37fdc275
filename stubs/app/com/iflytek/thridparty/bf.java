// Stand-in for the speech SDK's internal dispatcher: hands each result and its id to the
// listener it holds (the first-commit callback bi forwards to it).
package com.iflytek.thridparty;

public class bf {
    private final bd listener;

    public bf(bd listener) {
        this.listener = listener;
    }

    static void access$7600(bf dispatcher, String result, int id) {
        dispatcher.listener.a(result, id);
    }
}
