/*
 * Builds an Activity Recognition transition request for four activity types and turns the integer
 * codes of activity and transition type into readable labels. The request and the label functions
 * cover the same four activities: in vehicle, walking, still and running.
 */
package co.belnevo.autosdk.core

import android.content.Context
import android.os.Build.VERSION_CODES
import androidx.annotation.RequiresApi
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.DetectedActivity

object ActivityTransitionsUtil {

  /**
   * Wraps all eight transitions in one request, so a single request covers both entering and
   * leaving each of the four tracked activities.
   */
  fun getActivityTransitionRequest() : ActivityTransitionRequest {
    return ActivityTransitionRequest(getTransitions())
  }

  /**
   * Builds a new list on each call. Each activity type gets one ENTER entry followed by one EXIT
   * entry, in the order in vehicle, walking, still, running, which gives eight entries.
   */
  private fun getTransitions() : MutableList<ActivityTransition> {
    val transitions = mutableListOf<ActivityTransition>()
    transitions += ActivityTransition.Builder()
      .setActivityType(DetectedActivity.IN_VEHICLE)
      .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
      .build()
    transitions += ActivityTransition.Builder()
      .setActivityType(DetectedActivity.IN_VEHICLE)
      .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
      .build()
    transitions += ActivityTransition.Builder()
      .setActivityType(DetectedActivity.WALKING)
      .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
      .build()
    transitions += ActivityTransition.Builder()
      .setActivityType(DetectedActivity.WALKING)
      .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
      .build()
    transitions += ActivityTransition.Builder()
      .setActivityType(DetectedActivity.STILL)
      .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
      .build()
    transitions += ActivityTransition.Builder()
      .setActivityType(DetectedActivity.STILL)
      .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
      .build()
    transitions += ActivityTransition.Builder()
      .setActivityType(DetectedActivity.RUNNING)
      .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
      .build()
    transitions += ActivityTransition.Builder()
      .setActivityType(DetectedActivity.RUNNING)
      .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
      .build()
    return transitions
  }

  /**
   * Maps a DetectedActivity code to a label. Only the four tracked types have labels, so a code
   * such as DetectedActivity.ON_BICYCLE returns UNKNOWN instead of throwing.
   */
  fun toActivityString(activity: Int) : String {
    when(activity) {
      DetectedActivity.STILL -> {
        return "Still"
      }
      DetectedActivity.IN_VEHICLE -> {
        return "In vehicle"
      }
      DetectedActivity.RUNNING -> {
        return "Running"
      }
      DetectedActivity.WALKING -> {
        return "Walking"
      }
      else -> {
        return "UNKNOWN"
      }
    }
  }

  /**
   * Labels the direction of a transition. Any value other than ENTER or EXIT returns UNKNOWN.
   */
  fun toTransitionType(transitionType: Int) : String {
    when(transitionType) {
      ActivityTransition.ACTIVITY_TRANSITION_ENTER -> {
        return "ENTER"
      }
      ActivityTransition.ACTIVITY_TRANSITION_EXIT -> {
        return "EXIT"
      }
      else -> {
        return "UNKNOWN"
      }
    }
  }

  /**
   * Returns true for any context without reading its permission state. The annotation marks the
   * method as needing Android Q, API 29, or later.
   */
  @RequiresApi(VERSION_CODES.Q)
  fun hasActivityTransitionPermissions(context: Context) : Boolean {
    return true
  }
}
