// The view accessors the Kotlin Android Extensions plugin would generate for layout activity_main.
@file:JvmName("ActivityMainKt")
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.widget.ImageView
import android.widget.VideoView
import com.lenovo.legionzone.R

/**
 * Each accessor calls findViewById again on every read. It throws a NullPointerException if the
 * activity's content has no view with that id.
 */
val Activity.video_view: VideoView get() = findViewById<VideoView>(R.id.video_view)!!
val Activity.iv_legoin_log: ImageView get() = findViewById<ImageView>(R.id.iv_legoin_log)!!
/**
 * The type argument only casts, so a view of another class under this id makes the getter throw
 * ClassCastException.
 */
val Activity.iv_set: ImageView get() = findViewById<ImageView>(R.id.iv_set)!!
val Activity.iv_vip: ImageView get() = findViewById<ImageView>(R.id.iv_vip)!!
val Activity.iv_my_game: ImageView get() = findViewById<ImageView>(R.id.iv_my_game)!!
val Activity.iv_phone_control: ImageView get() = findViewById<ImageView>(R.id.iv_phone_control)!!
