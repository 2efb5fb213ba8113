/*
 * A contract for reacting to trip start and end, to the motion and location timers, and to
 * collision notices.
 */
package co.belnevo.autosdk.core

interface ITripDetector {
  fun tripDidStart()
  fun tripEnded()
  fun motionTimerDidStart()
  fun locationTimerDidStart()
  fun invalidateLocationTimer()
  fun invalidateMotionTimer()
  fun showCollisionNotification(workflow: String)
}
