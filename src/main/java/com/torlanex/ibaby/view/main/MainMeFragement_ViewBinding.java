/*
 * Binds the views of a MainMeFragement layout into the fragment's fields and connects eight of
 * them to its onViewClicked, which tells them apart by view id. The head image and three text
 * views are only bound; each clickable view is also kept in its own field so unbind can remove its
 * listener. The constructor runs once per binding, and unbind, called at most once, clears the
 * fragment's twelve view fields and all eight listeners.
 */
package com.torlanex.ibaby.view.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

public class MainMeFragement_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks a binding that has already
     * been released.
     */
    private MainMeFragement target;
    /**
     * There is one field per clickable view, unlike the shared local used for the display-only
     * lookups, because unbind needs each of these views again.
     */
    private View llMeContainerView;
    private View rlMyBabyContainerView;
    private View rlCollectionView;
    private View rlOrderView;
    private View rlHardwareView;
    private View rlSafeView;
    private View rlAdviceView;
    private View rlAboutView;

    /**
     * Runs on the UI thread, as it reads the view tree and sets listeners; sources is the root
     * whose descendants are searched by id.
     */
    @UiThread
    public MainMeFragement_ViewBinding(final MainMeFragement target, View sources) {
        this.target = target;
        View view;
        // Each lookup throws if the id is missing under sources and names the described field in
        // the message, and castView throws if the view is of another type.
        view = Utils.findRequiredView(sources, R.id.iv_head, "field 'ivHead'");
        target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
        view = Utils.findRequiredView(sources, R.id.tv_name, "field 'tvName'");
        target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
        view = Utils.findRequiredView(sources, R.id.tv_type, "field 'tvType'");
        target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
        view = Utils.findRequiredView(sources, R.id.tv_content, "field 'tvContent'");
        target.tvContent = Utils.castView(view, R.id.tv_content, "field 'tvContent'", TextView.class);
        // The description names both the field and the method, since a missing view would break
        // both.
        llMeContainerView = Utils.findRequiredView(sources, R.id.ll_me_container, "field 'llMeContainer' and method 'onViewClicked'");
        target.llMeContainer = Utils.castView(llMeContainerView, R.id.ll_me_container, "field 'llMeContainer'", LinearLayout.class);
        // All eight listeners debounce: a click that arrives before the main thread re-enables
        // clicks after the previous one is dropped, so a quick double tap does not start the same
        // screen twice.
        llMeContainerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, passed on unchanged so the fragment's switch can read
                // its id.
                target.onViewClicked(p0);
            }
        });
        rlMyBabyContainerView = Utils.findRequiredView(sources, R.id.rl_my_baby_container, "field 'rlMyBabyContainer' and method 'onViewClicked'");
        target.rlMyBabyContainer = Utils.castView(rlMyBabyContainerView, R.id.rl_my_baby_container, "field 'rlMyBabyContainer'", RelativeLayout.class);
        rlMyBabyContainerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        rlCollectionView = Utils.findRequiredView(sources, R.id.rl_collection, "field 'rlCollection' and method 'onViewClicked'");
        target.rlCollection = Utils.castView(rlCollectionView, R.id.rl_collection, "field 'rlCollection'", RelativeLayout.class);
        rlCollectionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        rlOrderView = Utils.findRequiredView(sources, R.id.rl_order, "field 'rlOrder' and method 'onViewClicked'");
        target.rlOrder = Utils.castView(rlOrderView, R.id.rl_order, "field 'rlOrder'", RelativeLayout.class);
        rlOrderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        rlHardwareView = Utils.findRequiredView(sources, R.id.rl_hardware, "field 'rlHardware' and method 'onViewClicked'");
        target.rlHardware = Utils.castView(rlHardwareView, R.id.rl_hardware, "field 'rlHardware'", RelativeLayout.class);
        rlHardwareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        rlSafeView = Utils.findRequiredView(sources, R.id.rl_safe, "field 'rlSafe' and method 'onViewClicked'");
        target.rlSafe = Utils.castView(rlSafeView, R.id.rl_safe, "field 'rlSafe'", RelativeLayout.class);
        rlSafeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        rlAdviceView = Utils.findRequiredView(sources, R.id.rl_advice, "field 'rlAdvice' and method 'onViewClicked'");
        target.rlAdvice = Utils.castView(rlAdviceView, R.id.rl_advice, "field 'rlAdvice'", RelativeLayout.class);
        rlAdviceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Last of the clickable rows; another clickable row would need its own field, a listener
        // here and matching clears in unbind.
        rlAboutView = Utils.findRequiredView(sources, R.id.rl_about, "field 'rlAbout' and method 'onViewClicked'");
        target.rlAbout = Utils.castView(rlAboutView, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
        rlAboutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainMeFragement target = this.target;
        // Calling unbind a second time throws, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // The fragment's fields are set to null so it no longer holds views of the released
        // layout.
        target.ivHead = null;
        target.tvName = null;
        target.tvType = null;
        target.tvContent = null;
        target.llMeContainer = null;
        target.rlMyBabyContainer = null;
        target.rlCollection = null;
        target.rlOrder = null;
        target.rlHardware = null;
        target.rlSafe = null;
        target.rlAdvice = null;
        target.rlAbout = null;
        // Each listener is removed before its field is dropped, which releases the anonymous
        // class's reference to the fragment.
        llMeContainerView.setOnClickListener(null);
        llMeContainerView = null;
        rlMyBabyContainerView.setOnClickListener(null);
        rlMyBabyContainerView = null;
        rlCollectionView.setOnClickListener(null);
        rlCollectionView = null;
        rlOrderView.setOnClickListener(null);
        rlOrderView = null;
        rlHardwareView.setOnClickListener(null);
        rlHardwareView = null;
        rlSafeView.setOnClickListener(null);
        rlSafeView = null;
        rlAdviceView.setOnClickListener(null);
        rlAdviceView = null;
        rlAboutView.setOnClickListener(null);
        rlAboutView = null;
    }
}
