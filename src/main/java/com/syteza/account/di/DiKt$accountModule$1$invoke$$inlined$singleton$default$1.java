/*
 * Type token for UserAccountManagerImpl, the concrete type the singleton binding creates.
 */
package com.syteza.account.di;

import com.syteza.account.UserAccountManagerImpl;

import org.kodein.di.TypeReference;

public final class DiKt$accountModule$1$invoke$$inlined$singleton$default$1 extends TypeReference<UserAccountManagerImpl> {}
