/*
 * Accepts a server chain only if every certificate in it is inside its validity dates and verifies
 * against the public key of a certificate bundled in the app assets as ec.crt. checkServerTrusted
 * walks the chain and calls loadCertificate once for each entry, so the asset is read and parsed
 * again for every certificate. Every failure in the loop reaches the caller as
 * CertificateException.
 */
package com.zentaria.iportal.utils;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public class MyX509TrustManager  implements X509TrustManager {
    private Context context;

    public MyX509TrustManager(Context context) {
        this.context = context;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        // Null or empty chains raise IllegalArgumentException rather than CertificateException.
        if (chain == null) {
            throw new IllegalArgumentException("check server X509Certificates is null");
        }
        if (chain.length == 0) {
            throw new IllegalArgumentException("check server X509Certificates is empty");
        }
        // Every certificate in the chain, not only the first, must verify against the bundled key,
        // so a chain of two certificates passes only if both were signed by that key.
        for (X509Certificate cert : chain) {
            // checkValidity throws CertificateExpiredException or CertificateNotYetValidException
            // before the asset is read.
            cert.checkValidity();
            try {
                // If loadCertificate returns null, getPublicKey throws NullPointerException, which
                // the last catch wraps; a missing or unreadable asset therefore rejects every
                // chain.
                Certificate cert2 = loadCertificate();
                AppLog.infoWithTag("Longer", "key1=" + cert.getPublicKey());
                AppLog.infoWithTag("Longer", "key=" + cert2.getPublicKey());

                // verify throws SignatureException when the signature doesn't match that key,
                // which the last catch also wraps into CertificateException.
                cert.verify(cert2.getPublicKey());
            } catch (NoSuchAlgorithmException e) {
                throw new CertificateException(e);
            } catch (InvalidKeyException e) {
                throw new CertificateException(e);
            } catch (NoSuchProviderException e) {
                throw new CertificateException(e);
            } catch (Exception e) {
                throw new CertificateException(e);
            }

        }
    }

    /**
     * 加载证书
     */
    private X509Certificate loadCertificate() {
        // Returns null when the asset can't be opened or parsed; once opened, the stream is closed
        // in the finally block whatever happens.
        InputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(context.getAssets().open("ec.crt"));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        CertificateFactory certificateFactory = null;
        X509Certificate x509Certificate = null;
        try {
            certificateFactory = CertificateFactory.getInstance("X.509");
            x509Certificate = (X509Certificate) certificateFactory.generateCertificate(inputStream);

        } catch (CertificateException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }


        return x509Certificate;
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[]{};
    }
}
