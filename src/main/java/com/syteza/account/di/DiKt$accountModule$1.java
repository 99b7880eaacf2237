package com.syteza.account.di;

import i.b.a.f0;
import i.b.a.h0;
import i.b.a.k0.q;
import i.b.a.k0.x;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Body of accountModule. It binds UserAccountManager to a UserAccountManagerImpl produced by
 * DiKt$accountModule$1$1.
 */
public final class DiKt$accountModule$1 extends Lambda implements Function1 {
    public static final DiKt$accountModule$1 INSTANCE = new DiKt$accountModule$1();

    @Override
    public Object invoke(Object o) {
        // Bridge for the raw Function1 interface: it casts the argument and returns Unit.
        invoke((i.b.a.m.b_2) o);
        return Unit.INSTANCE;
    }

    public final void invoke(i.b.a.m.b_2 $this$$receiver) {
        e.z.d.l.c($this$$receiver, "$this$$receiver");
        i.b.a.m.b_2.c_2 binder = $this$$receiver.a(h0.a(new DiKt$accountModule$1$invoke$$inlined$bind$default$1()), null,
                null);
        DiKt$accountModule$1$1 creator = DiKt$accountModule$1$1.INSTANCE;
        q scope = $this$$receiver.b();
        f0 contextType = $this$$receiver.a();
        f0 createdType = h0.a(new DiKt$accountModule$1$invoke$$inlined$singleton$default$1());
        // The binding is completed only here, from the scope, context type, created type and
        // creator gathered above.
        binder.a(new x<>(scope, contextType, createdType, null, true, creator));
    }

    public DiKt$accountModule$1() {
        super(1);
    }
}
