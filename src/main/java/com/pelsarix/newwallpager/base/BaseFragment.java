package com.pelsarix.newwallpager.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Base of the app's fragments: inflates the layout, binds the views, and calls initData once the
 * view exists, each time the view is created.
 */
public abstract class BaseFragment extends Fragment {

    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Not unbound in onDestroyView: worker threads of the subclasses may still post to these
        // views, and the next onCreateView binds them again.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoading();
    }

    /** Shows a loading tip over the host activity, replacing one already shown. */
    public void showLoading(String msg) {
        dismissLoading();
        FragmentActivity host = getActivity();
        if (host == null || host.isFinishing()) {
            return;
        }
        loadingDialog = new QMUITipDialog.Builder(host)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        loadingDialog.show();
    }

    /** Hides the loading tip; does nothing when none is shown. */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
