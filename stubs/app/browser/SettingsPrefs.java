// Stand-in for androidx.security.crypto.EncryptedSharedPreferences, whose constructor taking the
// two ciphers is package-private: a SharedPreferences over a plain file whose names are encrypted
// deterministically (so a name always maps to the same stored key) and whose values are encrypted
// with AEAD, the encrypted name bound in as associated data. Tink's keysets, kept in the same
// file, are left alone.
package app.browser;

import android.content.SharedPreferences;
import android.util.Base64;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.DeterministicAead;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SettingsPrefs implements SharedPreferences {
    private static final String RESERVED_PREFIX = "__androidx_security_crypto_encrypted_prefs_";
    // Stored in place of a null string.
    private static final String NULL_VALUE = "__NULL__";
    private static final int STRING = 0, STRING_SET = 1, INT = 2, LONG = 3, FLOAT = 4, BOOLEAN = 5;

    private final SharedPreferences plain;
    private final Aead valueAead;
    private final DeterministicAead keyAead;
    private final CopyOnWriteArrayList<OnSharedPreferenceChangeListener> listeners = new CopyOnWriteArrayList<>();

    public SettingsPrefs(SharedPreferences plain, Aead valueAead, DeterministicAead keyAead) {
        this.plain = plain;
        this.valueAead = valueAead;
        this.keyAead = keyAead;
    }

    String encryptKey(String key) {
        try {
            byte[] sealed = keyAead.encryptDeterministically(key.getBytes(StandardCharsets.UTF_8), new byte[0]);
            return Base64.encodeToString(sealed, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new SecurityException("Could not encrypt key. " + e.getMessage(), e);
        }
    }

    String decryptKey(String encryptedKey) {
        try {
            byte[] clear = keyAead.decryptDeterministically(Base64.decode(encryptedKey, Base64.NO_WRAP), new byte[0]);
            return new String(clear, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new SecurityException("Could not decrypt key. " + e.getMessage(), e);
        }
    }

    private static boolean isReserved(String key) {
        return key.startsWith(RESERVED_PREFIX);
    }

    private static void checkNotReserved(String key) {
        if (isReserved(key)) {
            throw new SecurityException(key + " is a reserved key for the encryption keyset.");
        }
    }

    // The stored value, decoded to its type; null when the name is missing or holds a null string.
    private Object read(String key) {
        checkNotReserved(key);
        String encryptedKey = encryptKey(key);
        String stored = plain.getString(encryptedKey, null);
        if (stored == null) {
            return null;
        }
        try {
            byte[] clear = valueAead.decrypt(Base64.decode(stored, Base64.NO_WRAP), encryptedKey.getBytes(StandardCharsets.UTF_8));
            ByteBuffer buffer = ByteBuffer.wrap(clear);
            switch (buffer.getInt()) {
                case STRING: {
                    String value = readString(buffer);
                    return NULL_VALUE.equals(value) ? null : value;
                }
                case STRING_SET: {
                    Set<String> set = new HashSet<>();
                    while (buffer.hasRemaining()) {
                        set.add(readString(buffer));
                    }
                    return set;
                }
                case INT:
                    return buffer.getInt();
                case LONG:
                    return buffer.getLong();
                case FLOAT:
                    return buffer.getFloat();
                case BOOLEAN:
                    return buffer.get() != 0;
                default:
                    throw new SecurityException("Unknown value type for " + key);
            }
        } catch (GeneralSecurityException e) {
            throw new SecurityException("Could not decrypt value. " + e.getMessage(), e);
        }
    }

    private static String readString(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.getInt()];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static void writeString(ByteBuffer buffer, String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        buffer.putInt(bytes.length);
        buffer.put(bytes);
    }

    @Override
    public Map<String, ?> getAll() {
        Map<String, Object> all = new HashMap<>();
        for (String encryptedKey : plain.getAll().keySet()) {
            if (!isReserved(encryptedKey)) {
                String key = decryptKey(encryptedKey);
                all.put(key, read(key));
            }
        }
        return all;
    }

    @Override
    public String getString(String key, String defValue) {
        Object value = read(key);
        return value instanceof String ? (String) value : defValue;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) {
        Object value = read(key);
        return value instanceof Set ? (Set<String>) value : defValues;
    }

    @Override
    public int getInt(String key, int defValue) {
        Object value = read(key);
        return value instanceof Integer ? (Integer) value : defValue;
    }

    @Override
    public long getLong(String key, long defValue) {
        Object value = read(key);
        return value instanceof Long ? (Long) value : defValue;
    }

    @Override
    public float getFloat(String key, float defValue) {
        Object value = read(key);
        return value instanceof Float ? (Float) value : defValue;
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        Object value = read(key);
        return value instanceof Boolean ? (Boolean) value : defValue;
    }

    @Override
    public boolean contains(String key) {
        checkNotReserved(key);
        return plain.contains(encryptKey(key));
    }

    @Override
    public Editor edit() {
        return new SettingsEditor();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        listeners.remove(listener);
    }

    /** Encrypts each put as it is made; apply and commit write them to the plain file. */
    private final class SettingsEditor implements Editor {
        private final SharedPreferences.Editor editor = plain.edit();
        private final Map<String, Boolean> changed = new LinkedHashMap<>();
        private boolean clear;

        private Editor put(String key, int type, ByteBuffer payload) {
            checkNotReserved(key);
            ByteBuffer clear = ByteBuffer.allocate(4 + payload.position());
            clear.putInt(type);
            clear.put(payload.array(), 0, payload.position());
            String encryptedKey = encryptKey(key);
            try {
                byte[] sealed = valueAead.encrypt(clear.array(), encryptedKey.getBytes(StandardCharsets.UTF_8));
                editor.putString(encryptedKey, Base64.encodeToString(sealed, Base64.NO_WRAP));
            } catch (GeneralSecurityException e) {
                throw new SecurityException("Could not encrypt value. " + e.getMessage(), e);
            }
            changed.put(key, true);
            return this;
        }

        @Override
        public Editor putString(String key, String value) {
            String text = value == null ? NULL_VALUE : value;
            ByteBuffer payload = ByteBuffer.allocate(4 + text.getBytes(StandardCharsets.UTF_8).length);
            writeString(payload, text);
            return put(key, STRING, payload);
        }

        @Override
        public Editor putStringSet(String key, Set<String> values) {
            int size = 0;
            for (String value : values) {
                size += 4 + value.getBytes(StandardCharsets.UTF_8).length;
            }
            ByteBuffer payload = ByteBuffer.allocate(size);
            for (String value : values) {
                writeString(payload, value);
            }
            return put(key, STRING_SET, payload);
        }

        @Override
        public Editor putInt(String key, int value) {
            return put(key, INT, ByteBuffer.allocate(4).putInt(value));
        }

        @Override
        public Editor putLong(String key, long value) {
            return put(key, LONG, ByteBuffer.allocate(8).putLong(value));
        }

        @Override
        public Editor putFloat(String key, float value) {
            return put(key, FLOAT, ByteBuffer.allocate(4).putFloat(value));
        }

        @Override
        public Editor putBoolean(String key, boolean value) {
            return put(key, BOOLEAN, ByteBuffer.allocate(1).put((byte) (value ? 1 : 0)));
        }

        @Override
        public Editor remove(String key) {
            checkNotReserved(key);
            editor.remove(encryptKey(key));
            changed.put(key, true);
            return this;
        }

        // Removes every setting but keeps the keysets.
        @Override
        public Editor clear() {
            clear = true;
            return this;
        }

        private void clearSettings() {
            if (clear) {
                SharedPreferences.Editor wipe = plain.edit();
                for (String encryptedKey : plain.getAll().keySet()) {
                    if (!isReserved(encryptedKey)) {
                        wipe.remove(encryptedKey);
                    }
                }
                wipe.commit();
                clear = false;
            }
        }

        @Override
        public boolean commit() {
            clearSettings();
            boolean written = editor.commit();
            notifyListeners();
            return written;
        }

        @Override
        public void apply() {
            clearSettings();
            editor.apply();
            notifyListeners();
        }

        private void notifyListeners() {
            for (OnSharedPreferenceChangeListener listener : listeners) {
                for (String key : changed.keySet()) {
                    listener.onSharedPreferenceChanged(SettingsPrefs.this, key);
                }
            }
            changed.clear();
        }
    }
}
