/*
 * The layout is inflated in onCreateView without attaching to the container. Views are bound in
 * onViewCreated before finishCreateView runs. onDestroyView unregisters this fragment's EventBus
 * subscribers and unbinds the views, so both last as long as the fragment's view rather than the
 * fragment. The click guard, press effect and posting all delegate to BaseActivity's static
 * helpers.
 */
package com.vr9.cv62.tvl.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;


/**
 * A tab of the main screen: inflates its layout, binds its views, then runs finishCreateView.
 */
public abstract class BaseFragment extends Fragment {
    public Unbinder unbinder;
    public List<BaseActivity.EventBusSubscriber> subscribers = new ArrayList<>();

    public abstract int getLayoutId();

    public abstract void finishCreateView(Bundle state);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToRoot false, the fragment manager adds the view to the container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        finishCreateView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BaseActivity.EventBusSubscriber.unregister(subscribers);
        // unbinder is set in onViewCreated, which runs whenever onCreateView returns a view, as it
        // always does here.
        unbinder.unbind();
    }

    public void addScaleTouch2(View view) {
        BaseActivity.scaleOnTouch(view, 0.95f);
    }

    public boolean isFastClick() {
        return BaseActivity.isFastClick();
    }

    public void createEventBus(BaseActivity.OnEventBusListener listener) {
        subscribers.add(BaseActivity.EventBusSubscriber.register(listener));
    }

    public static void postEventBus(int code, Object data) {
        BaseActivity.postEventBus(code, data);
    }
}
