/*
 * Builds and wires the SDK's runtime components: a logger, HTTP and API request executors, a
 * coroutine scope, an encrypted user database and the API clients and managers that share that
 * database and executor. The database passphrase sits on disk as a blob of a 12-byte IV followed
 * by AES/GCM ciphertext, wrapped by an Android Keystore key. The code looks for the blob first in
 * shared preferences, moving it to prefStorage when it finds one, then in a no-backup file, and
 * otherwise generates and saves a new one. The unwrapped passphrase goes to the SQLCipher open
 * helper factory before the database is built. Every component field has type Any, so callers must
 * cast it, and a second constructor fills the same fields from section title values.
 */
package predefined.ui

import android.content.Context
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.AndroidException
import android.util.Base64
import app.dispatch2.TaggedDelegate as ApiRequestExecutor
import app.api.SectionTitles
import app.api.UrlTitles
import app.auth.Authenticator
import app.bridge3.PluginBridge
import app.callbacks.ProjectIdMigration
import app.common.DefaultLogger
import app.compat.DelegatingHolder
import app.config.MultiCpInitializationParams
import app.dispatch2.TaggedDelegate
import app.dispatch2.VerificationApi
import app.flows.FlowApi
import androidx.camera.view.MultiRoleHolder
import app.logging.LoggerInterface
import app.logging.LoggingLevel
import app.migrations.UserSchemaMigration
import httpexec.HttpRequestExecutor
import app.listeners.UserChannel
import app.session.SessionApi
import app.settings.ApiSettings
import app.signing.DocumentSigner
import app.storage.Databases
import app.tasks.UserFlowTask
import com.miracl.trust.storage.room.UserDatabase
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.security.KeyStore
import java.security.SecureRandom
import java.util.NoSuchElementException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

/**
 * @suppress
 */
internal class SdkComponents {

    /**
     * Holds Dispatchers.Main after the first constructor and a UrlTitles after the second.
     */
    val dispatcher: Any

    val deviceModel: String

    /**
     * Also feeds ProjectIdMigration during construction, so the database migration sees the value
     * given here.
     */
    var projectId: String

    /**
     * requestUser casts this to CoroutineScope, which only holds when the first constructor built
     * the object.
     */
    val scope: Any
    val userStorage: Any
    val authenticationRegistrator: Any
    val sessionUserStorage: Any
    val authenticator: Any
    val signingManager: Any
    val signingSessionUserStorage: Any
    val documentSigner: Any

