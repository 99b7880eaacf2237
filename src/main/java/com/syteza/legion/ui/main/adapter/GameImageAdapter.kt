/*
 * Shows image URL strings in a RecyclerView, one image per row of a single view type. Each image
 * loads through Glide with RotateTransformation, which turns landscape bitmaps upright and rounds
 * their corners.
 */
package com.syteza.legion.ui.main.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.bumptech.glide.request.RequestOptions

import com.lenovo.legionzone.R
import com.syteza.legion.ui.LeBaseRecyclerAdapter

import java.security.MessageDigest

class GameImageAdapter(private val mContext: Context) : LeBaseRecyclerAdapter<String>() {

    override fun onCreate(viewGroup: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_image_layout, viewGroup, false)
        return GameItemHolder(view)
    }

    override fun onBind(viewHolder: RecyclerView.ViewHolder?, position: Int, bean: String?) {
        val item = viewHolder as GameItemHolder
        // Glide.with(view) ties the request to that view, so reusing the holder for another row
        // replaces the earlier load.
        Glide.with(item.mImageView!!)
            .load(bean)
            .apply(RequestOptions().transform(RotateTransformation()))
            .into(item.mImageView!!)
    }

    override fun getItemType(position: Int): Int {
        return 0
    }

    /**
     * The image view is looked up once per holder, not on every bind.
     */
    internal inner class GameItemHolder(var mItemView: View?) : RecyclerView.ViewHolder(mItemView!!) {
        var mImageView: ImageView? = itemView.findViewById(R.id.iv_image)
    }

    /**
     * 横向的图片旋转 90 度，再加圆角
     *
     */
    open inner class RotateTransformation() : BitmapTransformation() {

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        }

        /**
         * Example: a 1920x1080 bitmap is wider than tall, so it is rotated 90 degrees into
         * 1080x1920. A portrait bitmap is only copied with an identity matrix. In both cases the
         * corners are rounded with a radius of 3, and outWidth and outHeight are not used.
         */
        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            val matrix = Matrix()
            if (toTransform.width > toTransform.height) {
                matrix.postRotate(90f)
            }
            return TransformationUtils.roundedCorners(
                pool,
                Bitmap.createBitmap(toTransform, 0, 0, toTransform.width, toTransform.height, matrix, true),
                3
            )
        }
    }
}
