/*
 * Wraps the platform's default X509 trust manager and can install it, through a fresh TLS
 * SSLContext, as the default socket factory for HttpsURLConnection. Client and server checks pass
 * straight to that platform manager. The manager is looked up on first use and cached in a static
 * field. A failed lookup surfaces as a CertificateException from the check.
 * RequestManager.addRequest calls installAsDefault before queuing each request.
 */
package com.midato.wenhuahutong.network.base;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/*
Trust manager installed as the default for HttpsURLConnection.
Certificate checks are delegated to the platform's default trust manager.
 */
class TrustAllCerts implements X509TrustManager {
     /**
      * A shared empty array, so this manager reports no accepted issuers.
      */
     private static final X509Certificate[] ACCEPTED_ISSUERS = new X509Certificate[0];
     private static X509TrustManager platformTrustManager;

    @Override
    public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
        // Any CertificateException from the platform manager propagates and rejects the chain.
        getPlatformTrustManager().checkClientTrusted(certs, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
        getPlatformTrustManager().checkServerTrusted(certs, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return ACCEPTED_ISSUERS;
    }

    // Looks up the system's default X509 trust manager once
    private static synchronized X509TrustManager getPlatformTrustManager() throws CertificateException {
        // If a lookup fails, the field stays null, so the next check tries again.
        if (platformTrustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the system's default trusted certificates.
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        platformTrustManager = (X509TrustManager) manager;
                        break;
                    }
                }
            } catch (GeneralSecurityException e) {
                // Wrapped so the failure fits the checked exception declared by the trust checks.
                throw new CertificateException(e);
            }
            if (platformTrustManager == null) {
                throw new CertificateException("No X509TrustManager available");
            }
        }
        return platformTrustManager;
    }

    /**
     * Created once and reused by every SSLContext that installAsDefault builds.
     */
    private static TrustManager[] trustManagers;

    public static void installAsDefault() {
        if (trustManagers==null) {
            trustManagers = new TrustManager[] {new TrustAllCerts()};
        }

        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered.
            sslContext.init(null, trustManagers, new SecureRandom());
        } catch (Exception e) {
            // If context creation fails, the previous default socket factory stays in place.
            e.printStackTrace();
        }
        if (sslContext != null) {
            // Sockets of later HttpsURLConnections come from this context
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        }
    }
}