    /**
     * The order matters: the passphrase must be unwrapped before builder.build(), and the storage
     * must exist before the components that take userStorage.
     */
    internal constructor(context: Context, parameters: MultiCpInitializationParams) {
        dispatcher = Dispatchers.Main
        deviceModel = Build.MODEL

        projectId = parameters.projectId

        // Writes the companion logger, which every instance shares, so each construction replaces
        // the last one's logger; without a supplied logger nothing is logged at level NONE.
        logger = parameters.logger ?: DefaultLogger(LoggingLevel.NONE)

        val httpRequestExecutor = HttpRequestExecutor(parameters.connectTimeout, parameters.readTimeout, 5)
        val apiRequestExecutor = ApiRequestExecutor(httpRequestExecutor, parameters.applicationInfo)
        val sharedHelper = io.sentry.util.d_2()
        val apiSettings = ApiSettings(parameters.platformUrl)
        // SupervisorJob keeps one failed launch, such as a requestUser task, from cancelling the
        // scope and its other children.
        scope = CoroutineScope(SupervisorJob() + parameters.coroutineDispatcher)

        val builder = Databases.databaseBuilder(
            io.flutter.plugin.platform.PlatformContextWrapper(context),
            UserDatabase::class.java,
            "users.db"
        )
        // Migrations are registered before build() so they can run when the database opens.
        val migration = ProjectIdMigration(projectId)
        builder.addMigrations(migration, UserSchemaMigration)

        // The native SQLCipher library has to be loaded before the encrypted database is opened.
        System.loadLibrary("sqlcipher")

        val dbKey: ByteArray?
        val prefs = context.getSharedPreferences("storage_preferences", Context.MODE_PRIVATE)
        val prefStorage = MultiRoleHolder(context, prefs, io.sentry.hints.i_2(5))

        // Creates the Keystore key under the alias "storage_security_key", creates a fresh AES key
        // for the database and returns it wrapped, so the raw database key is never stored.
        fun generateKey(): ByteArray {
            //Generating secret key in Android Keystore under a fixed alias
            val keyBuilder = KeyGenParameterSpec.Builder(
                "storage_security_key",
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setRandomizedEncryptionRequired(false)
            // setRandomizedEncryptionRequired(false) lets the Keystore accept the IV that this
            // code supplies to cipher.init.
            val keyGenerator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore"
            ).apply { init(keyBuilder.build()) }
            val keystoreKey = keyGenerator.generateKey()

            //Generating random data encrypted with AES/GCM/NoPadding (this is the key the DB uses as a secret)
            val dbKey = KeyGenerator.getInstance("AES").generateKey()
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // GCM's standard 12-byte IV; the decrypt step below reads exactly these first 12 bytes
            // back.
            val iv = ByteArray(12)
            SecureRandom().nextBytes(iv)
            // A 128-bit tag appends 16 bytes to the ciphertext, so a 32-byte key would yield a
            // blob of 12 + 32 + 16 = 60 bytes.
            cipher.init(Cipher.ENCRYPT_MODE, keystoreKey, GCMParameterSpec(128, iv))

            //Encrypt the secret
            val keyBytes = cipher.doFinal(dbKey.encoded)
            // Create final 'encrypted secret' blob to store by concatenating
            // IV for encryption with the encrypted key from above
            return ByteBuffer.allocate(iv.size + keyBytes.size)
                .put(iv)
                .put(keyBytes)
                .array()
        }

        //Check whether the key is still kept in the preferences
        dbKey = if (prefs.contains("storage_key")) {
            //Move the key to the key storage and clear the preferences
            //if the key can't be moved, it is still used as it is
            val dbKeyString = prefs.getString("storage_key", null)
                ?: throw NoSuchElementException("Unable to get the DB key from the storage.")
            // The string is the blob in base64; its decoded bytes are later split into IV and
            // ciphertext.
            val dbKeyB64toByteArray = Base64.decode(dbKeyString, Base64.DEFAULT)

            try {
                // Only after a successful save does the clear run, and it wipes the whole
                // "storage_preferences" file. If save throws, the key stays in the preferences and
                // the move is tried again on the next construction.
                prefStorage.save(dbKeyB64toByteArray)
                prefs.edit().clear().apply()
            } catch (e: Exception) {
                //the key is used even if it couldn't be moved
            }

            // The decoded blob is returned whether or not the move succeeded.
            dbKeyB64toByteArray
        } else {
            //Otherwise read the key from the file, if there is one
            val storage = File(context.noBackupFilesDir, "miracl_storage_key.txt")

            // A blob found in this file is used as read, without being moved to prefStorage.
            if (storage.exists()) {
                try {
                    FileInputStream(storage).use { readFrom -> readFrom.readBytes() }
                } catch (e: IOException) {
                    // A read failure stops construction instead of falling through to generating a
                    // new key, which could not open an existing database.
                    throw AndroidException("Unable to get the DB key from the storage.")
                }
            } else {
                // null here means that no key exists anywhere, and this leads to key generation
                // below.
                null
            }
        }

        val dbKeyBytes = if (dbKey != null) {
            dbKey
        } else {
            // The new blob is saved before it is used, so the next construction finds it and does
            // not replace the key.
            val blob = generateKey()
            prefStorage.save(blob)
            blob
        }

        //Init the cipher
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // load(null) initialises the Android Keystore, which needs no input stream.
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        //Decrypt key using AndroidKeyStore
        val key = (keyStore.getEntry("storage_security_key", null) as KeyStore.SecretKeyEntry).secretKey
        // The Keystore entry must exist under "storage_security_key", otherwise the cast fails.
        // The IV is read from bytes 0 to 11 of the blob.
        cipher.init(
            Cipher.DECRYPT_MODE,
            key,
            GCMParameterSpec(128, dbKeyBytes, 0, 12)
        )

        // Decrypts from offset 12 to the end of the blob; for a 60-byte blob that is 48 bytes of
        // ciphertext and tag, giving a 32-byte key.
        val secretKey = cipher.doFinal(dbKeyBytes, 12, dbKeyBytes.size - 12)

        //Use the key to safely access the storage
        builder.openHelperFactory(SupportOpenHelperFactory(secretKey))

        //create the storage
        val storage = builder.build()
        // The built storage is wrapped in a DelegatingHolder, and that one holder is shared by the
        // registrator, the authenticator, the signing manager and the document signer.
        val userStorage = DelegatingHolder().apply { delegate = storage }
        this.userStorage = userStorage

        // Every API client built below shares the one apiRequestExecutor and apiSettings.
        val credentialsApi = TaggedDelegate(apiRequestExecutor, apiSettings)
        val authenticationRegistrator = PluginBridge(
            credentialsApi,
            sharedHelper,
            userStorage,
        )
        this.authenticationRegistrator = authenticationRegistrator

        // Uses the same FlowApi class as signingSessionApi, built with 0 here and 1 there.
        val authenticationApi = FlowApi(apiRequestExecutor, apiSettings, 0)
        val sessionApi = SessionApi().apply {
            requestExecutor = apiRequestExecutor
            settings = apiSettings
        }
        // The session API serves both the authenticator and this holder.
        sessionUserStorage = DelegatingHolder().apply { delegate = sessionApi }

        val authenticator = Authenticator(
            authenticationApi,
            sessionApi,
            sharedHelper,
            authenticationRegistrator,
            userStorage,
        )
        this.authenticator = authenticator

        val verificationApi = VerificationApi(apiRequestExecutor, apiSettings)
        // Set up like authenticationRegistrator, but built from the authenticator and the
        // verification API.
        signingManager = PluginBridge(
            authenticator,
            verificationApi,
            userStorage,
        )

        val signingSessionApi = FlowApi(apiRequestExecutor, apiSettings, 1)
        signingSessionUserStorage = DelegatingHolder().apply { delegate = signingSessionApi }

        // Takes signingSessionApi directly, the same object that signingSessionUserStorage wraps.
        documentSigner = DocumentSigner(sharedHelper, authenticator, userStorage, signingSessionApi)
    }

