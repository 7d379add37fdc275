/*
 * Passes each result and id it receives to bf.access$7600 together with the bf given at
 * construction.
 */
package com.iflytek.thridparty;

final class bi implements bd {
    final bf a;

    bi(bf dispatcher) {
        a = dispatcher;
    }

    @Override
    public final void a(String result, int id) {
        bf.access$7600(a, result, id);
    }
}
