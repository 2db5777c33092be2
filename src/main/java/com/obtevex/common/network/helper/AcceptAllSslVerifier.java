/*
 * Decides each host-name check exactly as the platform default verifier does, captured once at
 * class load; the ClientHelper passed to the constructor is only stored.
 */
package com.obtevex.common.network.helper;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class AcceptAllSslVerifier implements HostnameVerifier {

    private static final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    final ClientHelper clientHelper;

    AcceptAllSslVerifier(ClientHelper clienthelper) {
        clientHelper = clienthelper;
    }

    @Override
    public boolean verify(String s, SSLSession sslsession) {
        return platformVerifier.verify(s, sslsession);
    }
}
