// No decoder ships with this source: both methods throw an IOException before reading the stream,
// so ResourceDecryptorMixin's fallback hands back the stored bytes as they are.
package com.cyrebex.client.util;

import java.io.IOException;
import java.io.InputStream;

public final class AssetDecryptor {
    private AssetDecryptor() {
    }

    /**
     * The stream is left unread and unclosed; the caller still owns it.
     */
    public static InputStream decryptPng(InputStream in) throws IOException {
        throw noDecoder();
    }

    public static InputStream decryptJson(InputStream in) throws IOException {
        throw noDecoder();
    }

    /**
     * A new exception per call keeps each caller's stack trace.
     */
    private static IOException noDecoder() {
        return new IOException("no decoder ships with this source");
    }
}
