/*
 * Holds the Application for the whole process through a weak reference. tryGet returns null when
 * nothing is set or the reference was cleared. get throws InvalidOperationException in those same
 * cases.
 */
package co.belnevo.autosdk.core

import android.app.Application
import co.belnevo.autosdk.InvalidOperationException
import java.lang.ref.WeakReference

class ApplicationCache {
  private var application: WeakReference<Application>? = null

  fun set(application: Application) {
    this.application = WeakReference<Application>(application)
  }

  fun unset() {
    this.application = null
  }

  fun tryGet(): Application? {
    return this.application?.get()
  }

  /**
   * Call this only between set and unset. Outside that window it throws instead of returning null.
   */
  fun get(): Application {
    return this.application?.get() ?: throw InvalidOperationException("Application is unavailable")
  }

  // SINGLETON
  companion object {
    val instance: ApplicationCache = ApplicationCache()
  }
}
