/*
 * Clips a source bitmap to a parallelogram whose top edge is shifted right by offset pixels from
 * the bottom edge, with each corner either cut by a straight chord or rounded by a quadratic
 * curve. transform traces the outline as one closed path and fills it white on a pooled ARGB_8888
 * bitmap. It then draws the source over it with SRC_IN, so only pixels inside the shape survive.
 * Offset and corner settings are fixed once constructed and are folded into the disk cache key
 * next to the fixed key text.
 */
package app.ui.transform

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import com.syteza.legion.ui.view.ParallelogramConner

import java.security.MessageDigest

import kotlin.math.sqrt

/**
 * 平行四边形图案
 */
class ParallelogramTransformation() : BitmapTransformation() {
    private val VERSION = 1
    private val cacheKey = "com.bumptech.glide.load.resource.bitmap.ParallelogramCorp.$VERSION"
    /**
     * Encoded once per instance and fed first into every disk cache digest.
     */
    private val cacheKeyBytes: ByteArray = cacheKey.toByteArray(Key.CHARSET)
    private var topLeft: ParallelogramConner = ParallelogramConner()
    private var topRight: ParallelogramConner = ParallelogramConner()
    private var bottomRight: ParallelogramConner = ParallelogramConner()
    private var bottomLeft: ParallelogramConner = ParallelogramConner()
    private var offset = 0

    /**
     * A null corner keeps its default ParallelogramConner(), so callers may pass only the corners
     * they want to shape.
     */
    constructor(offset: Int, topLeft: ParallelogramConner?, topRight: ParallelogramConner?, bottomRight: ParallelogramConner?, bottomLeft: ParallelogramConner?) : this() {
        this.offset = offset
        if (topLeft != null) this.topLeft = topLeft
        if (topRight != null) this.topRight = topRight
        if (bottomRight != null) this.bottomRight = bottomRight
        if (bottomLeft != null) this.bottomLeft = bottomLeft
    }

    override fun transform(pool: BitmapPool, toTransform: android.graphics.Bitmap, outWidth: Int, outHeight: Int): android.graphics.Bitmap {
        val bitmap = pool.get(outWidth, outHeight, android.graphics.Bitmap.Config.ARGB_8888)
        val canvas = android.graphics.Canvas(bitmap)
        val path = android.graphics.Path()
        // Length of a slanted side: the hypotenuse of the horizontal run offset and the vertical
        // run outHeight. With offset 30 and outHeight 40, p is 50.
        val p = sqrt(offset * offset + outHeight * outHeight.toDouble()).toFloat()
        // Vertical share of one pixel along a slanted side. With p 50 and height 40 it is 0.8, so
        // a corner with radius_v 10 gets tempRadius 8, and sqrt(100 - 64) = 6 is the matching
        // horizontal step.
        val sin = outHeight / p

        //顶部左上角拐点
        path.moveTo(offset + topLeft.radius_h.toFloat(), 0f)

        var tempRadius = (sin * topRight.radius_v).toFloat()
        //顶部右上角拐点
        path.lineTo(outWidth - topRight.radius_h.toFloat(), 0f)
        // When round, the control point sits on the sharp corner (outWidth, 0), bending the cut
        // into a curve; otherwise the cut is a straight chord.
        if (topRight.round) {
            path.quadTo(
                outWidth.toFloat(),
                0f,
                (outWidth - sqrt(topRight.radius_v * topRight.radius_v - tempRadius * tempRadius.toDouble())).toFloat(),
                tempRadius
            )
        } else {
            path.lineTo(
                (outWidth - sqrt(topRight.radius_v * topRight.radius_v - tempRadius * tempRadius.toDouble())).toFloat(),
                tempRadius
            )
        }

        //右下角拐点
        tempRadius = (sin * bottomRight.radius_v).toFloat()
        // The right side ends at the corner (outWidth - offset, outHeight), so the cut starts
        // tempRadius above it and the horizontal step to the right of it.
        path.lineTo(
            (outWidth - offset + sqrt(bottomRight.radius_v * bottomRight.radius_v - tempRadius * tempRadius.toDouble())).toFloat(),
            outHeight - tempRadius
        )
        //底部右结束
        if (bottomRight.round) {
            // The curve ends on the bottom edge, radius_h to the left of the bottom-right corner.
            val borRadius = outHeight.toFloat()
            path.quadTo(
                (outWidth - offset).toFloat(),
                borRadius,
                outWidth - offset - bottomRight.radius_h.toFloat(),
                borRadius
            )
        } else {
            path.lineTo(
                outWidth - offset - bottomRight.radius_h.toFloat(),
                outHeight.toFloat()
            )
        }

        //底部左结束
        path.lineTo(
            bottomLeft.radius_h.toFloat(),
            outHeight.toFloat()
        )

        //左下角拐点
        tempRadius = sin * bottomLeft.radius_v
        // The bottom-left corner is (0, outHeight). The cut ends on the left side, tempRadius up
        // and the horizontal step to the right.
        if (bottomLeft.round) {
            path.quadTo(
                0f,
                outHeight.toFloat(),
                sqrt(bottomLeft.radius_v * bottomLeft.radius_v - tempRadius * tempRadius.toDouble()).toFloat(),
                (outHeight - tempRadius).toFloat()
            )
        } else {
            path.lineTo(
                (sqrt(bottomLeft.radius_v * bottomLeft.radius_v - tempRadius * tempRadius.toDouble())).toFloat(),
                (outHeight - tempRadius).toFloat()
            )
        }

        //左上角拐点
        tempRadius = sin * topLeft.radius_v
        // The left side rises to the top-left corner at (offset, 0), so this point lies the
        // horizontal step left of offset.
        path.lineTo(
            offset - sqrt(topLeft.radius_v * topLeft.radius_v - tempRadius * tempRadius.toDouble()).toFloat(),
            tempRadius
        )

        if (topLeft.round) {
            path.quadTo(
                offset.toFloat(),
                0f,
                offset + topLeft.radius_h.toFloat(),
                0f
            )
        } else {
            path.lineTo(
                offset + topLeft.radius_h.toFloat(),
                0f
            )
        }

        // Both branches above already end at the moveTo start point, so close adds no visible
        // segment.
        path.close()

        val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG or android.graphics.Paint.FILTER_BITMAP_FLAG)
        paint.style = android.graphics.Paint.Style.FILL_AND_STROKE
        paint.color = android.graphics.Color.WHITE
        paint.isAntiAlias = true
        // pool.get, unlike getDirty, returns a cleared bitmap, so everything outside the path
        // stays transparent.
        canvas.drawPath(path, paint)
        val paint1 = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG or android.graphics.Paint.FILTER_BITMAP_FLAG or android.graphics.Paint.DITHER_FLAG)
        // SRC_IN keeps source pixels only where the white fill left alpha, which masks the image
        // to the path.
        paint1.xfermode = android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN)
        paint1.isAntiAlias = true
        // A null source rect stretches the whole input to outWidth by outHeight without keeping
        // its aspect ratio.
        canvas.drawBitmap(toTransform, null, android.graphics.Rect(0, 0, outWidth, outHeight), paint1)
        canvas.setBitmap(null)
        return bitmap
    }

    /**
     * Changing the VERSION text or the text form of any corner changes the key and misses earlier
     * cached results.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(cacheKeyBytes)
        // The corners are data classes, so their text names every field.
        val params = "$offset|$topLeft|$topRight|$bottomRight|$bottomLeft"
        messageDigest.update(params.toByteArray(Key.CHARSET))
    }
}
