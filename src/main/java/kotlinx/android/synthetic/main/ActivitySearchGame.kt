// The view accessors the Kotlin Android Extensions plugin would generate for layout activity_search_game.
@file:JvmName("ActivitySearchGameKt")
package kotlinx.android.synthetic.main.activity_search_game

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.lenovo.legionzone.R

/**
 * This game_back and the one in the activity_recommend_game package are separate extensions. A
 * file gets whichever one it imports.
 */
val Activity.game_back: ImageView get() = findViewById<ImageView>(R.id.game_back)!!
/**
 * Expects the platform android.widget.SearchView. A layout holding another SearchView class under
 * this id makes the getter throw ClassCastException.
 */
val Activity.search_view: SearchView get() = findViewById<SearchView>(R.id.search_view)!!
val Activity.before_search: View get() = findViewById<View>(R.id.before_search)!!
val Activity.clean_history: View get() = findViewById<View>(R.id.clean_history)!!
val Activity.game_search_list: RecyclerView get() = findViewById<RecyclerView>(R.id.game_search_list)!!
