package com.syteza.legion.ui.main;

import androidx.activity.ComponentActivity;

import b.o.f0;

import e.z.c.a;
import e.z.d.m;

/**
 * Returns the activity's default view model factory each time invoke is called; GameDetailActivity
 * passes it to its view model delegate.
 */
public final class ViewModelFactoryProducer extends m<f0.b_2> implements a<f0.b_2> {
    public final ComponentActivity activity;

    @Override
    public final f0.b_2 invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }

    public ViewModelFactoryProducer(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
