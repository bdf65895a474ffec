/*
 * Binds ChildcareDateilsActivity's annotated fields and click handler. The constructor looks up
 * each view by id under the source view, casts it to the declared type and assigns it into the
 * activity. It also attaches a DebouncingOnClickListener to share, collection, love and back, each
 * calling onViewClick. The view2131297732, view2131296581, view2131297228 and view2131296403
 * fields keep those four views so that unbind can detach their listeners. unbind works once: it
 * clears target first and throws IllegalStateException on any later call.
 */
package com.torlanex.ibaby.view.childcare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.view.myView.MyTextView;

public class ChildcareDateilsActivity_ViewBinding implements Unbinder {
  private ChildcareDateilsActivity target;

  private View view2131297732;

  private View view2131296581;

  private View view2131297228;

  private View view2131296403;

  @UiThread
  public ChildcareDateilsActivity_ViewBinding(ChildcareDateilsActivity target) {
    // Uses the activity window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildcareDateilsActivity_ViewBinding(final ChildcareDateilsActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is what the required-view lookup reports in its exception if the id
    // is missing or the cast fails.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'mShare' and method 'onViewClick'");
    target.mShare = Utils.castView(view, R.id.share, "field 'mShare'", TextView.class);
    view2131297732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collection, "field 'mConllection' and method 'onViewClick'");
    target.mConllection = Utils.castView(view, R.id.collection, "field 'mConllection'", MyTextView.class);
    view2131296581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.love, "field 'mLove' and method 'onViewClick'");
    target.mLove = Utils.castView(view, R.id.love, "field 'mLove'", MyTextView.class);
    view2131297228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    view2131296403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildcareDateilsActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mShare = null;
    target.mConllection = null;
    target.mLove = null;
    target.back = null;
    target.title = null;

    // The listeners were stored per view at bind time, so they are removed from those same views
    // here.
    view2131297732.setOnClickListener(null);
    view2131297732 = null;
    view2131296581.setOnClickListener(null);
    view2131296581 = null;
    view2131297228.setOnClickListener(null);
    view2131297228 = null;
    view2131296403.setOnClickListener(null);
    view2131296403 = null;
  }
}
