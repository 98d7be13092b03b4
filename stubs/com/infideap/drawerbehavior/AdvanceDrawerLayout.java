/*
 * Stand-in for the drawer library's AdvanceDrawerLayout, which no registry serves: only the members
 * that the app calls. A DrawerLayout that, while a drawer slides open, scales the main content
 * down to the scale set for that drawer's side and gives it the elevation and corner radius set
 * for that side (both in dp), in proportion to how far the drawer is open.
 */
package com.infideap.drawerbehavior;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

public class AdvanceDrawerLayout extends DrawerLayout {
    private final SparseArray<float[]> settings = new SparseArray<>();
    private float radius;
    private final ViewOutlineProvider roundedOutline = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
        }
    };

    public AdvanceDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                slide(drawerView, slideOffset);
            }
        });
    }

    public void setViewScale(int gravity, float scale) {
        setting(gravity)[0] = scale;
    }

    public void setViewElevation(int gravity, float elevation) {
        setting(gravity)[1] = elevation;
    }

    public void setRadius(int gravity, float radius) {
        setting(gravity)[2] = radius;
    }

    /** Scale, elevation and radius for one side; a side that is not set keeps the content as is. */
    private float[] setting(int gravity) {
        if (settings.get(gravity) == null) {
            settings.put(gravity, new float[]{1f, 0f, 0f});
        }
        return settings.get(gravity);
    }

    private void slide(View drawerView, float offset) {
        int direction = ViewCompat.getLayoutDirection(this);
        int side = GravityCompat.getAbsoluteGravity(((LayoutParams) drawerView.getLayoutParams()).gravity, direction);
        for (int i = 0; i < settings.size(); i++) {
            if (GravityCompat.getAbsoluteGravity(settings.keyAt(i), direction) != side) {
                continue;
            }
            float[] setting = settings.valueAt(i);
            float density = getResources().getDisplayMetrics().density;
            View content = content();
            float scale = 1f - (1f - setting[0]) * offset;
            content.setScaleX(scale);
            content.setScaleY(scale);
            content.setElevation(setting[1] * density * offset);
            radius = setting[2] * density * offset;
            content.setOutlineProvider(roundedOutline);
            content.setClipToOutline(radius > 0);
            content.invalidateOutline();
        }
    }

    /** The main content: the child that is not a drawer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (((LayoutParams) getChildAt(i).getLayoutParams()).gravity == Gravity.NO_GRAVITY) {
                return getChildAt(i);
            }
        }
        return getChildAt(0);
    }
}
