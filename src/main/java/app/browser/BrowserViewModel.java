package app.browser;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.room.Room;

import com.porus.browser.data.AppDatabase;
import com.porus.browser.data.BookmarkDao;
import com.porus.browser.data.HistoryDao;
import com.porus.browser.data.TabDao;
import com.porus.browser.utils.SecurityUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.ProviderException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import javax.crypto.KeyGenerator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the browser UI state. It reads settings from encrypted preferences into observable states,
 * exposes tab, history and bookmark streams from the Room database, and keeps the speed-dial list.
 * The constructor makes sure the keystore master key exists and builds both keysets before it
 * reads any preference.
 */
public final class BrowserViewModel extends AndroidViewModel {

    public String pendingQuery;
    public String pendingUrl;

    public final BrowserRepository repository;

    public final StateStream tabsFlow;
    public final StateStream historyFlow;
    public final StateStream downloadsFlow;
    public final StateStream bookmarksFlow;
    public final SettingsPrefs prefs;
    public final ObservableState themeState;
    public final ObservableState theme;
    public final ObservableState searchEngineState;
    public final ObservableState searchEngine;
    public final ObservableState searchBarPositionState;
    public final ObservableState searchBarPosition;
    public final ObservableState textScaleState;
    public final ObservableState textScale;
    public final ObservableState biometricLockState;
    public final ObservableState biometricLock;
    public final ObservableState onboardingDoneState;
    public final ObservableState onboardingDone;
    public final ObservableState trackersBlockedState;
    public final ObservableState trackersBlocked;
    public final ObservableState dataSavedState;
    public final ObservableState dataSaved;
    public final ObservableState sitesVisitedState;
    public final ObservableState sitesVisited;
    public final ObservableState rootWarningSeenState;
    public final ObservableState speedDialsState;
    public final ObservableState speedDialItems;
    
    public final List<BrowserItem> speedDials;

    public final LinkedHashMap cachedTabs;

