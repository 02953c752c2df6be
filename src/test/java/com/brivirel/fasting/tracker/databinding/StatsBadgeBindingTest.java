/*
 * Inflates the stats badge layout through its generated binding, then checks that the binding's
 * root is the image view itself and that the view has a drawable with a positive intrinsic width.
 */
package com.brivirel.fasting.tracker.databinding;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Runs with a plain Application, so the test needs only resources and none of the app's startup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatsBadgeBindingTest {

    @Test
    public void inflatesTheBadgeImageFromItsLayout() {
        Application context = RuntimeEnvironment.getApplication();
        StatsBadgeBinding binding = StatsBadgeBinding.inflate(LayoutInflater.from(context));

        // The layout's root is the image view itself, so the rootView field and getRoot() return
        // the same object.
        AppCompatImageView badge = binding.rootView;
        assertSame(badge, binding.getRoot());
        // MainActivity places the badge by the drawable's width, so it must have one.
        assertTrue(badge.getDrawable().getIntrinsicWidth() > 0);
    }
}
