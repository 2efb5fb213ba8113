/*
 * Holds the current Activity for the whole process through a WeakReference, so the Activity can
 * still be garbage collected. set replaces the reference and unset clears it.
 */
package co.belnevo.autosdk.core

import android.app.Activity
import java.lang.ref.WeakReference

class ActivityCache {
  private var activity: WeakReference<Activity>? = null

  fun set(activity: Activity) {
    this.activity = WeakReference<Activity>(activity)
  }

  fun unset() {
    this.activity = null
  }

  fun tryGet(): Activity? {
    return this.activity?.get()
  }

  /**
   * Works like tryGet: it returns null when nothing is set or the Activity was collected.
   */
  fun get(): Activity? {
    return this.activity?.get()
  }

  // CACHE
  companion object {
    val instance: ActivityCache = ActivityCache()
  }
}