    // Holds the section labels of a service details view in the same fields
    constructor(
        dataCollected: SectionTitles,
        dataDistribution: androidx.camera.view.d_2,
        dataPurposes: SectionTitles,
        dataRecipientsTitle: String,
        descriptionTitle: String,
        history: SectionTitles,
        legalBasis: SectionTitles,
        processingCompanyTitle: String,
        retentionPeriodTitle: String,
        technologiesUsed: SectionTitles,
        urls: UrlTitles,
    ) {
        // The title values go into the component fields, so an object built this way breaks any
        // cast that requestUser or other callers make, such as scope to CoroutineScope.
        signingManager = dataCollected
        sessionUserStorage = dataDistribution
        authenticationRegistrator = dataPurposes
        deviceModel = dataRecipientsTitle
        projectId = descriptionTitle
        documentSigner = history
        authenticator = legalBasis
        signingSessionUserStorage = processingCompanyTitle
        scope = retentionPeriodTitle
        userStorage = technologiesUsed
        dispatcher = urls
    }

    /**
     * Starts a UserFlowTask on scope, passing this object, the userId and the handler. The call
     * returns before the task finishes, and the result reaches resultHandler.
     */
    fun requestUser(userId: String, resultHandler: UserChannel) {
        (scope as CoroutineScope).launch(block = UserFlowTask(this, userId, resultHandler, null))
    }

    /**
     * Does nothing while the companion logger is null; otherwise logs text with the error's string
     * form.
     */
    fun logFlowError(text: String, error: Exception) {
        logger?.error(text, String.format("Flow finished with error = %s", error))
    }

    /**
     * logger and instance are shared across the process and can be read or replaced from anywhere.
     */
    companion object {
        var logger: LoggerInterface? = null
        var instance: SdkComponents? = null
    }
}
