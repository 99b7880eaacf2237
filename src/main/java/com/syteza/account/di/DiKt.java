package com.syteza.account.di;

import i.b.a.m;

public final class DiKt {
    /**
     * The module is named "accountModule"; its bindings are declared in
     * DiKt$accountModule$1.INSTANCE.
     */
    public static final m.h_2 accountModule = new m.h_2("accountModule", false, null, DiKt$accountModule$1.INSTANCE, 6,
            null);

    public static final m.h_2 getAccountModule() {
        return accountModule;
    }
}
