/*
 * Shows a child recipe screen around a week calendar: it fetches a reference time off the main
 * thread, moves the calendar view to that day, and then loads data for whichever day is selected.
 * Each selection (onDateSelected) requests that day's recipe detail. When the day falls outside
 * the cached week and the time came from the network, it also requests per-day status flags for
 * the whole week. The two responses drive separate views: a seven-cell tag strip built from the
 * status list, and either a text meal list, an image, or an empty placeholder built from the
 * detail. The fields mCalendar, mWeekCalendars and isNetWorkTime are shared state that decides
 * when the week is reloaded and what retry does.
 */
package com.torlanex.ibaby.view.recipe;

import android.annotation.SuppressLint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.AnalyConstants;
import com.torlanex.ibaby.common.utils.CalendarUtils;
import com.torlanex.ibaby.common.utils.ImageShow;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;
import com.torlanex.ibaby.view.classDynamic.helper.RoundTransformation;
import com.torlanex.ibaby.view.recipe.adapter.RecipeAdapter;
import com.torlanex.ibaby.view.recipe.adapter.RecipeTagAdapter;
import com.torlanex.ibaby.view.recipe.request.RecipeDetail_CS;
import com.torlanex.ibaby.view.recipe.request.RecipeStatus_CS;
import com.torlanex.ibaby.view.recipe.response.MealDetail_SC;
import com.torlanex.ibaby.view.recipe.response.RecipeDetail_SC;
import com.torlanex.ibaby.view.recipe.response.RecipeStatus_SC;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Receives day selections from the calendar view as its OnDateSelectedListener, so all loading
 * after start-up goes through onDateSelected.
 */
public class ChildRecipeActivity extends BaseWhiteStatusActivity implements CalendarView.OnDateSelectedListener {

