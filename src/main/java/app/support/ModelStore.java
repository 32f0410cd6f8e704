package app.support;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns the app's signature hash into the value of the "key" header: encode digests the text with
 * SHA-256 and bytesToString writes the digest as lowercase hex.
 */
public class ModelStore {
    private static ModelStore instance;

    private final MessageDigest digest;

    private ModelStore() throws NoSuchAlgorithmException {
        digest = MessageDigest.getInstance("SHA-256");
    }

    public static void initialize() {
        if (instance == null) {
            try {
                instance = new ModelStore();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
    }

    public static ModelStore getInstance() {
        return instance;
    }

    public synchronized byte[] encode(String text) {
        return digest.digest(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String bytesToString(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }
}
