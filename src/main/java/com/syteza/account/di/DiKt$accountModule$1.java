/*
 * Body of the account module: it binds UserAccountManager, with no tag and no override setting, to
 * a singleton that builds UserAccountManagerImpl through DiKt$accountModule$1$1. The untyped
 * invoke casts its argument to the builder and returns Unit, so the module can call it as a
 * one-argument function.
 */
package com.syteza.account.di;

import com.syteza.account.UserAccountManager;
import com.syteza.account.UserAccountManagerImpl;

import org.kodein.di.Kodein;
import org.kodein.di.TypeToken;
import org.kodein.di.TypesKt;
import org.kodein.di.bindings.Scope;
import org.kodein.di.bindings.Singleton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DiKt$accountModule$1 extends Lambda implements Function1 {
    public static final DiKt$accountModule$1 INSTANCE = new DiKt$accountModule$1();

    @Override
    public Object invoke(Object o) {
        invoke((Kodein.Builder) o);
        return Unit.INSTANCE;
    }

    public final void invoke(Kodein.Builder $this$$receiver) {
        Intrinsics.checkNotNullParameter($this$$receiver, "$this$$receiver");
        Kodein.Builder.TypeBinder<UserAccountManager> binder = $this$$receiver.Bind(TypesKt.TT(new DiKt$accountModule$1$invoke$$inlined$bind$default$1()), null,
                null);
        DiKt$accountModule$1$1 creator = DiKt$accountModule$1$1.INSTANCE;
        Scope<Object> scope = $this$$receiver.getScope();
        TypeToken<Object> contextType = $this$$receiver.getContextType();
        TypeToken<UserAccountManagerImpl> createdType = TypesKt.TT(new DiKt$accountModule$1$invoke$$inlined$singleton$default$1());
        // The singleton takes the builder's current scope and context type, and null and true fill
        // its reference-maker and sync arguments. The creator runs when the instance is first
        // retrieved and its result is reused afterwards.
        binder.with(new Singleton<>(scope, contextType, createdType, null, true, creator));
    }

    public DiKt$accountModule$1() {
        super(1);
    }
}
