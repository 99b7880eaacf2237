/*
 * Creator for the account-manager singleton: from the binding context it fetches the Context
 * instance, with no tag, and passes it to a new UserAccountManagerImpl. The receiver is checked
 * for null before use, and super(1) marks the function as taking one argument.
 */
package com.syteza.account.di;

import com.syteza.account.UserAccountManagerImpl;

import org.kodein.di.TypesKt;
import org.kodein.di.bindings.NoArgSimpleBindingKodein;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DiKt$accountModule$1$1 extends Lambda<UserAccountManagerImpl>
        implements Function1<NoArgSimpleBindingKodein<? extends Object>, UserAccountManagerImpl> {
    public static final DiKt$accountModule$1$1 INSTANCE = new DiKt$accountModule$1$1();

    @Override
    public final UserAccountManagerImpl invoke(NoArgSimpleBindingKodein<? extends Object> $this$singleton) {
        Intrinsics.checkNotNullParameter($this$singleton, "$this$singleton");
        return new UserAccountManagerImpl($this$singleton.getDkodein()
                .Instance(TypesKt.TT(new DiKt$accountModule$1$1$invoke$$inlined$instance$default$1()), null));
    }

    public DiKt$accountModule$1$1() {
        super(1);
    }
}
