/*
 * Answers every HTTPS host-name check with the result of the platform default verifier, read once
 * when the class loads; the constructor only records its ClientHelper.
 */
package com.obtevex.common.network.helper;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class AcceptAllHostsVerifier implements HostnameVerifier {

    private static final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    final ClientHelper clientHelper;

    AcceptAllHostsVerifier(ClientHelper clienthelper) {
        clientHelper = clienthelper;
    }

    @Override
    public boolean verify(String s, SSLSession sslsession) {
        return platformVerifier.verify(s, sslsession);
    }
}
