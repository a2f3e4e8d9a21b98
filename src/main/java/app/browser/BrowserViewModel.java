/*
 * Builds an encrypted preference store whose master key lives in the Android keystore and whose
 * two Tink keysets, one deterministic and one AEAD, are kept in the same preference file, then
 * restores each setting from it into a MutableStateFlow. It opens the shared Room database, wraps
 * its three DAOs in a BrowserRepository and turns the repository's tab, history and bookmark
 * streams into StateFlows scoped to the ViewModel. Setters write the preference first and then the
 * flow, while tab, URL and bookmark work is launched as coroutines on viewModelScope. Constructor
 * order matters: prefs must exist before any setting is read, and the repository before the flows
 * and the initial load.
 */
package app.browser;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.room.Room;
import androidx.security.crypto.EncryptedPrefsAccess;
import androidx.security.crypto.MasterKey;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.DeterministicAead;
import com.google.crypto.tink.KeyTemplates;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.aead.AeadConfig;
import com.google.crypto.tink.config.TinkFips;
import com.google.crypto.tink.daead.AesSivKeyManager;
import com.google.crypto.tink.daead.DeterministicAeadConfig;
import com.google.crypto.tink.daead.DeterministicAeadWrapper;
import com.google.crypto.tink.integration.android.AndroidKeysetManager;
import com.porus.browser.data.AppDatabase;
import com.porus.browser.data.Bookmark;
import com.porus.browser.data.BookmarkDao;
import com.porus.browser.data.History;
import com.porus.browser.data.HistoryDao;
import com.porus.browser.data.Tab;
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

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BrowserViewModel extends AndroidViewModel {

    public String pendingQuery;
    public String pendingUrl;

    /**
     * Built once in the constructor from the tab, history and bookmark DAOs of the shared
     * database; the four StateFlows below all read from it.
     */
    public final BrowserRepository repository;

    /**
     * Holds an empty list until the repository's first emission arrives.
     */
    public final StateFlow<List<Tab>> tabsFlow;
    public final StateFlow<Tab> activeTabFlow;
    public final StateFlow<List<History>> historyFlow;
    public final StateFlow<List<Bookmark>> bookmarksFlow;
    /**
     * Encrypted view over the private file porus_secure_prefs; every setting and the speed-dial
     * JSON in this class are read and written through it.
     */
    public final SharedPreferences prefs;
    /**
     * Each State field and the field after it name the same MutableStateFlow, because the
     * constructor assigns one from the other, so a write through either is seen through both.
     */
    public final MutableStateFlow<String> themeState;
    public final MutableStateFlow<String> theme;
    public final MutableStateFlow<String> searchEngineState;
    public final MutableStateFlow<String> searchEngine;
    public final MutableStateFlow<String> searchBarPositionState;
    public final MutableStateFlow<String> searchBarPosition;
    public final MutableStateFlow<Float> textScaleState;
    public final MutableStateFlow<Float> textScale;
    public final MutableStateFlow<Boolean> biometricLockState;
    public final MutableStateFlow<Boolean> biometricLock;
    public final MutableStateFlow<Boolean> onboardingDoneState;
    public final MutableStateFlow<Boolean> onboardingDone;
    public final MutableStateFlow<Long> trackersBlockedState;
    public final MutableStateFlow<Long> trackersBlocked;
    public final MutableStateFlow<Long> dataSavedState;
    public final MutableStateFlow<Long> dataSaved;
    public final MutableStateFlow<Long> sitesVisitedState;
    public final MutableStateFlow<Long> sitesVisited;
    /**
     * Read once from seen_root_warning with false as the default; unlike the other settings it has
     * no second alias field.
     */
    public final MutableStateFlow<Boolean> rootWarningSeenState;
    public final MutableStateFlow<List<BrowserItem>> speedDialsState;
    public final MutableStateFlow<List<BrowserItem>> speedDialItems;
    
    /**
     * The eight built-in entries, also used whenever the saved speed-dial JSON is missing,
     * rejected by the content check or fails to parse.
     */
    public final List<BrowserItem> defaultSpeedDials;

    /**
     * Created empty and keeps the insertion order of its Long keys, each mapped to a Bundle.
     */
    public final LinkedHashMap<Long, Bundle> cachedTabs;

    // The last URL saved to history and the last one counted as a visit (BrowserTabLambda).
    public String lastHistoryUrl;
    public String lastVisitedUrl;

    /**
     * Throws its declared checked exceptions when keystore, keyset or cipher setup fails, so no
     * instance exists without working encrypted preferences.
     */
    public BrowserViewModel(Application application) throws IOException, NoSuchMethodException,
            InvocationTargetException, GeneralSecurityException {
        super(application);
        this.cachedTabs = new LinkedHashMap<>();
        // Master key for the encrypted preferences, kept in the Android keystore.
        KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder("_androidx_security_master_key_", 3)
                .setBlockModes("GCM").setEncryptionPaddings("NoPadding").setKeySize(256).build();
        if (spec == null) {
            throw new NullPointerException("KeyGenParameterSpec was null after build() check");
        }
        // These checks re-validate the spec just built, and a mismatch throws
        // IllegalArgumentException before the keystore is touched. The purpose value 3 is encrypt
        // plus decrypt, as the purposes message states.
        if (spec.getKeySize() != 256) {
            String message = "invalid key size, want 256 bits got " + spec.getKeySize() + " bits";
            throw new IllegalArgumentException(message);
        }
        if (!Arrays.equals(spec.getBlockModes(), new String[]{"GCM"})) {
            String message = "invalid block mode, want GCM got " + Arrays.toString(spec.getBlockModes());
            throw new IllegalArgumentException(message);
        }
        if (spec.getPurposes() != 3) {
            String message = "invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got " + spec.getPurposes();
            throw new IllegalArgumentException(message);
        }
        if (!Arrays.equals(spec.getEncryptionPaddings(), new String[]{"NoPadding"})) {
            String message = "invalid padding mode, want NoPadding got " + Arrays.toString(spec.getEncryptionPaddings());
            throw new IllegalArgumentException(message);
        }
        // The spec does not request user authentication, so this passes; it rejects only keys that
        // would need authentication for every single use.
        if (spec.isUserAuthenticationRequired() && spec.getUserAuthenticationValidityDurationSeconds() < 1) {
            throw new IllegalArgumentException("per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)");
        }
        // Holding the shared lock makes check-then-generate one step, so two constructions cannot
        // both create the key; an alias already present is reused across launches.
        synchronized (MasterKeyLock.LOCK) {
            String alias = spec.getKeystoreAlias();
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The Android keystore must be loaded, with no stream, before containsAlias can be
            // queried.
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
        String configVersion = DeterministicAeadConfig.AES_SIV_TYPE_URL;
        // Registration must come before KeyTemplates.get and getPrimitive below; the AES-SIV key
        // manager is registered only when Tink is not limited to FIPS-only mode.
        DeterministicAeadWrapper.register();
        if (!TinkFips.useOnlyFips()) {
            AesSivKeyManager.register(true);
        }
        AeadConfig.register();
        Context ctx = application.getApplicationContext();
        // The first keyset uses the AES256_SIV template and is stored, wrapped by the keystore
        // master key, under its own entry in porus_secure_prefs; AndroidKeysetManager loads it
        // from there or creates and saves a new one.
        AndroidKeysetManager.Builder keyKeysetBuilder = new AndroidKeysetManager.Builder();
        keyKeysetBuilder.withKeyTemplate(KeyTemplates.get("AES256_SIV"));
        if (ctx == null) {
            throw new IllegalArgumentException("need an Android context");
        }
        keyKeysetBuilder.withSharedPref(ctx, "__androidx_security_crypto_encrypted_prefs_key_keyset__", "porus_secure_prefs");
        // The URI is the fixed prefix plus the alias, so the prefix check that follows always
        // passes.
        String keyUri = Intrinsics.stringPlus("android-keystore://", keystoreAlias);
        if (!keyUri.startsWith("android-keystore://")) {
            throw new IllegalArgumentException("key URI must start with android-keystore://");
        }
        keyKeysetBuilder.withMasterKeyUri(keyUri);
        AndroidKeysetManager keyset = keyKeysetBuilder.build();
        KeysetHandle keysetHandle;
        // Each keyset handle is read while holding its manager's monitor.
        synchronized (keyset) {
            keysetHandle = keyset.getKeysetHandle();
        }
        // The value keyset repeats the same steps with the AES256_GCM template and a separate
        // entry name in the same file, wrapped by the same master key.
        AndroidKeysetManager.Builder valueKeysetBuilder = new AndroidKeysetManager.Builder();
        valueKeysetBuilder.withKeyTemplate(KeyTemplates.get("AES256_GCM"));
        valueKeysetBuilder.withSharedPref(ctx, "__androidx_security_crypto_encrypted_prefs_value_keyset__", "porus_secure_prefs");
        String valueKeyUri = Intrinsics.stringPlus("android-keystore://", keystoreAlias);
        if (!valueKeyUri.startsWith("android-keystore://")) {
            throw new IllegalArgumentException("key URI must start with android-keystore://");
        }
        valueKeysetBuilder.withMasterKeyUri(valueKeyUri);
        AndroidKeysetManager valueKeyset = valueKeysetBuilder.build();
        KeysetHandle valueKeysetHandle;
        synchronized (valueKeyset) {
            valueKeysetHandle = valueKeyset.getKeysetHandle();
        }
        // The key cipher must be deterministic and the value cipher must be AEAD; the templates
        // chosen above match these primitive types.
        DeterministicAead keyCipher = keysetHandle.getPrimitive(DeterministicAead.class);
        Aead valueCipher = valueKeysetHandle.getPrimitive(Aead.class);
        // This plain file is the one that also holds both keysets, so keyset entries and encrypted
        // settings share porus_secure_prefs.
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("porus_secure_prefs", Context.MODE_PRIVATE);
        // Combines the plain file with the value cipher and the key cipher, in that argument
        // order; every prefs read and write below uses the result.
        this.prefs = EncryptedPrefsAccess.of("porus_secure_prefs", MasterKey.DEFAULT_MASTER_KEY_ALIAS, sharedPreferences,
                valueCipher, keyCipher);
        // String settings fall back to their default twice, as the getString default and again if
        // the result is null; a first launch therefore yields System Default for the theme and
        // Bottom for the bar position.
        String _themeValue = this.prefs.getString("theme", "System Default");
        String currentTheme = (_themeValue == null) ? "System Default" : _themeValue;
        this.themeState = StateFlowKt.MutableStateFlow(currentTheme);
        this.theme = this.themeState;
        String _searchEngineValue = this.prefs.getString("search_engine", "Google");
        String engine = (_searchEngineValue == null) ? "Google" : _searchEngineValue;
        this.searchEngineState = StateFlowKt.MutableStateFlow(engine);
        this.searchEngine = this.searchEngineState;
        String _searchBarPositionValue = this.prefs.getString("search_bar_position", "Bottom");
        String pos = (_searchBarPositionValue == null) ? "Bottom" : _searchBarPositionValue;
        this.searchBarPositionState = StateFlowKt.MutableStateFlow(pos);
        this.searchBarPosition = this.searchBarPositionState;
        // Numeric and boolean settings rely on their getter defaults: a text scale of 1.0, false
        // flags and zero counters on a first launch.
        this.textScaleState = StateFlowKt.MutableStateFlow(this.prefs.getFloat("text_scale", 1.0f));
        this.textScale = this.textScaleState;
        // When SecurityUtils reports biometrics unavailable the lock starts false whatever is
        // stored, and the stored value itself is left unchanged.
        this.biometricLockState = StateFlowKt.MutableStateFlow(SecurityUtils.isBiometricUnavailable() ? false : this.prefs.getBoolean("biometric_lock", false));
        this.biometricLock = this.biometricLockState;
        this.onboardingDoneState = StateFlowKt.MutableStateFlow(this.prefs.getBoolean("has_completed_onboarding", false));
        this.onboardingDone = this.onboardingDoneState;
        this.trackersBlockedState = StateFlowKt.MutableStateFlow(this.prefs.getLong("trackers_blocked", 0L));
        this.trackersBlocked = this.trackersBlockedState;
        this.dataSavedState = StateFlowKt.MutableStateFlow(this.prefs.getLong("data_saved", 0L));
        this.dataSaved = this.dataSavedState;
        this.sitesVisitedState = StateFlowKt.MutableStateFlow(this.prefs.getLong("sites_visited", 0L));
        this.sitesVisited = this.sitesVisitedState;
        this.rootWarningSeenState = StateFlowKt.MutableStateFlow(this.prefs.getBoolean("seen_root_warning", false));
        AppDatabase.Companion companion = AppDatabase.Companion;
        // Reuses AppDatabase.INSTANCE when it is set; otherwise builds porus_database inside the
        // companion's monitor and publishes it there. Destructive migration means a schema change
        // without a migration path recreates the tables and drops their rows.
        AppDatabase database = AppDatabase.INSTANCE;
        if (database == null) {
            synchronized (companion) {
                Context appContext = application.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
                database = Room.databaseBuilder(appContext, AppDatabase.class, "porus_database")
                        .fallbackToDestructiveMigration().build();
                AppDatabase.INSTANCE = database;
            }
        }
        TabDao tabDao = database.tabDao();
        HistoryDao historyDao = database.historyDao();
        BookmarkDao bookmarkDao = database.bookmarkDao();
        this.repository = new BrowserRepository(tabDao, historyDao, bookmarkDao);
        // Each stream is collected only while the UI subscribes and keeps running 5 seconds after
        // the last subscriber leaves. activeTabFlow mirrors repository.activeTab and starts as null;
        // historyFlow mirrors allHistory and starts as an empty list.
        this.tabsFlow = FlowKt.stateIn(this.repository.getAllTabs(), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.WhileSubscribed(5000L, Long.MAX_VALUE), EmptyList.INSTANCE);
        this.activeTabFlow = FlowKt.stateIn(this.repository.getActiveTab(), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.WhileSubscribed(5000L, Long.MAX_VALUE), null);
        this.historyFlow = FlowKt.stateIn(this.repository.getAllHistory(), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.WhileSubscribed(5000L, Long.MAX_VALUE), EmptyList.INSTANCE);
        this.bookmarksFlow = FlowKt.stateIn(this.repository.getAllBookmarks(), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.WhileSubscribed(5000L, Long.MAX_VALUE), EmptyList.INSTANCE);
        // Launched only after the repository and all four flows are assigned, so a task holding
        // this ViewModel finds them set.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InitialLoad(this, null));
        // Each entry is name, URL, domain and an optional custom image source; six of the eight
        // leave that last field null.
        List<BrowserItem> defaults = CollectionsKt.listOf(new BrowserItem[]{
            new BrowserItem("Google", "google.com", "google.com", null),
            new BrowserItem("YouTube", "youtube.com", "youtube.com", null),
            new BrowserItem("Wikipedia", "wikipedia.org", "wikipedia.org", null),
            new BrowserItem("X", "twitter.com", "twitter.com", null),
            new BrowserItem("Nordlane", "www.nordlane.example", "nordlane.example", "res://ic_inksara"),
            new BrowserItem("Gmail", "mail.google.com", "gmail.com", "https://img.icons8.com/color/128/gmail-new.png"),
            new BrowserItem("ChatGPT", "chat.openai.com", "openai.com", null),
            new BrowserItem("Amazon", "amazon.com", "amazon.com", null)
        });
        this.defaultSpeedDials = defaults;
        String json = this.prefs.getString("speed_dials", null);
        List<BrowserItem> parsedList = defaults;
        // Saved speed dials are used only if they contain the bundled entry and no old icon sources.
        if (json != null) {
            // The substring tests are case-sensitive. JSON that is missing or rejected leaves the
            // defaults in place, and the stored value is not rewritten here.
            if (StringsKt.contains(json, "Nordlane", false) && !StringsKt.contains(json, "icon.horse", false) && !StringsKt.contains(json, "faviconV2", false)) {
                try {
                    JSONArray jsonArray = new JSONArray(json);
                    ArrayList<BrowserItem> builtList = new ArrayList<>();
                    int count = jsonArray.length();
                    // name, url and domain are required: getString throws when one is absent, and
                    // the catch then discards every entry parsed so far, so a partly bad list
                    // never loads.
                    for (int i = 0; i < count; ++i) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String name = jsonObject.getString("name");
                            Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
                            String url = jsonObject.getString("url");
                            Intrinsics.checkNotNullExpressionValue(url, "getString(...)");
                            String domain = jsonObject.getString("domain");
                            Intrinsics.checkNotNullExpressionValue(domain, "getString(...)");
                            // customImageUrl is optional and becomes null when absent, matching
                            // saveSpeedDials, which writes it only when non-null.
                            String customImageUrl = jsonObject.has("customImageUrl") ? jsonObject.getString("customImageUrl") : null;
                            builtList.add(new BrowserItem(name, url, domain, customImageUrl));
                    }
                    parsedList = builtList;
                } catch (Exception e) {
                    parsedList = defaults;
                }
            }
        }
        this.speedDialsState = StateFlowKt.MutableStateFlow(parsedList);
        this.speedDialItems = this.speedDialsState;
    }

    // Default-argument bridge: bit 0 defaults the url, bit 2 defaults the callback.
    public static void openUrl(BrowserViewModel self, String url, Function0<Unit> onComplete, int bitmask) {
        String urlVal = url;
        // For example, a bitmask of 4 keeps the given url and swaps the callback for a no-op,
        // which is what the one-argument openUrl passes; a bitmask of 5 would open an empty
        // string.
        if ((bitmask & 1) != 0) {
            urlVal = "";
        }

        Function0<Unit> onCompleteVal = onComplete;
        if ((bitmask & 4) != 0) {
            onCompleteVal = () -> Unit.INSTANCE;
        }
        // Runs after defaulting, so a null url with bit 0 clear, or a null callback with bit 2
        // clear, fails here before any task is launched.
        Intrinsics.checkNotNullParameter(urlVal, "url");
        Intrinsics.checkNotNullParameter(onCompleteVal, "onComplete");
        // OpenUrlTask runs on viewModelScope, so it is cancelled when the ViewModel is cleared,
        // and this method returns before it finishes.
        BuildersKt.launch(ViewModelKt.getViewModelScope(self), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OpenUrlTask(self, urlVal, false, onCompleteVal, null));
    }

    public final void openUrl(String url) {
        // Passes null for the callback, which bit 2 replaces with a no-op before the null check.
        openUrl(this, url, null, 4);
    }

    /**
     * Sets the current tab's URL and title (see updateTabAction): fed the typed URL with
     * "Loading..." and then the title the page reports.
     */
    public final void updateCurrentTab(String url, String title) {
        // Returns at once; updateTabAction runs in a viewModelScope coroutine.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> UpdateTabActionKt.updateTabAction(this, url, title, continuation));
    }

    // Each setting is written to the preferences first, then its state is updated.
    public final void setTheme(String theme) {
        // apply updates memory at once and disk in the background, so the flow set next already
        // agrees with a prefs read; no value is validated.
        this.prefs.edit().putString("theme", theme).apply();
        this.themeState.setValue(theme);
    }

    public final void setDefaultSearchEngine(String engine) {
        this.prefs.edit().putString("search_engine", engine).apply();
        this.searchEngineState.setValue(engine);
    }

    public final void setTextScale(float scale) {
        // Any float is stored as given; the constructor falls back to 1.0 only when the key is
        // absent.
        this.prefs.edit().putFloat("text_scale", scale).apply();
        this.textScaleState.setValue(scale);
    }

    public final void setSearchBarPosition(String position) {
        this.prefs.edit().putString("search_bar_position", position).apply();
        this.searchBarPositionState.setValue(position);
    }

    public final void setBiometricLock(boolean enabled) {
        // Stores the flag as given; the biometric availability check applies only when the
        // constructor reads it back.
        this.prefs.edit().putBoolean("biometric_lock", enabled).apply();
        this.biometricLockState.setValue(enabled);
    }

    public final void addBookmark(String url, String title) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(title, "title");
        // Both arguments must be non-null; AddBookmarkAction then runs on viewModelScope and this
        // call returns before it finishes.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddBookmarkAction(this, url, title, null));
    }

    /**
     * Saves the list as a JSON array of objects with name, url, domain and, when non-null,
     * customImageUrl, then publishes the same list object. At the next construction the stored
     * JSON is used only if it passes the content check there; otherwise the defaults are used.
     */
    public final void saveSpeedDials(List<BrowserItem> updatedList) {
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
            // Set only after the write was queued, so a JSON failure leaves both the stored list
            // and the flow unchanged.
            this.speedDialsState.setValue(updatedList);
        } catch (Throwable throwable) {
            // Rethrows the original Throwable, checked or not, without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The cast to T is erased at runtime, so the throwable leaves as itself while the compiler
     * treats it as unchecked; the RuntimeException return type lets callers write throw
     * sneakyThrow(t) to end a branch.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
