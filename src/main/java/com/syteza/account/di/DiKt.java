/*
 * Holds the account module, named accountModule, with silent overrides off and an empty prefix;
 * importing it registers the account-manager binding.
 */
package com.syteza.account.di;

import org.kodein.di.Kodein;

public final class DiKt {
    public static final Kodein.Module accountModule = new Kodein.Module("accountModule", false, "",
            DiKt$accountModule$1.INSTANCE);

    public static final Kodein.Module getAccountModule() {
        return accountModule;
    }
}
