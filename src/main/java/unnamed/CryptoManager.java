/*
 * Holds one shared SecureRandom and one AEAD cipher, built once when SingletonHolder is first
 * touched. If cipher creation throws, aead stays null and the exception is kept in initException,
 * so callers must check it before use.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

public final class CryptoManager {
    // Генератор случайных последовательностей

    public SecureRandom secureRandom = new SecureRandom();
    // Экземпляр шифра

    public AeadCipher aead;
    // Исключение, брошенное при создании AeadCipher
    public GeneralSecurityException initException = null;

    private CryptoManager() {
        try {
            aead = AeadCipher.create();
        } catch (GeneralSecurityException ex) {
            initException = ex;
        }
    }

    public static final class SingletonHolder {
        private static final CryptoManager instance = new CryptoManager();

        public static CryptoManager getInstance() {
            return instance;
        }
    }
}