    @BindView(R.id.titlebar_title)
    TextView mTitleTv;
    @BindView(R.id.year_month_tv)
    TextView mYearMonthTv;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.tag_rv)
    RecyclerView mTagRv;
    @BindView(R.id.recipe_iv)
    ImageView mRecipeIv;
    @BindView(R.id.recipe_rv)
    RecyclerView mRecipeRv;
    @BindView(R.id.image_container)
    FrameLayout mImgContainer;
    @BindView(R.id.fl_container)
    FrameLayout mTxtContainer;
    @BindView(R.id.empty_container)
    LinearLayout mEmptyView;
    @BindView(R.id.ll_container)
    LinearLayout mErrorView;

    private String mImgUrl;
    /**
     * One flag per entry of mWeekCalendars, in the same order; the tag adapter is built on this
     * same list instance.
     */
    private List<Boolean> mTagList = new ArrayList<>(7);
    private List<String> mWeekCalendars = new ArrayList<>(7);//选中日期所在周日期集合
    private List<String> mHaveTagDates = new ArrayList<>(7);//当前周有食谱的日期
    private List<MealDetail_SC> mMealDetailList = new ArrayList<>();

    private RecipeAdapter mRecipeAdapter;
    private RecipeTagAdapter mTagAdapter;
    /**
     * Starts as an empty object and is replaced by each successful detail response, or by a new
     * empty one when the response is null.
     */
    private RecipeDetail_SC mRecipeDetailSc = new RecipeDetail_SC();
    /**
     * Formats response dates as yyyy-MM-dd, the same shape formatCalendar produces, so the two can
     * be compared as strings.
     */
    private SimpleDateFormat mDateFormat;
    /**
     * Last selected day, stored only when isNetWorkTime is true, so it stays null while the device
     * clock is in use.
     */
    private Calendar mCalendar;
    /**
     * True only after the time fetch returned a non-zero value; it gates both week loading and
     * storing mCalendar.
     */
    private boolean isNetWorkTime;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_child_recipes;
    }

    @Override
    protected void initOnCreate() {
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        mTitleTv.setText("幼儿食谱");
        mErrorView.setVisibility(View.GONE);
        mCalendarView.setOnDateSelectedListener(this);
        // Seven columns so each weekday's tag flag sits in one cell of a single row.
        mTagRv.setLayoutManager(new GridLayoutManager(this, 7));
        mTagAdapter = new RecipeTagAdapter(mTagList);
        mTagRv.setAdapter(mTagAdapter);

        mRecipeRv.setLayoutManager(new LinearLayoutManager(this));
        mRecipeAdapter = new RecipeAdapter(mMealDetailList);
        mRecipeRv.setAdapter(mRecipeAdapter);
    }

    private void initData() {
        isNetWorkTime = false;
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        getNetworkTime();
    }

    /**
     * 获取网络时间
     */
    private void getNetworkTime() {
        Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> e) throws Exception {
                // Runs on an io thread; a result of 0 is read by the consumer as a failed fetch.
                e.onNext(CalendarUtils.getNetworkTime(LoveBabyConfig.server_url));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long time) throws Exception {
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                // On a 0 result the calendar keeps the device's current time and isNetWorkTime
                // stays false.
                if (time != 0) {
                    calendar.setTimeInMillis(time);
                    isNetWorkTime = true;
                }
                mCalendarView.updateCurrentDate(calendar.getTime());
                int year = calendar.get(java.util.Calendar.YEAR);
                // java.util.Calendar months are zero-based, while the calendar view takes 1-based
                // months, so 0 becomes 1.
                int month = calendar.get(java.util.Calendar.MONTH) + 1;
                int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
                mCalendarView.scrollToCalendar(year, month, day);
            }
        });
    }

    @OnClick({R.id.btn_send, R.id.pre_week_tv, R.id.next_week_tv, R.id.recipe_iv, R.id.titlebar_left_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                retry();
                break;
            case R.id.pre_week_tv:
                scrollToPre();
                break;
            case R.id.next_week_tv:
                scrollToNext();
                break;
            case R.id.recipe_iv:
                showImage();
                break;
            case R.id.titlebar_left_btn:
                finish();
                break;
        }
    }

    private void retry() {
        // A null mCalendar means no day was accepted with network time, so retry starts again from
        // the time fetch rather than reusing an empty week list.
        if (mCalendar == null) {
            getNetworkTime();
        } else {
            getRecipeStatus(mWeekCalendars);
            getRecipeDetail(formatCalendar(mCalendar));
        }
    }

    public void scrollToPre() {
        mCalendarView.scrollToPre();
    }

    public void scrollToNext() {
        mCalendarView.scrollToNext();
    }

    private void showImage() {
        ImageShow.getInstance().showImg(this, mImgUrl);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onDateSelected(Calendar cal, boolean isClick) {
        // Reference comparison: only the exact Calendar object stored last time is skipped, not an
        // equal copy.
        if (mCalendar == cal)
            return;
        // The view's month is already 1-based and is zero-padded, so month 3 prints as 03.
        mYearMonthTv.setText(String.format("%d年%02d月", cal.getYear(), cal.getMonth()));

        // The week's status is fetched only when the day is outside the cached week, which also
        // holds on the first selection while the list is still empty.
        if (!mWeekCalendars.contains(formatCalendar(cal)) && isNetWorkTime) {
            mWeekCalendars = getWeekCalendars(cal);
            getRecipeStatus(mWeekCalendars);
        }

        //查询食谱详情
        getRecipeDetail(formatCalendar(cal));
        // Storing only with network time keeps retry on the time-fetch path when the device clock
        // was used.
        if (isNetWorkTime)
            mCalendar = cal;
    }

    @SuppressLint("DefaultLocale")
    private String formatCalendar(Calendar cal) {
        // Builds the date key sent to the server and matched against mWeekCalendars; year Y, month
        // 3, day 7 gives "Y-03-07".
        return String.format("%d-%02d-%02d", cal.getYear(), cal.getMonth(), cal.getDay());
    }

    /**
     * 获取当前选中日期所在周日期
     */
    private List<String> getWeekCalendars(Calendar cal) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(java.util.Calendar.YEAR, cal.getYear());
        // Converts the view's 1-based month back to the zero-based field java.util.Calendar
        // expects.
        calendar.set(java.util.Calendar.MONTH, cal.getMonth() - 1);
        calendar.set(java.util.Calendar.DAY_OF_MONTH, cal.getDay());
        return CalendarUtils.getWeekCalendars(calendar);
    }

    //===================================Request============================================

    private void getRecipeStatus(List<String> weekCalendars) {
        // Needs a non-empty list; the first and last entries are sent as the start and end of the
        // range.
        RecipeStatus_CS cs = new RecipeStatus_CS(weekCalendars.get(0), weekCalendars.get(weekCalendars.size() - 1),
                schoolId, sessionId);
        Api.getDefault().getRecipeStatus(cs).compose(RxHelper.<List<RecipeStatus_SC>>handleResult())
                .subscribe(new RxObserver<List<RecipeStatus_SC>>(ChildRecipeActivity.this) {
                    @Override
                    protected void onSuccess(List<RecipeStatus_SC> response) {
                        mErrorView.setVisibility(View.GONE);
                        // Success hides the error view even if the other request is still failing.
                        updateTagView(response);
                    }

                    @Override
                    protected void onFail(String msg) {
                        mErrorView.setVisibility(View.VISIBLE);
                        showToast(msg);
                    }

                    @Override
                    protected boolean showDialog() {
                        return true;
                    }
                });
    }

    private void getRecipeDetail(String cal) {
        RecipeDetail_CS cs = new RecipeDetail_CS(cal, schoolId, sessionId);
        Api.getDefault().getRecipeDetail(cs).compose(RxHelper.<RecipeDetail_SC>handleResult())
                .subscribe(new RxObserver<RecipeDetail_SC>(ChildRecipeActivity.this) {
                    @Override
                    protected void onSuccess(RecipeDetail_SC response) {
                        mErrorView.setVisibility(View.GONE);
                        // A null body becomes an empty object, whose empty recipe id leads
                        // updateRecipeView to show the empty view.
                        mRecipeDetailSc = response == null ? new RecipeDetail_SC() : response;
                        updateRecipeView(mRecipeDetailSc);
                    }

                    @Override
                    protected void onFail(String msg) {
                        mErrorView.setVisibility(View.VISIBLE);
                        showToast(msg);
                    }

                    @Override
                    protected boolean showDialog() {
                        return true;
                    }
                });
    }

    private void updateTagView(List<RecipeStatus_SC> response) {
        mHaveTagDates.clear();
        mTagList.clear();
        for (int i = 0; i < response.size(); i++) {
            // Reformats each returned date to the same yyyy-MM-dd text used in mWeekCalendars.
            String format = mDateFormat.format(response.get(i).getDate());
            mHaveTagDates.add(format);
        }
        // Flags follow mWeekCalendars order, not the response order, so dates missing from the
        // response become false.
        for (int i = 0; i < mWeekCalendars.size(); i++) {
            if (mHaveTagDates.contains(mWeekCalendars.get(i))) {
                mTagList.add(true);
            } else {
                mTagList.add(false);
            }
        }
        // Passes the same list the adapter already holds, after it has been cleared and refilled.
        mTagAdapter.setNewData(mTagList);
    }

    private void updateRecipeView(RecipeDetail_SC recipeDetail) {
        // An empty or missing recipe id means no recipe for that day, and both content containers
        // are hidden.
        if (TextUtils.isEmpty(recipeDetail.getRecipeId())) {
            mTxtContainer.setVisibility(View.GONE);
            mImgContainer.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            // Type "1" shows the text meal list; any other type, including null, shows the image.
            if ("1".equals(recipeDetail.getType())) {
                mImgContainer.setVisibility(View.GONE);
                mTxtContainer.setVisibility(View.VISIBLE);
                mRecipeAdapter.setNewData(recipeDetail.getMealList());
            } else {
                mTxtContainer.setVisibility(View.GONE);
                mImgContainer.setVisibility(View.VISIBLE);
                mImgUrl = recipeDetail.getImgUrl();
                // mImgUrl is kept so a tap on the image can open it at full size through
                // showImage.
                MyGlide.getInstance().load(mContext, mImgUrl, mRecipeIv, R.mipmap.pic_default, new
                        RoundTransformation(this, 5));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each start call here is paired with an end call in onPause under the same page constant.
        MobclickAgent.onPageStart(AnalyConstants.PAGE_CHILD_RECIPE); //统计页面
        MobclickAgent.onResume(this);          //统计时长
        StatService.trackBeginPage(this, AnalyConstants.PAGE_CHILD_RECIPE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(AnalyConstants.PAGE_CHILD_RECIPE);
        MobclickAgent.onPause(this);
        StatService.trackEndPage(this, AnalyConstants.PAGE_CHILD_RECIPE);
    }
}