    public BrowserViewModel(Application application) throws IOException, NoSuchMethodException,
            InvocationTargetException, GeneralSecurityException {
        super(application);
        this.cachedTabs = new LinkedHashMap();
        application.getApplicationContext();
        // Master key for the encrypted preferences, kept in the Android keystore.
        KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder("_androidx_security_master_key_", 3)
                .setBlockModes("GCM").setEncryptionPaddings("NoPadding").setKeySize(256).build();
        if (spec == null) {
            throw new NullPointerException("KeyGenParameterSpec was null after build() check");
        }
        Object lock = MasterKeyLock.LOCK;
        // The spec is built just above, so these checks pass unless the builder call changes. They
        // reject anything other than AES-256, GCM, NoPadding, encrypt plus decrypt.
        if (spec.getKeySize() != 256) {
            String message = "invalid key size, want 256 bits got " + spec.getKeySize() + " bits";
            throw new IllegalArgumentException(message);
        }
        if (!Arrays.equals(spec.getBlockModes(), new String[]{"GCM"})) {
            String message = "invalid block mode, want GCM got " + Arrays.toString(spec.getBlockModes());
            throw new IllegalArgumentException(message);
        }
        // 3 is PURPOSE_ENCRYPT (1) | PURPOSE_DECRYPT (2).
        if (spec.getPurposes() != 3) {
            String message = "invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got " + spec.getPurposes();
            throw new IllegalArgumentException(message);
        }
        if (!Arrays.equals(spec.getEncryptionPaddings(), new String[]{"NoPadding"})) {
            String message = "invalid padding mode, want NoPadding got " + Arrays.toString(spec.getEncryptionPaddings());
            throw new IllegalArgumentException(message);
        }
        // A key that needs user authentication for every single use cannot back the preferences,
        // so any authentication window must be at least one second.
        if (spec.isUserAuthenticationRequired() && spec.getUserAuthenticationValidityDurationSeconds() < 1) {
            throw new IllegalArgumentException("per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)");
        }
        // The lock makes the check-then-generate atomic, so two callers cannot both see the alias
        // missing. An existing key is reused and never replaced.
        synchronized (MasterKeyLock.LOCK) {
            String alias = spec.getKeystoreAlias();
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // AndroidKeyStore must be loaded before use; null means there is no input stream.
            keyStore.load(null);
            if (!keyStore.containsAlias(alias)) {
                try {
                    KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                    keyGenerator.init(spec);
                    keyGenerator.generateKey();
                } catch (ProviderException e) {
                    String message = e.getMessage();
                    throw new GeneralSecurityException(message, e);
                }
            }
        }
        String keystoreAlias = spec.getKeystoreAlias();
        // Registers the cipher configurations used for keys and values.
        int configVersion = DeterministicConfig.VERSION;
        // The wrapper and key managers must be registered before the keysets are built and
        // getPrimitive is called below.
        PrimitiveRegistry.registerWrapper(SivKeyManagers.WRAPPER);
        // The indexed key manager is registered only when FIPS mode is off.
        if (!FipsState.enabled.get()) {
            PrimitiveRegistry.registerKeyManager(new IndexedKeyManager(9), true);
        }
        AeadSetup.register();
        Context ctx = application.getApplicationContext();
        SecureKeysetBuilder builder = new SecureKeysetBuilder();
        // Preference names use deterministic AES256_SIV, so the same name always maps to the same
        // stored key and lookups still work. Values use AES256_GCM.
        builder.keyTemplate = KeyTemplateLookup.get("AES256_SIV");
        if (ctx == null) {
            throw new IllegalArgumentException("need an Android context");
        }
        builder.context = ctx;
        // Both keysets live in the same preference file under different names, and each is wrapped
        // by the keystore master key.
        builder.keysetName = "__androidx_security_crypto_encrypted_prefs_key_keyset__";
        builder.prefFileName = "porus_secure_prefs";
        String keyUri = TextJoiner.join("android-keystore://", keystoreAlias);
        if (!keyUri.startsWith("android-keystore://")) {
            throw new IllegalArgumentException("key URI must start with android-keystore://");
        }
        builder.masterKeyUri = keyUri;
        SecureKeyset keyset = builder.build();
        KeyHandle keysetHandle;
        synchronized (keyset) {
            keysetHandle = keyset.manager.getKeysetHandle();
        }
        SecureKeysetBuilder builder1 = new SecureKeysetBuilder();
        builder1.keyTemplate = KeyTemplateLookup.get("AES256_GCM");
        builder1.context = ctx;
        builder1.keysetName = "__androidx_security_crypto_encrypted_prefs_value_keyset__";
        builder1.prefFileName = "porus_secure_prefs";
        String valueKeyUri = TextJoiner.join("android-keystore://", keystoreAlias);
        if (!valueKeyUri.startsWith("android-keystore://")) {
            throw new IllegalArgumentException("key URI must start with android-keystore://");
        }
        builder1.masterKeyUri = valueKeyUri;
        SecureKeyset valueKeyset = builder1.build();
        KeyHandle valueKeysetHandle;
        synchronized (valueKeyset) {
            valueKeysetHandle = valueKeyset.manager.getKeysetHandle();
        }
        // The key cipher must be deterministic and the value cipher must be AEAD; the templates
        // chosen above match these casts.
        DeterministicCipher keyCipher = (DeterministicCipher) keysetHandle.getPrimitive(DeterministicCipher.class);
        AeadCipher valueCipher = (AeadCipher) valueKeysetHandle.getPrimitive(AeadCipher.class);
        // This one file holds the two keysets and the encrypted settings.
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("porus_secure_prefs", Context.MODE_PRIVATE);
        // The value cipher comes before the key cipher in this argument list.
        this.prefs = new SettingsPrefs(sharedPreferences, valueCipher, keyCipher);
        // A stored null also falls back to the default.
        String _themeValue = this.prefs.getString("theme", "System Default");
        String currentTheme = (_themeValue == null) ? "System Default" : _themeValue;
        this.themeState = AsyncExecutor.mutableStateOf(currentTheme);
        this.theme = this.themeState;
        String _searchEngineValue = this.prefs.getString("search_engine", "Google");
        String engine = (_searchEngineValue == null) ? "Google" : _searchEngineValue;
        this.searchEngineState = AsyncExecutor.mutableStateOf(engine);
        this.searchEngine = this.searchEngineState;
        String _searchBarPositionValue = this.prefs.getString("search_bar_position", "Bottom");
        String pos = (_searchBarPositionValue == null) ? "Bottom" : _searchBarPositionValue;
        this.searchBarPositionState = AsyncExecutor.mutableStateOf(pos);
        this.searchBarPosition = this.searchBarPositionState;
        this.textScaleState = AsyncExecutor.mutableStateOf(this.prefs.getFloat("text_scale", 1.0f));
        this.textScale = this.textScaleState;
        SecurityUtils securityUtils = SecurityUtils.INSTANCE;
        // Biometric lock reads as off whenever biometrics are unavailable, whatever is stored. The
        // stored value is not changed here.
        this.biometricLockState = AsyncExecutor.mutableStateOf(SecurityUtils.isBiometricUnavailable() ? false : this.prefs.getBoolean("biometric_lock", false));
        this.biometricLock = this.biometricLockState;
        this.onboardingDoneState = AsyncExecutor.mutableStateOf(this.prefs.getBoolean("has_completed_onboarding", false));
        this.onboardingDone = this.onboardingDoneState;
        this.trackersBlockedState = AsyncExecutor.mutableStateOf(this.prefs.getLong("trackers_blocked", 0L));
        this.trackersBlocked = this.trackersBlockedState;
        this.dataSavedState = AsyncExecutor.mutableStateOf(this.prefs.getLong("data_saved", 0L));
        this.dataSaved = this.dataSavedState;
        this.sitesVisitedState = AsyncExecutor.mutableStateOf(this.prefs.getLong("sites_visited", 0L));
        this.sitesVisited = this.sitesVisitedState;
        this.rootWarningSeenState = AsyncExecutor.mutableStateOf(this.prefs.getBoolean("seen_root_warning", false));
        AppDatabaseCompanion companion = AppDatabase.Companion;
        AppDatabase database = AppDatabase.INSTANCE;
        // The database is shared through AppDatabase.INSTANCE and is built under the companion
        // lock when INSTANCE is null.
        if (database == null) {
            synchronized (companion) {
                Context appContext = application.getApplicationContext();
                KotlinHelpers.checkValueNotNull(appContext, "getApplicationContext(...)");
                database = (AppDatabase) Room.databaseBuilder(appContext, AppDatabase.class, "porus_database")
                        .fallbackToDestructiveMigration().build();
                AppDatabase.INSTANCE = database;
            }
        }
        TabDao tabDao = database.tabDao();
        HistoryDao historyDao = database.historyDao();
        BookmarkDao bookmarkDao = database.bookmarkDao();
        this.repository = new BrowserRepository(tabDao, historyDao, bookmarkDao);
        // Each stream is collected only while the UI subscribes and keeps running 5 seconds after
        // the last subscriber leaves. historyFlow mirrors repository.activeTab and starts as null;
        // downloadsFlow mirrors allHistory and starts as an empty list.
        this.tabsFlow = KotlinHelpers.stateIn(this.repository.allTabs, ViewModelKt.getViewModelScope(this), StartPolicies.whileSubscribed(5000L, 2), EmptyItemList.INSTANCE);
        this.historyFlow = KotlinHelpers.stateIn(this.repository.activeTab, ViewModelKt.getViewModelScope(this), StartPolicies.whileSubscribed(5000L, 2), null);
        this.downloadsFlow = KotlinHelpers.stateIn(this.repository.allHistory, ViewModelKt.getViewModelScope(this), StartPolicies.whileSubscribed(5000L, 2), EmptyItemList.INSTANCE);
        this.bookmarksFlow = KotlinHelpers.stateIn(this.repository.allBookmarks, ViewModelKt.getViewModelScope(this), StartPolicies.whileSubscribed(5000L, 2), EmptyItemList.INSTANCE);
        // Runs in the view-model scope, so it is cancelled when the view model is cleared.
        AsyncExecutor.launch(ViewModelKt.getViewModelScope(this), null, 0, new InitialLoad(this, null), 3);
        // These are the defaults. They are also used when the saved JSON is missing, rejected or
        // unparsable.
        List result = AsyncExecutor.listOf((BrowserItem[])new BrowserItem[]{
            new BrowserItem("Google", "google.com", "google.com", null),
            new BrowserItem("YouTube", "youtube.com", "youtube.com", null),
            new BrowserItem("Wikipedia", "wikipedia.org", "wikipedia.org", null),
            new BrowserItem("X", "twitter.com", "twitter.com", null),
            new BrowserItem("Nordlane", "www.nordlane.example", "nordlane.example", "res://ic_inksara"),
            new BrowserItem("Gmail", "mail.google.com", "gmail.com", "https://img.icons8.com/color/128/gmail-new.png"),
            new BrowserItem("ChatGPT", "chat.openai.com", "openai.com", null),
            new BrowserItem("Amazon", "amazon.com", "amazon.com", null)
        });
        this.speedDials = (List<BrowserItem>)result;
        String json = this.prefs.getString("speed_dials", null);
        List parsedList = result;
        // Saved speed dials are used only if they contain the bundled entry and no old icon sources.
        if (json != null) {
            // These are substring tests on the raw JSON text, not checks on individual fields.
            if (TextFunctions.contains(json, "Nordlane", false) && !TextFunctions.contains(json, "icon.horse", false) && !TextFunctions.contains(json, "faviconV2", false)) {
                try {
                    JSONArray jsonArray = new JSONArray(json);
                    ArrayList builtList = new ArrayList();
                    int count = jsonArray.length();
                    for (int i = 0; i < count; ++i) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String name = jsonObject.getString("name");
                            KotlinHelpers.checkValueNotNull(name, "getString(...)");
                            String url = jsonObject.getString("url");
                            KotlinHelpers.checkValueNotNull(url, "getString(...)");
                            String domain = jsonObject.getString("domain");
                            KotlinHelpers.checkValueNotNull(domain, "getString(...)");
                            // A missing customImageUrl gives null. This matches saveSpeedDials,
                            // which leaves the field out when it is null.
                            String customImageUrl = jsonObject.has("customImageUrl") ? jsonObject.getString("customImageUrl") : null;
                            builtList.add(new BrowserItem(name, url, domain, customImageUrl));
                    }
                    parsedList = builtList;
                } catch (Exception e) {
                    parsedList = result;
                }
            }
        }
        this.speedDialsState = AsyncExecutor.mutableStateOf(parsedList);
        this.speedDialItems = this.speedDialsState;
    }

    // Default-argument bridge: bit 0 defaults the url, bit 2 defaults the callback.
    public static void openUrl(BrowserViewModel self, String url, ClickHandler clickHandler, int bitmask) {
        String urlVal = url;
        if ((bitmask & 1) != 0) {
            urlVal = "";
        }

        ClickAction clickHandlerVal = clickHandler;
        if ((bitmask & 4) != 0) {
            clickHandlerVal = NoOpClickAction.INSTANCE;
        }
        KotlinHelpers.checkParameterNotNull(urlVal, "url");
        KotlinHelpers.checkParameterNotNull(clickHandlerVal, "onComplete");
        // The task runs in the view-model scope and is cancelled when the view model is cleared.
        AsyncExecutor.launch(ViewModelKt.getViewModelScope(self), null, 0, new OpenUrlTask(self, urlVal, false, clickHandlerVal, null), 3);
    }

    public final void addBookmark(String url, String title) {
        KotlinHelpers.checkParameterNotNull(url, "url");
        KotlinHelpers.checkParameterNotNull(title, "title");
        AsyncExecutor.launch(ViewModelKt.getViewModelScope(this), null, 0, new AddBookmarkAction(this, url, title, null), 3);
    }

    /**
     * Writes the same JSON shape the constructor reads. On the next start the saved list is used
     * only if it still contains "Nordlane" and neither old icon source; otherwise the defaults
     * return. The preference is written asynchronously by apply(), but the observable state
     * updates immediately.
     */
    public final void saveSpeedDials(ArrayList<BrowserItem> updatedList) {
        try {
            JSONArray arr = new JSONArray();
            for (BrowserItem dial : updatedList) {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("name", dial.name);
                jsonObj.put("url", dial.url);
                jsonObj.put("domain", dial.domain);
                String customImageUrl = dial.customImageUrl;
                if (customImageUrl != null) {
                    jsonObj.put("customImageUrl", customImageUrl);
                }
                arr.put(jsonObj);
            }
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putString("speed_dials", arr.toString());
            editor.apply();
            this.speedDialsState.setValue(updatedList);
        } catch (Throwable throwable) {
            // JSONException is checked, so it is rethrown unchanged without declaring or wrapping
            // it.
            throw sneakyThrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
