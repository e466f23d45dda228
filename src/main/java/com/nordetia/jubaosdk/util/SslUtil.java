/*
 * Builds the TLS socket factory and hostname check that ApiClient installs when custom SSL is on.
 * A certificate chain passes only if the key exchange is RSA-based and every platform default
 * trust manager accepts it. A hostname passes only if it contains a fixed domain string and the
 * platform default verifier also accepts it.
 */
package com.nordetia.jubaosdk.util;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtil {
    public static HostnameVerifier getHostnameVerifier() {
        return new JubaoHostnameVerifier();
    }

    /**
     * Returns null when TLS is unavailable or init fails, which makes ApiClient fall back to a
     * plain client.
     */
    public static SSLSocketFactory getSslSocketFactory() {
        try {
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            final X509TrustManager trustManager = new RsaTrustManager();
            // No key managers are passed, so no client certificate is offered.
            sslContext.init(null, new X509TrustManager[]{trustManager}, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static class JubaoHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession sslSession) {
            // Both checks must hold; contains matches the string anywhere in the name, and the
            // default verifier then checks the name against the certificate.
            if (hostname != null && hostname.contains("jubaopay.com")
                    && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession)) {
                SdkLog.info("verify success " + hostname);
                return true;
            }
            return false;
        }
    }

    private static class RsaTrustManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
            // Null or empty input throws IllegalArgumentException rather than
            // CertificateException.
            if (x509Certificates == null || authType == null) {
                throw new IllegalArgumentException("checkServerTrusted: params wrong");
            }
            if (x509Certificates.length <= 0) {
                throw new IllegalArgumentException("checkServerTrusted: X509Certificate is empty");
            }
            // authType is matched case-insensitively anywhere in the text, so "ECDHE_RSA" passes
            // as well as "RSA".
            if (!(authType.toLowerCase().contains("rsa"))) {
                throw new CertificateException("checkServerTrusted: AuthType is not RSA");
            }
            try {
                final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
                // A null KeyStore loads the system's default trusted roots.
                trustManagerFactory.init((KeyStore) null);
                final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                for (TrustManager trustManager : trustManagers) {
                    ((X509TrustManager) trustManager).checkServerTrusted(x509Certificates, authType);
                }
            } catch (Exception e) {
                // Any failure from the default managers, including a rejected chain, is rethrown
                // as a CertificateException carrying only its message.
                throw new CertificateException(e.getMessage());
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
