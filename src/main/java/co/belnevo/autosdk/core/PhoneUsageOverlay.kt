/*
 * A view that fills its whole area with half-transparent green and logs every touch before passing
 * it to the standard View handling, so touch behaviour stays that of a plain View.
 */
package co.belnevo.autosdk.core

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import co.belnevo.autosdk.utils.debugLog

class PhoneUsageOverlay(context: Context) : View(context) {
    private val paint = Paint().apply {
        color = Color.GREEN
        // 128 of a possible 255 gives roughly half opacity.
        alpha = 128 // Semi-transparent
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        debugLog("overlayView: onTouchEvent")
        return super.onTouchEvent(event)
    }

}
