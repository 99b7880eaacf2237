/*
 * Builds TLS socket factories that check server certificates against the platform's default trust
 * store. The trust manager is made once, when the class loads, from a TrustManagerFactory
 * initialised with a null KeyStore, which selects the default certificates. getSocketFactory wraps
 * it in a new TLS SSLContext on each call.
 */
package net.jalvovia;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 介绍：系统默认的证书校验
 */

public class SslUtil {

    /**
     * Because buildTrustManager rethrows failures as IllegalStateException, a failure here shows
     * up as an error on the class's first use.
     */
    public static X509TrustManager trustManager = buildTrustManager();

    public static SSLSocketFactory getSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{trustManager}, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static X509TrustManager buildTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            return (X509TrustManager) factory.getTrustManagers()[0];
        } catch (GeneralSecurityException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
