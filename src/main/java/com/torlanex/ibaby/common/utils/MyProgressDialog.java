/*
 * Builds and shows the app's modal dialogs from one Context: spinner progress dialogs, text-input
 * prompts, confirm prompts, a gender picker, a parent-signup list and two pick-one lists. Each
 * show method creates a fresh Dialog with the MyDialogStyle theme, inflates a layout, wires the
 * ok/no views to dismiss and then call the caller's listener, and shows it. Only the spinner is
 * kept in a field, so dismiss, closeProgressDialog and isShowing act on the most recent one.
 * Several dialogs also pass results through shared state: the gender picker writes
 * LoveBabyCache.selectsetSex, and the signup list reads ActDetailsActivity's act_type and
 * act_title.
 */
package com.torlanex.ibaby.common.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.model.LoveBabyCache;
import com.torlanex.ibaby.model.entity.DialogParam;
import com.torlanex.ibaby.model.responseVO.ActParentInfo_SC_2;
import com.torlanex.ibaby.model.responseVO.Degree_SC_2;
import com.torlanex.ibaby.model.responseVO.Teacher_JobTitleSc_2;
import com.torlanex.ibaby.view.activiting.ActDetailsActivity;
import com.torlanex.ibaby.view.personal.CardDetailsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Every dialog is built from the Context given to the constructor. Dialogs need an Activity
 * context to show, and the dismiss hook in showProgressDialog only finishes the screen when that
 * context is a CardDetailsActivity.
 */
public class MyProgressDialog  {

