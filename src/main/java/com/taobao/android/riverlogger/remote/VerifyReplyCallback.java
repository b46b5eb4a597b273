/*
 * Finishes the connect handshake. When the Dev.verify answer has code 0, it rebuilds the text the
 * server should have signed from the current GMT minute, clientToken and debugId. It checks the
 * returned token as a SHA256withRSA signature against a built-in public key and installs the
 * channel in Remote only if the check passes. Either way it then logs an Info event and reports to
 * the optional connect callback.
 */
package com.taobao.android.riverlogger.remote;

import android.util.Base64;

import com.taobao.android.riverlogger.RVLBuilder;
import com.taobao.android.riverlogger.RVLLevel;
import com.taobao.android.riverlogger.RVLLog;
import com.taobao.android.riverlogger.RVLRemoteConnectCallback;
import com.taobao.android.riverlogger.RVLRemoteInfo;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Handles the Dev.verify reply. A nonzero code passes through; code 0 still needs a valid server
 * signature before the channel is installed.
 */
final class VerifyReplyCallback implements RemoteChannel.RemoteCommandCallback {
    /**
     * clientToken and debugId must be the same values the server signed, or verification fails.
     */
    public final String clientToken;
    public final String debugId;
    public final RemoteChannel channel;
    public final RVLRemoteInfo info;
    public final RVLRemoteConnectCallback callback;

    public VerifyReplyCallback(String clientToken, String debugId, RemoteChannel remote, RVLRemoteInfo info,
             RVLRemoteConnectCallback callback) {
        this.clientToken = clientToken;
        this.debugId = debugId;
        this.channel = remote;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public void onResult(int code, String message, JSONObject body) {
        // Copied so the code-0 path can replace them with 1001 without changing the parameters.
        String errorMessage = message;
        int errorCode = code;
        // Nonzero codes from a server error or a failed connection skip verification; with code 0,
        // RemoteChannel always supplies a non-null body.
        if (errorCode == 0) {
            // A missing token decodes to no bytes and fails verification.
            byte[] token = Base64.decode(body.optString("token").getBytes(), Base64.DEFAULT);
            String timestampFormat = "yyyy-MM-dd HH:mm";
            String signMaterial;

            // GMT and Locale.UK make the signed text independent of the device's time zone and
            // number formatting.
            SimpleDateFormat dateFormat = new SimpleDateFormat(timestampFormat, Locale.UK);
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            String timestamp = dateFormat.format(new Date());
            // Signed text is "<GMT minute> <clientToken>-<debugId>"; a signature made over a
            // different minute does not match, so a reply crossing a minute boundary is rejected.
            signMaterial = timestamp + ' ' + clientToken + '-' + debugId;
            boolean passed = false;

            // The server signs the current minute, the client token and the debug id
            try {
                Signature verifier = Signature.getInstance("SHA256WithRSA");
                // The key is parsed once and cached in RSAUtil.publicKey for later verifications.
                if (RSAUtil.publicKey == null) {
                    byte[] publicKeyDER = Base64.decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArlNJx85tVyR+jWmjFhwT7CAc2o0Fu8NGEhX/yHyJcJSrRgCdXiheAwaE6Nhex8y8uw4U1gIplq8tKqowMFcF7v67AXA4oS68yI6ci7wCSOSI58OsvW1ACD10mG7gmO/8/zphiSDYLZbQLzH29YSutnc5nAabSGZcZ4PG2JwcqefwWK9ei6RJKa10XcZ5e4qU0fQqBlOFSdy4MaBoDBJiGbvrkVfPuic2ApmbwP0vVLcml0WmP+vECpA18xoUAFpvjGgTUdZ9swTjzoQuO4adeWiZNO3lpG5/pZmVuUlufPb9rA8EZW/Tp9/10DCVu0wcga6IROtAiD8O/5xRBOXKDQIDAQAB",
                            Base64.DEFAULT);
                    X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(publicKeyDER);
                    RSAUtil.publicKey = KeyFactory.getInstance("RSA").generatePublic(publicKeySpec);
                }
                verifier.initVerify(RSAUtil.publicKey);
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                verifier.update(signMaterial.getBytes());
                passed = verifier.verify(token);
            } catch (Exception e) {
                passed = false;
            }

            if (passed) {
                // Only here, after the signature checks out, does the channel become Remote's
                // active channel.
                Remote.setChannel(channel);
            } else {
                // 1001 replaces code 0, so the caller sees failure.
                errorCode = 1001;
                errorMessage = "Server connect failed, try again";
            }
        }

        // Logged for both outcomes, under the debug id.
        RVLBuilder builder = RVLLog.build(RVLLevel.Info, "RiverLogger");
        builder.setEvent("verify", info.value);
        builder.setErrorMessage(errorCode, errorMessage);
        builder.flush();

        if (callback != null) {
            // Success only when the final code is 0.
            callback.finish(errorCode == 0, errorMessage);
        }
    }
}
