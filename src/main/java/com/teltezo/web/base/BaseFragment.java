package com.teltezo.web.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.teltezo.web.bean.EventInfo;
import com.teltezo.web.utils.EventUtil;

/**
 * Base of the app's fragments: inflates getLayoutId, binds it with ButterKnife, hands the root
 * view to initView and receives EventUtil events in onEvent while its view exists.
 */
public abstract class BaseFragment extends Fragment {

    public View rootView;

    public abstract int getLayoutId();

    public abstract void initView(View rootView);

    public abstract void onEvent(EventInfo info);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration follows the view, not the fragment: a fragment whose view is destroyed, as
        // on the back stack, gets no events until its view is recreated.
        EventUtil.register(this);
        initView(view);
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view goes, so onEvent never touches released views.
        EventUtil.unregister(this);
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
