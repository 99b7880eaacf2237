/*
 * Robolectric tests of the game search screen against the local game-service server on port 18080.
 * Submitting a query fills the result list and saves the word to a history preference as
 * comma-terminated entries. Clearing the query without submitting brings back the pre-search
 * panel, whose chips are built from that history. The tests check that chips search again, that
 * clearing empties both the chips and the preference, and that the history is capped and not
 * deduplicated by substring.
 */
package com.syteza.legion.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.PrefStore;

import com.lenovo.legionzone.R;

import host.GameServiceServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameSearchActivityTest {
    private GameServiceServer server;

    @Before
    public void setUp() throws Exception {
        server = new GameServiceServer().start(18080);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aWordFindsGamesJoinsTheHistoryAndChipsSearchAgain() throws Exception {
        GameSearchActivity activity = Robolectric.buildActivity(GameSearchActivity.class).setup().get();
        SearchView search = activity.findViewById(R.id.search_view);
        RecyclerView list = activity.findViewById(R.id.game_search_list);
        // Passing true submits the query, which starts the search; "o" matches three games on the
        // server.
        search.setQuery("o", true);
        GameRecommendActivityTest.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.before_search).getVisibility());
        // Each saved word ends with a comma, so one word is stored as "o,".
        assertEquals("o,", PrefStore.openGameSearch().getString("history", ""));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.game_down).performClick();
        String store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
        assertTrue(store.startsWith("leapp://ptn/appmanager.do?page=download&dlpn=com.example.skyracer&"));

        // Clearing without submitting shows the pre-search panel, whose chips come from the saved
        // history.
        search.setQuery("", false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.before_search).getVisibility());
        ViewGroup chips = activity.findViewById(R.id.flow_layout);
        assertEquals("o", ((TextView) chips.getChildAt(0)).getText().toString());
        chips.getChildAt(0).performClick();
        GameRecommendActivityTest.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());

        // Clearing the history removes every chip and leaves an empty preference string.
        activity.findViewById(R.id.clean_history).performClick();
        assertEquals(0, chips.getChildCount());
        assertEquals("", PrefStore.openGameSearch().getString("history", ""));
    }

    @Test
    public void theHistoryKeepsTheTenLatestWords() {
        GameSearchActivity activity = Robolectric.buildActivity(GameSearchActivity.class).setup().get();
        SearchView search = activity.findViewById(R.id.search_view);
        // Eleven words are submitted; the oldest, w0, is dropped and the ten latest stay, oldest
        // first.
        for (int i = 0; i < 11; i++) {
            search.setQuery("w" + i, true);
        }
        search.setQuery("", false);
        assertEquals("w1,w2,w3,w4,w5,w6,w7,w8,w9,w10,", PrefStore.openGameSearch().getString("history", ""));
        assertEquals(10, ((ViewGroup) activity.findViewById(R.id.flow_layout)).getChildCount());
    }

    @Test
    public void aWordInsideAStoredOneStillJoinsTheHistory() {
        SearchView search = Robolectric.buildActivity(GameSearchActivity.class).setup().get().findViewById(R.id.search_view);
        search.setQuery("star", true);
        // "ar" lies inside "star" but is still added, so the history only skips a word that
        // matches exactly, if at all.
        search.setQuery("ar", true);
        assertEquals("star,ar,", PrefStore.openGameSearch().getString("history", ""));
    }
}
