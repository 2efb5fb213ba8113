/*
 * Stores app settings and session values in SharedPreferences obtained from PreferenceHelper, and
 * exposes each one as a typed property. Every getter reads storage through readPref and falls back
 * to a per-key default. Every setter writes through PreferenceHelper's set extension and also
 * updates the backing field, but the getters never read that field. Instances must come from
 * getInstance, which assigns the lateinit preferences; any property access on a plainly
 * constructed instance throws UninitializedPropertyAccessException.
 */
package co.belnevo.autosdk.data.preferences

import android.content.Context
import android.content.SharedPreferences

class PreferenceManager {

    private lateinit var preferences: SharedPreferences

    /**
     * Dispatches on the reified type. An absent default becomes -1 for Int, Float and Long, false
     * for Boolean, and stays null for String. For example, readPref<Int>("x") on an unset key
     * returns -1. Any other type throws UnsupportedOperationException.
     */
    private inline fun <reified T> readPref(key: String, defaultValue: T? = null): T? {
        return when (T::class) {
            String::class -> preferences.getString(key, defaultValue as? String) as T?
            Int::class -> preferences.getInt(key, (defaultValue as? Int) ?: -1) as T?
            Boolean::class -> preferences.getBoolean(key, (defaultValue as? Boolean) ?: false) as T?
            Float::class -> preferences.getFloat(key, (defaultValue as? Float) ?: -1f) as T?
            Long::class -> preferences.getLong(key, (defaultValue as? Long) ?: -1L) as T?
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
    }

    /**
     * The set extension is only in scope inside with(PreferenceHelper), so the receiver-style call
     * on preferences resolves here.
     */
    private fun writePref(key: String, value: Any?) {
        with(PreferenceHelper) { preferences.set(key, value) }
    }

    /**
     * Unset reads true. getBoolean never returns null, so the trailing elvis is only a type-level
     * guard.
     */
    var isEnvUAT: Boolean = defEnvUAT
        get() = readPref(IS_ENV_UAT, defEnvUAT)?: defEnvUAT
        set(envUAT) {
            writePref(IS_ENV_UAT, envUAT)
            field = envUAT
        }

    /**
     * String getters pass no default, so an unset key reads as null.
     */
    var driverID: String? = null
        get() = readPref(DRIVER_ID)
        set(driverID) {
            writePref(DRIVER_ID, driverID)
            field = driverID
        }

    var accessToken: String? = null
        get() = readPref(ACCESS_TOKEN)
        set(accessToken) {
            writePref(ACCESS_TOKEN, accessToken)
            field = accessToken
        }

    var refreshToken: String? = null
        get() = readPref(REFRESH_TOKEN)
        set(refreshToken) {
            writePref(REFRESH_TOKEN, refreshToken)
            field = refreshToken
        }

    var username: String? = null
        get() = readPref(USERNAME)
        set(username) {
            writePref(USERNAME, username)
            field = username
        }

    var isDiagnosisNotiAllowed: Boolean = defDiagnosisNotiAllowed
        get() = readPref(IS_DIAGNOSIS_NOTI_ALLOWED, defDiagnosisNotiAllowed)?: defDiagnosisNotiAllowed
        set(enable) {
            writePref(IS_DIAGNOSIS_NOTI_ALLOWED, enable)
            field = enable
        }

    /**
     * The explicit default of 0 replaces readPref's Int fallback of -1, so an unset page reads 0.
     */
    var currentPage: Int = 0
        get() = readPref(CURRENT_PAGE, 0)?: 0
        set(page) {
            writePref(CURRENT_PAGE, page)
            field = page
        }

    var isAcnEnabled: Boolean = defAcnEnabled
        get() = readPref(IS_ACN_ENABLED, defAcnEnabled)?: defAcnEnabled
        set(enabled) {
            writePref(IS_ACN_ENABLED, enabled)
            field = enabled
        }

    var contactName: String? = null
        get() = readPref(CONTACT_NAME)
        set(name) {
            writePref(CONTACT_NAME, name)
            field = name
        }

    var contactPhone: String? = null
        get() = readPref(CONTACT_PHONE)
        set(phone) {
            writePref(CONTACT_PHONE, phone)
            field = phone
        }

    /**
     * An unset key reads 3, through defSpeed.
     */
    var minimumSpeed: Int = defSpeed
        get() = readPref(MIN_SPEED, defSpeed)?: defSpeed
        set(minSpeed) {
            writePref(MIN_SPEED, minSpeed)
            field = minSpeed
        }

    /**
     * An unset key reads 2, through defActivity.
     */
    var targetActivity: Int = defActivity
        get() = readPref(TARGET_ACTIVITY, defActivity)?: defActivity
        set(targetActivity) {
            writePref(TARGET_ACTIVITY, targetActivity)
            field = targetActivity
        }

    /**
     * An unset key reads 0, through defVehicle.
     */
    var vehicleType: Int = defVehicle
        get() = readPref(VEHICLE_TYPE, defVehicle)?: defVehicle
        set(vehicleType) {
            writePref(VEHICLE_TYPE, vehicleType)
            field = vehicleType
        }


    companion object {

        /**
         * These strings are the stored key names. Renaming one makes values saved under the old
         * name unreachable.
         */
        private  const val DRIVER_ID = "driver_id"

        private  const val IS_ENV_UAT = "IsEnvUAT"

        private const val defEnvUAT = true

        /** Preference key constants  */
        private const val ACCESS_TOKEN = "auto_sdk_token"

        private const val REFRESH_TOKEN = "auto_sdk_refresh_token"

        private const val USERNAME = "kamo_username"

        private  const val IS_DIAGNOSIS_NOTI_ALLOWED = "isDiagnosisNotiAllowed"

        private const val defDiagnosisNotiAllowed = false

        private const val CURRENT_PAGE = "current_page"

        private const val IS_ACN_ENABLED = "isAcnEnabled"
        private const val CONTACT_NAME = "contactName"
        private const val CONTACT_PHONE = "contactPhone"

        private const val MIN_SPEED = "min_speed"

        private const val TARGET_ACTIVITY = "target_activity"

        private const val VEHICLE_TYPE = "vehicle_type"

        private const val defAcnEnabled = false

        private const val defSpeed = 3
        private const val defActivity = 2
        private const val defVehicle = 0


        /**
         * Builds a new instance on each call rather than caching one. Getters read storage
         * directly, so separate instances still return the same stored values.
         */
        fun getInstance(context: Context): PreferenceManager =
            PreferenceManager().apply {
                preferences = PreferenceHelper.getSharedPreferences(context)
            }
    }
}
