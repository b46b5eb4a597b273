// Part of the backend stand-in: the keys the app shares with its backend, made fresh by the stubs
// build (main, run on stubs/target/tls) and never committed, like the TLS files beside them.
//   aes.key  the AES key (Base64) that the app's CryptoUtil is built with (app/pom.xml puts it into
//            the generated com.garsavan.common.util.BuildKeys); the stand-in decrypts newPass with it
//   rsa.pub  the RSA public key (Base64 X.509) handed to the test JVM as -Dapp.rsa.publicKey, which
//            RSAUtil prefers over its own key
//   rsa.key  its private key (Base64 PKCS#8), with which the stand-in decrypts mobile
// The stand-in reads them from the directory of its key store (-Dbackend.keystore).
package backend;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class BackendKeys {
    private BackendKeys() {
    }

    public static void main(String[] args) throws Exception {
        File dir = new File(args[0]);
        dir.mkdirs();
        byte[] aes = new byte[16];
        new SecureRandom().nextBytes(aes);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        write(new File(dir, "aes.key"), aes);
        write(new File(dir, "rsa.pub"), pair.getPublic().getEncoded());
        write(new File(dir, "rsa.key"), pair.getPrivate().getEncoded());
    }

    private static void write(File file, byte[] key) throws Exception {
        Files.writeString(file.toPath(), Base64.getEncoder().encodeToString(key));
    }

    private static byte[] read(String name) throws Exception {
        File dir = new File(System.getProperty("backend.keystore", "stubs/target/tls/backend.p12")).getParentFile();
        return Base64.getDecoder().decode(Files.readString(new File(dir, name).toPath()).trim());
    }

    /** The text the app encrypted with CryptoUtil (AES/ECB/PKCS5Padding, Base64); fails if it does not decrypt. */
    static String aesDecrypt(String encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(read("aes.key"), "AES"));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)), StandardCharsets.UTF_8);
    }

    /** The text the app encrypted with RSAUtil (RSA/ECB/PKCS1Padding, Base64); fails if it does not decrypt. */
    static String rsaDecrypt(String encrypted) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(read("rsa.key")));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)), StandardCharsets.UTF_8);
    }
}
