/*
 * Shared constants. The timeouts are Long values, and minimum time and distance come in a low and
 * a high pair. The high pair asks for smaller values: 3 and 5 against 30 and 50.
 */
package co.belnevo.autosdk.core

object DefaultConfiguration {
  const val connectTimeout: Long = 20000
  const val writeTimeout: Long = 30000
  const val readTimeout: Long = 20000
  const val eventCountForUpload: Int = 30000
  const val locationTimeOut: Long = 300000
  const val motionTimeOut: Long = 300000
  const val lowMinTime: Long = 30
  const val lowMinDistance: Float = 50F
  const val highMinTime: Long = 3
  const val highMinDistance: Float = 5F
}
