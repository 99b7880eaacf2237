/*
 * Type token for UserAccountManager, the type the account module binds.
 */
package com.syteza.account.di;

import com.syteza.account.UserAccountManager;

import org.kodein.di.TypeReference;

public final class DiKt$accountModule$1$invoke$$inlined$bind$default$1 extends TypeReference<UserAccountManager> {}
