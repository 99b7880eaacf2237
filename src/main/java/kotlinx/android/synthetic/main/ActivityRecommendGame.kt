// The view accessors the Kotlin Android Extensions plugin would generate for layout activity_recommend_game.
@file:JvmName("ActivityRecommendGameKt")
package kotlinx.android.synthetic.main.activity_recommend_game

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lenovo.legionzone.R

/**
 * Every read looks the view up afresh and throws a NullPointerException when the activity's
 * content lacks the id.
 */
val Activity.game_back: ImageView get() = findViewById<ImageView>(R.id.game_back)!!
val Activity.game_recommend_title_text: TextView get() = findViewById<TextView>(R.id.game_recommend_title_text)!!
/**
 * Typed as plain View, so callers get only View methods unless they cast.
 */
val Activity.search_view_bg: View get() = findViewById<View>(R.id.search_view_bg)!!
val Activity.game_recommend_list: RecyclerView get() = findViewById<RecyclerView>(R.id.game_recommend_list)!!