    /**
     * Holds the spinner from the latest showProgressDialog or showUnCancelableProgressDialog call.
     * Each call replaces the reference, so later dismiss or cancel calls reach only that newest
     * spinner.
     */
    ProgressDialog progressDialog;
    /**
     * Cached showing flag. dismiss() clears it and isShowing() recomputes it, while
     * closeProgressDialog leaves it untouched.
     */
    private boolean isShowing;
    Context context ;
    boolean isShake=false;
    /**
     * Kept in fields rather than locals so each checkbox's change listener can uncheck the other
     * one. Every showSexDialog call rebinds both fields to the new dialog's views.
     */
    CheckBox sex_man=null;
    CheckBox sex_men=null;
    /**
     * Character filter for name-like input. Each typed or pasted chunk is checked as a whole: if
     * every character is allowed, the chunk is inserted unchanged; otherwise the whole chunk is
     * dropped and a toast is shown.
     */
    InputFilter inputFilter = new InputFilter() {
        // Matches any single character that is not an ASCII letter, a digit, an underscore or a
        // CJK unified ideograph in the range U+4E00 to U+9FA5. Finding one such character is
        // enough to reject the chunk.
        Pattern pattern = Pattern
                .compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning null tells Android to keep the source text as typed. For example, pasting
            // "ab_12" finds no match and passes unchanged.
            if (!pattern.matcher(source).find()) {
                return null;
            } else {
                com.lljjcoder.citylist.Toast.ToastUtils.showShortToast(context, "只能输入汉字,英文，数字");
            }
            // An empty replacement discards the whole incoming chunk, so pasting "ab c" inserts
            // nothing, because of the space, rather than inserting "abc".
            return "";
        }
    };
    /**
     * Set by showList to the signup list so it can be resized after its adapter is attached.
     */
    private ListView listView;
    /**
     * The add-parent button of the latest showList dialog. It is stored here so its own click
     * handler can switch its icon once the list is full.
     */
    ImageView imageView;
    String parentName=null;
    String  act_type_title="";

    /**
     * Every parent row added in showList takes its id from this value.
     */
    String parentId="";
    private ActParentInfo_SC_2 actParentInfo_sc_3=null;
    /**
     * Replaced with a fresh list on each OK click in showList, then handed to the listener holding
     * only the rows whose flag is set.
     */
    private List<ActParentInfo_SC_2> parentInfo_sc_3s=new ArrayList<>();
    /**
     * Keeps only the context. Nothing is built until a show method runs.
     */
    public MyProgressDialog(Context context) {
        super();
        this.context = context;

    }

    /**
     * Picks which view type showDialogCommon casts a DialogParam's resource to, and therefore
     * whether it sets text or loads an image URL.
     */
    public static enum DialogViewType {
        TEXTVIEW, BUTTON, IMAGEVIEW
    }

    /**
     * cancel() also runs any cancel listener before dismissing, so the dismiss hook from
     * showProgressDialog still fires. Exceptions thrown while closing are printed and swallowed.
     */
    public void closeProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Used by showList. OK sends a List of the selected ActParentInfo_SC_2 rows as the Object,
     * while "no" sends a string, so callers must check the boolean before casting.
     */
    public interface DialogItemListener {
        void onDialogClickListener(boolean issure, Object o);
        void onDialogDataAddListener(Object o);
    }
    /**
     * Used by showList2 and showList3, which pass the tapped row's position together with the
     * matching element of the adapter's list.
     */
    public interface DialogJobTitleListener {
        void onDialogItemClickListener(int postion, Object o);
    }
    /**
     * Shared by the confirm and input dialogs. issure is true for the OK view, and content carries
     * either the entered text or a fixed label.
     */
    public interface DialogListener {
        void onDialogClickListener(boolean issure, String content);
    }
    public interface DialogOkListener {
        void onDialogOKClickListener(String value1, String value2, String value3);
        void onDismiss();
    }


    /**
     * Does nothing when no spinner has been created yet. Otherwise it dismisses it and clears the
     * cached flag.
     */
    public void dismiss() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            isShowing = false;
        }
    }

    /**
     * Once a spinner exists, the answer comes from its live state: false first, then true only if
     * the dialog reports it is showing. With no spinner, the cached flag is returned, and it
     * starts false.
     */
    public boolean isShowing() {
        if (progressDialog != null) {
            isShowing = false;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            isShowing = true;
        }
        return isShowing;
    }

    /**
     * Back-press cancelling is left at the default, so the user can still close this spinner with
     * back but not by touching outside. Either way the dismiss hook below runs.
     */
    public void showProgressDialog(String str) {
        try {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(str);
            progressDialog.show();
            // dialog消失时，如果当前是名片详情页，结束该页面
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Cancelling fires dismiss as well, so closing the spinner by any means also
                    // ends the card-details screen when that is the host.
                    if(context instanceof CardDetailsActivity){
                        ((CardDetailsActivity) context).finish();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same spinner, but setCancelable(false) blocks the back key too. It closes only through
     * dismiss() or closeProgressDialog(), and it has no dismiss hook.
     */
    public void showUnCancelableProgressDialog(String str) {
        try {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(str);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 输入对话框
     *
     * @param title  对话框标题
     * @param cancel 是否允许点击外部关闭对话框
     */
    public void showInputDialog(final String title, boolean cancel, final DialogListener listener, String content) {
        // Any failure while building or showing the dialog is printed and swallowed, so the caller
        // gets no dialog and no callback.
        try {
            final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            View view = LayoutInflater.from(context).inflate(R.layout.dailog_input, null);
            TextView msgText = (TextView) view.findViewById(R.id.msgText);
            final TextView okView = (TextView) view.findViewById(R.id.ok);
            final EditText etText = (EditText) view.findViewById(R.id.et_category);


            //展示键盘
            etText.setFocusable(true);//设置输入框可聚集
            etText.setClickable(true);
            etText.requestFocus();//自动聚焦
            InputMethodManager inputManager = (InputMethodManager) etText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The view is not attached to a window yet, so the keyboard may not appear until the
            // field is touched. Focus is requested first so the input method targets this field.
            inputManager.showSoftInput(etText, 0);
            etText.setFocusableInTouchMode(true);
            etText.setHint("请输入" + title);
            msgText.setText("请输入" + title);


            // A null or empty content leaves the field blank with only the hint. Otherwise the
            // text is filled in and the cursor is moved to its end.
            if (content != null && content.length() > 0) {
                etText.setText(content);
                etText.setSelection(etText.getText().length());
            }
            okView.setOnClickListener((v) -> {
                // This check is on the untrimmed text, so input made only of spaces passes and is
                // sent back with its spaces intact.
                if (TextUtils.isEmpty(etText.getText().toString())) {
                    ToastUtils.show("请输入" + title);
                    return;
                }

                // The dialog is dismissed before the listener runs, so a listener that opens
                // another dialog does not stack on this one.
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogClickListener(true, etText.getText().toString());
                }
            });
            TextView textView = (TextView) view.findViewById(R.id.no);
            textView.setOnClickListener((v) -> {
                dialog.dismiss();
                if (listener != null) {
                    // On cancel the listener gets a fixed label, not the typed text, so callers
                    // must check issure before using content.
                    listener.onDialogClickListener(false, "取消");
                }
            });
            dialog.setCanceledOnTouchOutside(cancel);
            dialog.setContentView(view);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 输入对话框OldContent
     *
     * @param title  对话框标题
     * @param cancel 是否允许点击外部关闭对话框
     */
    //限定长度，限定字符组成
    public void showInputDialogOldContent(final String title, final String content, boolean cancel, final DialogListener listener, String content2) {
        // Unlike showInputDialog, content is dereferenced with no null check below. A null content
        // throws, the catch swallows it, and no dialog appears.
        try {
            final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            View view = LayoutInflater.from(context).inflate(R.layout.dailog_input, null);
            TextView msgText = (TextView) view.findViewById(R.id.msgText);
            final TextView okView = (TextView) view.findViewById(R.id.ok);
            final EditText etText = (EditText) view.findViewById(R.id.et_category);

            //昵称长度请限制在15字，姓名长度请限制在10字
            if (title.equals("姓名") || title.equals("与宝贝关系")) {
                //输入框名字限制
                etText.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(25)});
                // Names and relationships get the character filter plus a hard cap of 25
                // characters. They also get the limit of 10 through MyUtils.setTitleListener,
                // which the other titles receive with 15, 12 or 20. Any other title gets no
                // restriction.
                MyUtils.setTitleListener(etText, 10, context);
            } else if (title.equals("昵称")) {
                MyUtils.setTitleListener(etText, 15, context);
            } else if (title.equals("手机号码")) {
                //限制只能输入数字
                etText.setInputType(EditorInfo.TYPE_CLASS_PHONE);
                MyUtils.setTitleListener(etText, 12, context);
            } else if (title.equals("账号")) {
                MyUtils.setTitleListener(etText, 20, context);
            }

            //展示键盘
            etText.setFocusable(true);//设置输入框可聚集
            etText.setClickable(true);
            etText.requestFocus();//自动聚焦
            InputMethodManager inputManager = (InputMethodManager) etText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(etText, 0);//显示键盘


            // The hint is set on both branches. content pre-fills the field and puts the cursor at
            // the end.
            if (content.length() > 0) {
                etText.setText(content);
                etText.setHint("请输入" + title);
                etText.setSelection(etText.getText().length());
            } else {
                etText.setHint("请输入" + title);
            }
            etText.setFocusableInTouchMode(true);
            msgText.setText("请输入" + title);
            // When content2 is non-empty it replaces any text placed from content. For example,
            // content "Amy" with content2 "Ann" shows "Ann".
            if (content2 != null && content2.length() > 0) {
                etText.setText(content2);
                etText.setSelection(etText.getText().length());
            }
            okView.setOnClickListener((v) -> {

                // Trimmed here, so input made only of spaces is refused, and the listener receives
                // the text without leading or trailing spaces.
                if (TextUtils.isEmpty(etText.getText().toString().trim())) {
                    ToastUtils.show("请输入" + title);
                    return;
                }


                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogClickListener(true, etText.getText().toString().trim());
                }
            });
            TextView textView = (TextView) view.findViewById(R.id.no);
            textView.setOnClickListener((v) -> {
                dialog.dismiss();
                if (listener != null) {
                    // Cancel hands back the original content, so a caller can restore the old
                    // value without remembering it.
                    listener.onDialogClickListener(false, content);
                }
            });
            dialog.setCanceledOnTouchOutside(cancel);
            dialog.setContentView(view);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //输入框弹窗，点击OK隐藏键盘隐藏输入框
    public void showInputDialogHideKeyboard(final String title, final String content, boolean cancel, final DialogListener listener, String content2) {
        // Same field rules and prefill as showInputDialogOldContent, including the need for a
        // non-null content. The difference is that both buttons call MyUtils.hideOkKeyboard before
        // dismissing.
        try {
            final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            View view = LayoutInflater.from(context).inflate(R.layout.dailog_input, null);
            TextView msgText = (TextView) view.findViewById(R.id.msgText);
            final TextView okView = (TextView) view.findViewById(R.id.ok);
            final EditText etText = (EditText) view.findViewById(R.id.et_category);

            if (title.equals("姓名") || title.equals("与宝贝关系")) {
                //输入框名字限制
                etText.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(25)});
                MyUtils.setTitleListener(etText, 10, context);
            } else if (title.equals("昵称")) {
                MyUtils.setTitleListener(etText, 15, context);
            } else if (title.equals("手机号码")) {
                //限制只能输入数字
                etText.setInputType(EditorInfo.TYPE_CLASS_PHONE);
                MyUtils.setTitleListener(etText, 12, context);
            } else if (title.equals("账号")) {
                MyUtils.setTitleListener(etText, 20, context);
            }

            //展示键盘
            etText.setFocusable(true);//设置输入框可聚集
            etText.setClickable(true);
            etText.requestFocus();//自动聚焦
            InputMethodManager inputManager = (InputMethodManager) etText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(etText, 0);//显示键盘


            if (content.length() > 0) {
                etText.setText(content);
                etText.setHint("请输入" + title);
                etText.setSelection(etText.getText().length());
            } else {
                etText.setHint("请输入" + title);
            }
            etText.setFocusableInTouchMode(true);
            msgText.setText("请输入" + title);
            if (content2 != null && content2.length() > 0) {
                etText.setText(content2);
                etText.setSelection(etText.getText().length());
            }
            okView.setOnClickListener((v) -> {

                if (TextUtils.isEmpty(etText.getText().toString().trim())) {
                    ToastUtils.show("请输入" + title);
                    return;
                }
                else
                {
                // The keyboard is hidden only after the text passes the empty check. A rejected
                // tap leaves both the keyboard and the dialog open.
                MyUtils.hideOkKeyboard(context,etText);
                }

                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogClickListener(true, etText.getText().toString().trim());
                }
            });
            TextView textView = (TextView) view.findViewById(R.id.no);
            textView.setOnClickListener((v) -> {
                // The keyboard is hidden before dismiss, while etText is still attached to the
                // dialog window.
                MyUtils.hideOkKeyboard(context,etText);
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogClickListener(false, content);
                }
            });
            dialog.setCanceledOnTouchOutside(cancel);
            dialog.setContentView(view);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 基本对话框
     *
     * @param str    对话框显示内容
     * @param cancel 是否允许点击外部关闭对话框
     */
    public void showDialog(final CharSequence str, boolean cancel, final DialogListener listener) {
        // A plain yes/no prompt on the dailog_comm layout. It returns the fixed labels "确定" or
        // "取消" rather than any input.
        try {
            final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            View view = LayoutInflater.from(context).inflate(R.layout.dailog_comm, null);
            TextView msgText = (TextView) view.findViewById(R.id.msgText);
            // Taking a CharSequence lets callers pass styled Spanned text, which a String
            // parameter would strip.
            msgText.setText(str);

            TextView okView = (TextView) view.findViewById(R.id.ok);
            okView.setOnClickListener((v) -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogClickListener(true, "确定");
                }
            });

            TextView textView = (TextView) view.findViewById(R.id.no);
            textView.setOnClickListener((v) -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogClickListener(false, "取消");
                }
            });
            dialog.setCanceledOnTouchOutside(cancel);
            dialog.setContentView(view);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 基本对话框
     *
     * @param str    对话框显示内容
     * @param cancel 是否允许点击外部关闭对话框
     */
    public void showDialog2(final String str, boolean cancel, final DialogListener listener) {
        // Same flow as showDialog, with the dailog_continue layout and "继续" as the OK label.
        try {
            final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            View view = LayoutInflater.from(context).inflate(R.layout.dailog_continue, null);
            TextView msgText = (TextView) view.findViewById(R.id.msgText);
            msgText.setText(str);

            TextView okView = (TextView) view.findViewById(R.id.ok);
            okView.setOnClickListener((v) -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogClickListener(true, "继续");
                }
            });

            TextView textView = (TextView) view.findViewById(R.id.no);
            textView.setOnClickListener((v) -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogClickListener(false, "取消");
                }
            });
            dialog.setCanceledOnTouchOutside(cancel);
            dialog.setContentView(view);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 基本对话框
     *
     * @param str    对话框显示内容
     * @param cancel 是否允许点击外部关闭对话框
     */
    public void showDialog3(final String str, boolean cancel, final DialogListener listener) {
        // Same flow as showDialog, with the dailog_comm2 layout and "继续播放" as the OK label.
        try {
            final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            View view = LayoutInflater.from(context).inflate(R.layout.dailog_comm2, null);
            TextView msgText = (TextView) view.findViewById(R.id.msgText);
            msgText.setText(str);

            TextView okView = (TextView) view.findViewById(R.id.ok);
            okView.setOnClickListener((v) -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogClickListener(true, "继续播放");
                }
            });

            TextView textView = (TextView) view.findViewById(R.id.no);
            textView.setOnClickListener((v) -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogClickListener(false, "取消");
                }
            });
            dialog.setCanceledOnTouchOutside(cancel);
            dialog.setContentView(view);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Generic dialog driven by a caller's layout and a list of DialogParam entries. Each entry
     * binds one view: text or an image URL, plus an optional click handler that first dismisses
     * the dialog.
     */
    public void showDialogCommon(int layoutId, boolean cancel, List<DialogParam> dialogParams) {
        // Only negative ids are screened out here. A layout id that cannot be inflated throws
        // inside the try and is swallowed.
        if (layoutId < 0) {
            return;
        }
        try {
            final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            View view = LayoutInflater.from(context).inflate(layoutId, null);
            // A null or empty list still shows the layout with its default content.
            if (dialogParams != null && dialogParams.size() != 0) {
                for (int i = 0; i < dialogParams.size(); i++) {
                    // Entries with a resource id of 0 or below are skipped. A positive id that the
                    // layout lacks makes findViewById return null, and the following call throws
                    // into the catch before the dialog is shown.
                    if (dialogParams.get(i).getResourceId() > 0) {
                        switch (dialogParams.get(i).getDialogViewType()) {
                            case TEXTVIEW:
                                TextView textView = (TextView) view.findViewById(dialogParams.get(i).getResourceId());
                                // Empty text keeps whatever the layout defines for that view, so a
                                // param can attach a click handler without changing the label.
                                if (!TextUtils.isEmpty(dialogParams.get(i).getText())) {
                                    textView.setText(dialogParams.get(i).getText());
                                }
                                if (dialogParams.get(i).getOnClickListener() != null) {
                                    // The loop index is copied into a final local so the anonymous
                                    // listener can look the entry up again when clicked.
                                    final int finalI = i;
                                    textView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Dismiss comes first, then the entry's listener is
                                            // fetched again from the list and given the clicked
                                            // view.
                                            dialog.dismiss();
                                            if (dialogParams.get(finalI).getOnClickListener() != null) {
                                                dialogParams.get(finalI).getOnClickListener().onClick(textView);
                                            }
                                        }
                                    });
                                }
                                break;
                            case BUTTON:
                                Button button = (Button) view.findViewById(dialogParams.get(i).getResourceId());
                                if (!TextUtils.isEmpty(dialogParams.get(i).getText())) {
                                    button.setText(dialogParams.get(i).getText());
                                }
                                if (dialogParams.get(i).getOnClickListener() != null) {
                                    final int finalI = i;
                                    button.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            if (dialogParams.get(finalI).getOnClickListener() != null) {
                                                dialogParams.get(finalI).getOnClickListener().onClick(button);
                                            }
                                        }
                                    });
                                }
                                break;
                            case IMAGEVIEW:
                                ImageView imageView = (ImageView) view.findViewById(dialogParams.get(i).getResourceId());
                                // Glide loads the URL into the view asynchronously. An empty URL
                                // leaves the layout's own image.
                                if (!TextUtils.isEmpty(dialogParams.get(i).getUrl())) {
                                    Glide.with(context).load(dialogParams.get(i).getUrl()).into(imageView);
                                }
                                if (dialogParams.get(i).getOnClickListener() != null) {
                                    final int finalI = i;
                                    imageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            if (dialogParams.get(finalI).getOnClickListener() != null) {
                                                dialogParams.get(finalI).getOnClickListener().onClick(imageView);
                                            }
                                        }
                                    });
                                }
                                break;
                        }
                    }
                }
            }
            dialog.setCanceledOnTouchOutside(cancel);
            dialog.setContentView(view);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发布失败对话框
     */
    public void showFailDialog() {
        // Acknowledge-only notice with no listener. Touching outside does not close it, so only OK
        // dismisses it.
        try {
            final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_release_fail, null);

            TextView okView = (TextView) view.findViewById(R.id.ok);
            okView.setOnClickListener((v) -> {
                dialog.dismiss();
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(view);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //显示性别dialog
    public void showSexDialog(String title, boolean cancel, final DialogListener listener) {
        // Gender picker. The choice is not passed to the listener: checking a box writes "0" or
        // "1" into LoveBabyCache.selectsetSex, and OK reports only the fixed label.
        try {
            final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_sex, null);
            TextView msgText = (TextView) view.findViewById(R.id.msgText);
            msgText.setText(title);

            TextView okView = (TextView) view.findViewById(R.id.ok);

            //男按钮
            sex_man = (CheckBox) view.findViewById(R.id.sex_man);
            sex_man.setButtonDrawable(R.drawable.drawable_check_select);

            //女按钮
            sex_men = (CheckBox) view.findViewById(R.id.sex_men);
            sex_men.setButtonDrawable(R.drawable.drawable_check_select);

            // The two listeners keep at most one box checked. Checking one sets the cache and
            // unchecks the other, and that uncheck re-enters the other listener with isChecked
            // false, which does nothing.
            sex_man.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {
                        // Unchecking a box does not reset the cache, so the value from earlier
                        // choices stays until the other box is checked.
                        LoveBabyCache.selectsetSex="0";
                        sex_men.setChecked(false);
                    }
                }
            });

            sex_men.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        LoveBabyCache.selectsetSex="1";
                        sex_man.setChecked(false);
                    }
                }
            });




            // OK can be pressed with neither box checked, in which case the cache keeps whatever
            // value it held before.
            okView.setOnClickListener((v) -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogClickListener(true, "确定");
                }
            });
            TextView textView = (TextView) view.findViewById(R.id.no);
            textView.setOnClickListener((v) -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogClickListener(false, "取消");
                }
            });
            dialog.setCanceledOnTouchOutside(cancel);
            dialog.setContentView(view);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 列表框
    public void showList(boolean down, List<ActParentInfo_SC_2> type, boolean cancel, final DialogItemListener listener) {

        // Signup dialog that lists parent rows, lets the user add up to 5 names, and on OK returns
        // the rows whose flag is set.
        try {

            final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            final MyProgressDialog_Adapter adapter = new MyProgressDialog_Adapter(context);
            // The adapter holds the caller's own list object, not a copy, so rows added here also
            // appear in the caller's list.
            adapter.list = type;
            View view = LayoutInflater.from(context).inflate(R.layout.dailog_list, null);
            final EditText editText = (EditText) view.findViewById(R.id.addparent_et);
            final TextView okView = (TextView) view.findViewById(R.id.ok);
            TextView tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
            listView = (ListView) view.findViewById(R.id.listView);
            listView.setAdapter(adapter);
            // With more than 2 rows, the list height is fixed to five times the first row's
            // measured height. For example, a 96px row gives 480px, and longer lists scroll inside
            // that area.
            if (adapter.list.size() > 2) {
                ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                //取listView第一View得高度
                ListAdapter listAdapter = listView.getAdapter();
                if (listAdapter == null)
                    return;

                // Measuring with 0,0 (UNSPECIFIED for both sides) gives the row's natural height
                // before the list has been laid out.
                View listItem = listAdapter.getView(0, null, listView);
                listItem.measure(0, 0);
                int itemHeight = listItem.getMeasuredHeight();
                //修改listView的高度
                layoutParams.height = itemHeight * 5;
                //赋值listView
                listView.setLayoutParams(layoutParams);
            }
            // The title reads the static act_type and act_title from ActDetailsActivity, so that
            // screen must have set them first. A null act_type throws here and the dialog is not
            // shown.
            if(ActDetailsActivity.act_type.equals("0"))
            {
                act_type_title = "班级活动";
            }else  {
                act_type_title = "园级活动";
            }
            tv_dialog_title.setText("报名【" + act_type_title + "】" + ActDetailsActivity.act_title + " ? ");
            imageView = (ImageView) view.findViewById(R.id.addParent_img);
           //list长度达到5时，添加按钮置为不可用
            if(adapter.list.size()>=5)
            {
                // At 5 rows the button only switches to a different icon. setFocusable(false) does
                // not block clicks, so the click handler checks the size again itself.
                imageView.setImageResource(R.mipmap.icon_whiteadd_2x);
                imageView.setFocusable(false);
            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cap is checked on every click, which stops a sixth row from being added
                    // even though the button stays clickable.
                    if(adapter.list.size()>=5)
                    {
                        ToastUtils.show("超出人数上限！");
                    }else
                    {
                        // Blank or space-only input is refused with a toast, and nothing is added.
                        parentName=editText.getText().toString().trim();
                        if(parentName!=null&&parentName.length()>0){
                            actParentInfo_sc_3 = new ActParentInfo_SC_2();
                            // New rows get their id from the parentId field and are added to the
                            // shared list, then the adapter is refreshed and the field is cleared
                            // for the next name.
                            actParentInfo_sc_3.setId(parentId);
                            actParentInfo_sc_3.setName(parentName);
                            adapter.list.add(actParentInfo_sc_3);
                            adapter.notifyDataSetChanged();
                            editText.setText("");
                            // Checked again after adding, so the fifth row switches the icon
                            // straight away.
                            if(adapter.list.size()>=5)
                            {
                                imageView.setImageResource(R.mipmap.icon_whiteadd_2x);
                                imageView.setFocusable(false);
                            }
                        }else
                        {
                            ToastUtils.show("请您输入陪同的家长！谢谢");
                        }
                    }
                }
            });

            // 收集选中的陪同家长
            okView.setOnClickListener((view1) -> {
                // The dialog is dismissed even when no listener is set. In that case the selection
                // is simply dropped.
                dialog.dismiss();

                if (listener != null) {
                          // Only rows whose isFlag() returns true are collected, in list order. If
                          // none are selected, the listener gets an empty list.
                          parentInfo_sc_3s = new ArrayList<>();
                          for(int i=0;i<adapter.list.size();i++){
                              if(adapter.list.get(i).isFlag()){
                                  actParentInfo_sc_3= adapter.list.get(i);
                                  parentInfo_sc_3s.add(actParentInfo_sc_3);

                              }
                          }

                    listener.onDialogClickListener(true, parentInfo_sc_3s);
                }

            });

            TextView textView = (TextView) view.findViewById(R.id.no);
            textView.setOnClickListener((view1) -> {
                dialog.dismiss();
                if (listener != null) {
                    adapter.list = type;
                    listener.onDialogClickListener(false, "取消");
                }
            });
            // Touching outside closes the dialog without calling the listener, so neither branch
            // reports back and any rows already added stay in the caller's list.
            dialog.setCanceledOnTouchOutside(cancel);
            dialog.setContentView(view);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 职称列表框
     *
     * @param cancel   是否允许点击外部关闭对话框
     * @param listener 回调接口
     */
    public void showList2(boolean down, List<Teacher_JobTitleSc_2> type, boolean cancel, final DialogJobTitleListener listener) {
        // Single-choice job-title list. Tapping a row closes the dialog and reports that row, and
        // there is no separate OK step.
        try {

            final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            final MyProgressDialog_Adapter2 adapter = new MyProgressDialog_Adapter2(context);
            adapter.list = type;
            // down is handed to the adapter, which is the only place in this file that reads it.
            adapter.down = down;
            View view = LayoutInflater.from(context).inflate(R.layout.dailog_list2, null);
            ListView listView = (ListView) view.findViewById(R.id.listView);

            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    dialog.dismiss();
                    if (listener != null) {
                        // The position i indexes adapter.list directly, and that list is the
                        // caller's type list, so the returned object is the caller's own element.
                        listener.onDialogItemClickListener(i, adapter.list.get(i));
                    }
                }
            });
            dialog.setCanceledOnTouchOutside(cancel);
            dialog.setContentView(view);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 学历列表框
     *
     * @param cancel   是否允许点击外部关闭对话框
     * @param listener 回调接口
     */
    public void showList3(boolean down, List<Degree_SC_2> type, boolean cancel, final DialogJobTitleListener listener) {
        // Same single-tap flow as showList2, using degree rows, MyProgressDialog_Adapter3 and the
        // shared dailog_list2 layout.
        try {

            final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            final MyProgressDialog_Adapter3 adapter = new MyProgressDialog_Adapter3(context);
            adapter.list = type;
            adapter.down = down;
            View view = LayoutInflater.from(context).inflate(R.layout.dailog_list2, null);
            ListView listView = (ListView) view.findViewById(R.id.listView);

            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onDialogItemClickListener(i, adapter.list.get(i));
                    }
                }
            });
            dialog.setCanceledOnTouchOutside(cancel);
            dialog.setContentView(view);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 提示对话框
     */

    public void showTipDialog(final String str, boolean cancel, final DialogListener listener) {

        // Unlike the other builders, this one has no try/catch, so an inflate or show failure,
        // such as a finished Activity context, reaches the caller.
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dailog_comm_tip, null);
        TextView msgText = (TextView) view.findViewById(R.id.msgText);
        msgText.setText(str);

        TextView okView = (TextView) view.findViewById(R.id.ok);
        okView.setOnClickListener((v) -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onDialogClickListener(true, "确定");
            }
        });

        TextView textView = (TextView) view.findViewById(R.id.no);
        textView.setOnClickListener((v) -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onDialogClickListener(false, "取消");
            }
        });
        dialog.setCanceledOnTouchOutside(cancel);
        dialog.setContentView(view);
        dialog.show();

    }

}
