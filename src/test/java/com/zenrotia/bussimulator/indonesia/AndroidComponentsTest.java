/*
 * Robolectric tests that each build their own objects: a saved-state Parcel round trip,
 * ServiceProxy driven against a t1_2 instance, the app bar behavior's handling of touch and fling
 * scrolls, and the font on the home tabs. open() comes from AppTest.
 */
package com.zenrotia.bussimulator.indonesia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.os.Parcel;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.zenrotia.bussimulator.indonesia.activities.MainActivity;
import com.zenrotia.bussimulator.indonesia.components.AppBarLayoutBehavior;
import com.zenrotia.bussimulator.indonesia.utils.CustomTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.service.ServiceProxy;
import app.state.ExtendableSavedState;
import z5.t1_2;

public class AndroidComponentsTest extends AppTest {

    @Test
    public void savedStateComesBackFromAParcel() {
        // Written by hand in the layout createFromParcel reads: the super state, a count, the
        // keys, then the Bundles in key order. So "list" pairs with first and "search" pairs with
        // second.
        Parcel in = Parcel.obtain();
        Bundle superState = new Bundle();
        superState.putString("view", "pager");
        Bundle first = new Bundle();
        first.putInt("page", 2);
        Bundle second = new Bundle();
        second.putString("query", "bus");
        in.writeParcelable(superState, 0);
        in.writeInt(2);
        in.writeStringArray(new String[]{"list", "search"});
        in.writeTypedArray(new Bundle[]{first, second}, 0);
        // Rewinds the parcel so reading starts at the first value written; without this, the read
        // would start at the end.
        in.setDataPosition(0);
        ExtendableSavedState state = ExtendableSavedState.CREATOR.createFromParcel(in);

        // A second parcel checks that writeToParcel emits the same layout createFromParcel reads;
        // any mismatch shows up as wrong values below.
        Parcel out = Parcel.obtain();
        state.writeToParcel(out, 0);
        out.setDataPosition(0);
        ExtendableSavedState back = ExtendableSavedState.CREATOR.createFromParcel(out);
        assertEquals("pager", ((Bundle) back.getSuperState()).getString("view"));
        assertEquals(2, back.states.size());
        assertEquals(2, back.states.get("list").getInt("page"));
        assertEquals("bus", back.states.get("search").getString("query"));
    }

    @Test
    public void serviceProxyReachesTheServiceAndItsWaitsReturn() {
        t1_2 service = new t1_2();
        ServiceProxy proxy = new ServiceProxy(service);
        Bundle event = new Bundle();
        event.putString("id", "7");
        proxy.g("detail");
        proxy.h("app", "view", event);
        Bundle level = new Bundle();
        level.putInt("user_level", 3);
        proxy.l(level);
        assertEquals("detail", proxy.p());
        // Some assertions compare a proxy result with a direct call on the same service, so they
        // hold whatever value the service gives.
        assertEquals(service.f(), proxy.q());
        assertEquals(1, proxy.f("detail"));
        assertEquals("7", proxy.i("app", "view").get(0).getString("id"));
        proxy.m("app", "view", new Bundle());
        assertEquals(2, proxy.i("app", "view").size());
        assertEquals(3, proxy.j("app", "user_", false).get("user_level"));
        proxy.k("detail");
        proxy.q();
        assertEquals(0, proxy.f("detail"));
        assertEquals("detail", proxy.r());
        // Java evaluates arguments left to right, so the expected value comes from the first call
        // and the actual value from the second.
        assertEquals(proxy.v() + 1, proxy.v());
        assertEquals(service.f(), proxy.x());
    }

    @Test
    public void flingStopsAtTheAppBarsEdgeButATouchScrollDoesNot() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CoordinatorLayout parent = new CoordinatorLayout(activity);
        AppBarLayout bar = new AppBarLayout(activity);
        AppBarLayoutBehavior behavior = new AppBarLayoutBehavior();
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(100, 100);
        params.setBehavior(behavior);
        parent.addView(bar, params);
        List<Integer> stopped = new ArrayList<>();
        // Records each stopNestedScroll type instead of stopping, so the test sees exactly what
        // the behavior asked for.
        NestedScrollView list = new NestedScrollView(activity) {
            @Override
            public void stopNestedScroll(int type) {
                stopped.add(type);
            }
        };
        // A pre-scroll of dy -40 from a touch must leave the nested scroll running.
        behavior.onNestedPreScroll(parent, bar, list, 0, -40, new int[2], ViewCompat.TYPE_TOUCH);
        assertEquals(0, stopped.size());
        // The same pre-scroll as a fling must stop the scroll once, with the non-touch type.
        behavior.onNestedPreScroll(parent, bar, list, 0, -40, new int[2], ViewCompat.TYPE_NON_TOUCH);
        assertEquals(List.of(ViewCompat.TYPE_NON_TOUCH), stopped);
        // The leftover of a fling, in the form CoordinatorLayout calls.
        stopped.clear();
        // Here 40 px of dy are left unconsumed.
        behavior.onNestedScroll(parent, bar, list, 0, 0, 0, 40, ViewCompat.TYPE_NON_TOUCH, new int[2]);
        assertEquals(List.of(ViewCompat.TYPE_NON_TOUCH), stopped);
    }

    @Test
    public void homeTabsUseTheCustomFont() {
        MainActivity main = open(MainActivity.class, null);
        // The tab is cast straight to TextView, so CustomTabLayout.getTabAt must return the tab's
        // text view.
        TextView tab = (TextView) ((CustomTabLayout) main.findViewById(R.id.tab_layout)).getTabAt(0);
        assertEquals("Recent", tab.getText().toString());
        // assertSame requires the very Typeface instance that ResourcesCompat returns, not just an
        // equal font.
        assertSame(ResourcesCompat.getFont(main, R.font.custom_font), tab.getTypeface());
    }
}
