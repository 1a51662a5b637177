package com.ralsavex.takephoto.selectPic.dnka;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ralsavex.base.page.BaseFragment;

import java.lang.reflect.Field;

import app.core.photo.select.annotation.BundleArg;
import app.router.RouteBusFactory;

/**
 * Base of the picker's fragments. A fragment placed by its host's layout has no arguments of its
 * own: it takes the host's route extras as its arguments, then its @RouteParam and @BundleArg
 * fields are filled from them.
 */
public class DNKABaseFragment extends BaseFragment {

    /** Whether the page's clicks are traced; off unless a page turns it on. */
    public boolean needAutoTrace() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() == null && context instanceof FragmentActivity
                && ((FragmentActivity) context).getIntent() != null && !isStateSaved()) {
            Bundle extras = ((FragmentActivity) context).getIntent().getExtras();
            setArguments(extras == null ? new Bundle() : new Bundle(extras));
        }
        Bundle args = getArguments();
        RouteBusFactory.injectParams(this, args);
        if (args == null) {
            return;
        }
        for (Class<?> c = getClass(); c != null && c != DNKABaseFragment.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getAnnotation(BundleArg.class) == null || !args.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(this, args.get(field.getName()));
                } catch (Exception e) {
                    // a value of another type leaves the field as it is
                }
            }
        }
    }
}
