/*
 * Tests fingerprint login from enabling it to later logins. Setup gives Robolectric a sensor, the
 * fingerprint permission, a secured lock screen and one enrolled finger. It also registers a
 * provider named AndroidKeyStore, so the app's key generation and lookup by alias work on the JVM.
 * Its Generator writes AES keys into a static map that its Store reads, so the key made when touch
 * ID is enabled is found on every later fingerprint login. The test signs in by password, accepts
 * the touch ID offer, then restarts through the splash screen and fires sensor results: one
 * failure, then successes.
 */
package com.tortevio.diarays.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;
import android.view.View;

import com.diarays.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.io.InputStream;
import java.io.OutputStream;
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
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * Fingerprint login on a device with a sensor, an enrolled finger and a secured lock screen. Robolectric's
 * FingerprintManager shadow stands in for the sensor; the JVM has no AndroidKeyStore, so {@link AndroidKeyStore}
 * stands in for it: it keeps the AES key LoginActivity generates under its alias.
 */
public class LoginFingerprintTest extends LoginSteps {

    /**
     * Kept so the test can fire accepted and rejected fingerprints at the app's authentication
     * callback.
     */
    private ShadowFingerprintManager sensor;

    @Before
    public void device() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        // One enrolled finger; with none, the device would count as having no fingerprints to log
        // in with.
        sensor.setDefaultFingerprints(1);
        // The provider is added last in the preference order. It is still chosen whenever a lookup
        // asks for the KeyStore type or the provider named AndroidKeyStore.
        Security.addProvider(new AndroidKeyStore());
    }

    @After
    public void noKeyStore() {
        // Removed by name so the next test's setup can add a new instance. Security.addProvider
        // ignores a provider whose name is already installed.
        Security.removeProvider("AndroidKeyStore");
    }

    @Test
    public void anAcceptedFingerprintLogsInWithTheSavedLoginAndARejectedOneShakesTheBox() {
        // Remember me stays off so that a later restart leads to the login screen, where the
        // fingerprint prompt is, instead of straight to the dashboard.
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "buyer1@diarays.test", "buyer123", false);
        dashboard("3");
        Dialog touchId = dialogWith(R.id.btnYes); // the dashboard offers touch ID once
        assertEquals("Do you want to enable fingerprint (Touch ID) login?", text(touchId, R.id.txtMessage));
        touchId.findViewById(R.id.btnYes).performClick();

        LoginActivity login = restart();
        // A rejected fingerprint must show the retry toast, shake the touch box and open no
        // screen.
        sensor.authenticationFails();
        toast("Fingerprint not recognised. Try again.");
        View box = login.findViewById(R.id.loutTouch);
        assertFalse(shadowOf(box).getAnimations().isEmpty()); // the shake
        noScreenOpened();
        sensor.authenticationSucceeds();
        // The purchase count of 3 shows that the dashboard belongs to the account saved when touch
        // ID was enabled.
        dashboard("3");

        // the saved login still serves the next fingerprint
        restart();
        sensor.authenticationSucceeds();
        dashboard("3");
    }

    /** The next start without "remember me": splash, then the login screen. */
    private static LoginActivity restart() {
        // Runs the splash screen and waits until the application's commonDataLink is filled. It
        // then idles 3000 ms so the splash screen has moved on before next() looks for the login
        // screen.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        until(() -> !((AppApplication) RuntimeEnvironment.getApplication()).commonDataLink.isEmpty());
        idleFor(3000);
        return next(LoginActivity.class);
    }

    /**
     * Reads a TextView inside a dialog. The cast fails if the id names another view type, and the
     * call fails if the dialog has no such id.
     */
    private static String text(Dialog dialog, int id) {
        return ((android.widget.TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The "AndroidKeyStore" provider: an in-memory key store and the AES key generator that fills it. */
    static final class AndroidKeyStore extends Provider {
        /**
         * Shared by every Generator and Store: a key generated under an alias is readable from any
         * KeyStore instance. A second key under the same alias replaces the first. Each access
         * locks the map itself.
         */
        private static final Map<String, Key> keys = new HashMap<>();

        AndroidKeyStore() {
            // The name must match the one removed in noKeyStore and the provider name the app asks
            // for.
            super("AndroidKeyStore", "1.0", "test stand-in for Android's key store");
            // Each KeyStore.getInstance call gets a new Store built here directly, not from the
            // class name given above, but all the Stores read the one static map.
            putService(new Service(this, "KeyStore", "AndroidKeyStore", Store.class.getName(), null, null) {
                @Override
                public Object newInstance(Object parameter) {
                    return new Store();
                }
            });
            // Only AES key generation is offered by this provider; any other algorithm is looked
            // up elsewhere.
            putService(new Service(this, "KeyGenerator", "AES", Generator.class.getName(), null, null) {
                @Override
                public Object newInstance(Object parameter) {
                    return new Generator();
                }
            });
        }

        /**
         * The alias comes from engineInit with a KeyGenParameterSpec, so that init must run before
         * generateKey. The other two init forms throw.
         */
        static final class Generator extends KeyGeneratorSpi {
            private String alias;

            @Override
            protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
                // A spec of any other type fails this cast with ClassCastException.
                alias = ((KeyGenParameterSpec) spec).getKeystoreAlias();
            }

            @Override
            protected void engineInit(SecureRandom random) {
                throw new IllegalStateException("AndroidKeyStore needs a KeyGenParameterSpec");
            }

            @Override
            protected void engineInit(int keySize, SecureRandom random) {
                throw new IllegalStateException("AndroidKeyStore needs a KeyGenParameterSpec");
            }

            @Override
            protected SecretKey engineGenerateKey() {
                try {
                    // The key itself comes from the SunJCE provider, so it is a real AES key that
                    // a Cipher can use. This provider only adds the filing under the alias.
                    SecretKey key = KeyGenerator.getInstance("AES", "SunJCE").generateKey();
                    synchronized (keys) {
                        keys.put(alias, key);
                    }
                    return key;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        /**
         * Read and delete only: entries enter solely through Generator, and each set and store
         * method throws UnsupportedOperationException.
         */
        static final class Store extends KeyStoreSpi {
            @Override
            public Key engineGetKey(String alias, char[] password) {
                synchronized (keys) {
                    return keys.get(alias);
                }
            }

            @Override
            public boolean engineContainsAlias(String alias) {
                synchronized (keys) {
                    return keys.containsKey(alias);
                }
            }

            @Override
            public Enumeration<String> engineAliases() {
                synchronized (keys) {
                    return Collections.enumeration(keys.keySet());
                }
            }

            @Override
            public int engineSize() {
                synchronized (keys) {
                    return keys.size();
                }
            }

            @Override
            public boolean engineIsKeyEntry(String alias) {
                // Every entry here is a secret key, so holding the alias means holding a key
                // entry.
                return engineContainsAlias(alias);
            }

            @Override
            public void engineDeleteEntry(String alias) {
                synchronized (keys) {
                    keys.remove(alias);
                }
            }

            @Override
            public void engineLoad(InputStream stream, char[] password) {
            }

            @Override
            public Certificate[] engineGetCertificateChain(String alias) {
                // No certificates are kept, so certificate and date queries return null or false.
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
            public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void engineSetCertificateEntry(String alias, Certificate cert) {
                throw new UnsupportedOperationException();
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
}
