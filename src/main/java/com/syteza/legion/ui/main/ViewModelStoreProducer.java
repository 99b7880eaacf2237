package com.syteza.legion.ui.main;

import androidx.activity.ComponentActivity;

import b.o.g0;

import e.z.c.a;
import e.z.d.l;
import e.z.d.m;

/**
 * Returns the activity's view model store each time invoke is called; GameDetailActivity passes it
 * to its view model delegate along with the factory producer.
 */
public final class ViewModelStoreProducer extends m<g0> implements a<g0> {
    public final ComponentActivity activity;

    @Override
    public final g0 invoke() {
        g0 viewModelStore = this.activity.getViewModelStore();
        l.b(viewModelStore, "viewModelStore");
        return viewModelStore;
    }

    public ViewModelStoreProducer(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
