/*
 * Wraps the first X509TrustManager from the default TrustManagerFactory, which is initialised with
 * a null KeyStore so the system's installed CA certificates are used. Each check and the issuer
 * list are forwarded to it unchanged.
 */
package app.net.client;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// Delegates all certificate checks to the platform's default trust store.
public final class PlatformTrustManager implements X509TrustManager {
    private final X509TrustManager delegate;

    public PlatformTrustManager() {
        X509TrustManager found = null;
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                // Only the first X509TrustManager is kept; the null check skips any later ones.
                if (found == null && manager instanceof X509TrustManager) {
                    found = (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Construction fails with IllegalStateException when the factory cannot be created or
            // offers no X509 manager, so no instance exists without a delegate.
            throw new IllegalStateException(e);
        }
        if (found == null) {
            throw new IllegalStateException("No default X509TrustManager");
        }
        delegate = found;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Throws CertificateException for a chain the platform does not accept, which aborts the
        // TLS handshake.
        delegate.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }
}
