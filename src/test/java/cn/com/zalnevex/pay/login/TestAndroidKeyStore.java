/*
 * Provides the key store that CryptoObjectHelper reaches through the JCA under the name
 * AndroidKeyStore. Its KeyStore and AES KeyGenerator services are two nested SPI classes that
 * share one static map from alias to key. A generated key comes from SunJCE and is put under the
 * alias taken from the KeyGenParameterSpec, so the KeyStore later returns it by that alias.
 * install() must run before use in each sandbox. fingerprintsChanged() then swaps every stored key
 * for an Invalidated one and puts a cipher provider first in line that accepts only such keys and
 * refuses each init.
 */
package cn.com.zalnevex.pay.login;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.AlgorithmParameters;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.CipherSpi;
import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * Test fixture: the "AndroidKeyStore" provider that Robolectric lacks, with only what CryptoObjectHelper
 * calls: an in-memory KeyStore and an AES KeyGenerator that stores its key under the spec's alias.
 * The Cipher is the JVM's own (the key is a plain AES key), but for a key that a change of the phone's
 * fingerprints invalidated (fingerprintsChanged), which the key store's cipher refuses.
 */
public final class TestAndroidKeyStore extends Provider {
    /**
     * Static because the JCA creates a new Generator or Store for each getInstance call, and every
     * instance must see the same keys. Entries are removed only by engineDeleteEntry or by
     * install's clear.
     */
    static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    /**
     * Private, so only install() creates one. The JCA creates the registered classes by name
     * through reflection, so they stay public with no-argument constructors.
     */
    private TestAndroidKeyStore() {
        super("AndroidKeyStore", "1.0", "test stand-in for the Android key store");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
    }

    /** The phone's fingerprints changed: every key made so far is invalidated, and the key store's cipher refuses it. */
    public static void fingerprintsChanged() {
        // Declared as an anonymous subclass because Provider's constructor is protected.
        Provider cipher = new Provider("AndroidKeyStoreCipher", "1.0", "the key store's cipher for invalidated keys") {
        };
        cipher.put("Cipher.AES/CBC/PKCS7Padding", Refusing.class.getName());
        // The SupportedKeyClasses attribute limits this cipher to Invalidated keys. The JCA's
        // provider selection skips it for any other key and moves on to the next provider, so
        // ordinary keys keep working.
        cipher.put("Cipher.AES/CBC/PKCS7Padding SupportedKeyClasses", Invalidated.class.getName());
        // insertProviderAt does nothing for a name that is already installed, so the old one is
        // removed first; position 1 puts this provider ahead of all others for calls that name no
        // provider.
        Security.removeProvider(cipher.getName());
        Security.insertProviderAt(cipher, 1);
        // Every stored key becomes a new Invalidated, so each key made before the change now
        // reaches only the refusing cipher.
        KEYS.replaceAll((alias, key) -> new Invalidated());
    }

    /** A key the key store invalidated: as its keys do, it shows neither format nor bytes, so only its own cipher takes it. */
    public static final class Invalidated implements SecretKey {
        public String getAlgorithm() { return "AES"; }
        public String getFormat() { return null; }
        public byte[] getEncoded() { return null; }
    }

    /** The key store's cipher as far as an invalidated key goes: it refuses it. */
    public static final class Refusing extends CipherSpi {
        /**
         * Each engineInit throws KeyPermanentlyInvalidatedException, a subclass of
         * InvalidKeyException, so Cipher.init fails with the type Android reports. The other
         * methods return neutral values, and 16 is the AES block size in bytes.
         */
        protected void engineInit(int mode, Key key, SecureRandom random) throws InvalidKeyException { throw new KeyPermanentlyInvalidatedException(); }
        protected void engineInit(int mode, Key key, AlgorithmParameterSpec spec, SecureRandom random) throws InvalidKeyException { throw new KeyPermanentlyInvalidatedException(); }
        protected void engineInit(int mode, Key key, AlgorithmParameters params, SecureRandom random) throws InvalidKeyException { throw new KeyPermanentlyInvalidatedException(); }
        protected void engineSetMode(String mode) {}
        protected void engineSetPadding(String padding) {}
        protected int engineGetBlockSize() { return 16; }
        protected int engineGetOutputSize(int inputLen) { return 0; }
        protected byte[] engineGetIV() { return null; }
        protected AlgorithmParameters engineGetParameters() { return null; }
        protected byte[] engineUpdate(byte[] in, int off, int len) { return null; }
        protected int engineUpdate(byte[] in, int off, int len, byte[] out, int outOff) { return 0; }
        protected byte[] engineDoFinal(byte[] in, int off, int len) { return null; }
        protected int engineDoFinal(byte[] in, int off, int len, byte[] out, int outOff) { return 0; }
    }

    /** Registers a fresh provider (its classes from this test's sandbox) with no keys. */
    public static void install() {
        // Removing by name first lets each test install a fresh instance, because addProvider
        // leaves an already installed provider of that name in place.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new TestAndroidKeyStore());
        // The map is static and outlives any provider instance, so keys from an earlier test are
        // dropped here.
        KEYS.clear();
    }

    public static final class Generator extends KeyGeneratorSpi {
        private String alias;

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // The spec's alias is kept for engineGenerateKey; a spec of any other type fails here
            // with ClassCastException.
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
        }

        /**
         * The size-only inits below leave the alias as it was.
         */
        @Override
        protected void engineInit(SecureRandom random) {
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
        }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                // SunJCE is named so that the request cannot resolve to this provider's own
                // KeyGenerator.AES.
                SecretKey key = KeyGenerator.getInstance("AES", "SunJCE").generateKey();
                // If no alias was set, ConcurrentHashMap rejects the null key, and the catch turns
                // that into an IllegalStateException.
                KEYS.put(alias, key);
                return key;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            // The password is ignored; the result is null when no key has the alias.
            return KEYS.get(alias);
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            KEYS.put(alias, key);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            // Raw key bytes and certificate entries are refused; only key objects are ever held.
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException();
        }
    }
}
