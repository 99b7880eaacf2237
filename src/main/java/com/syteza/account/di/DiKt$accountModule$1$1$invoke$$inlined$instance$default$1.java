/*
 * Type token for Context, used to look up the Context that the account manager is built with.
 */
package com.syteza.account.di;

import android.content.Context;

import org.kodein.di.TypeReference;

public final class DiKt$accountModule$1$1$invoke$$inlined$instance$default$1 extends TypeReference<Context> {}
