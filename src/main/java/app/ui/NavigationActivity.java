/*
 * Base activity for the main screens. Its own layout holds a container for the subclass content, a
 * bottom tab bar, a floating scan menu, tutorial hints and a progress dialog. setContentView is
 * overridden to add a subclass layout inside fl_base_container instead of replacing the base
 * layout, so super.onCreate must run first. The locale is applied in attachBaseContext and checked
 * again in onResume, which recreates the screen when the saved language changed. Tab clicks start
 * the matching screen with clear-top flags and finish the current one unless it is the wine post
 * root. A static flag carries the cellar-updated dot between screens.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.miraro.cellwine.MainActivity;
import com.miraro.cellwine.R;
import com.miraro.cellwine.cellar.CellarDashboardActivity;
import com.miraro.cellwine.marketplace.MarketPlaceActivity;
import com.miraro.cellwine.scan.ScanWineActivity;
import com.miraro.cellwine.scan.SearchWineActivity;
import com.miraro.cellwine.tasting_note.MainWinePostActivity;
import com.miraro.cellwine.tasting_note.MyWinePostListActivity;
import com.miraro.cellwine.tasting_note.NewTastingPostActivity;

import analytics.Analytics;
import app.locale.LocaleWrapper;
import app.util.ErrorReceiver;
import app.util.LanguageHelper;
import app.util.PhotoUtil;
import app.util.UserPrefs;
import app.util.ViewUtils;

public class NavigationActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Last toast shown, kept so that a new toast cancels it instead of queueing behind it.
     */
    private Toast toast;
    /**
     * Main-looper handler used to post toasts and progress dismissal from any thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Static, so one screen can set it and each NavigationActivity shows or hides the cellar dot
     * from it in onResume; opening the cellar tab clears it.
     */
    public static boolean cellarUpdated = false;
    ImageView cellarUpdatedIcon;
    LinearLayout navHintLayout;
    /**
     * The screen that finishIfNotMainTab keeps alive when switching tabs.
     */
    public final Class rootActivityClass = MainWinePostActivity.class;
    /**
     * Set only by enableNavBar. It gates the tab retinting in onRestart and the keyboard-driven
     * hide and show of the nav bar.
     */
    private boolean navBarEnabled = false;

    /** The task a screen waits on through addPendingListener, and how to listen to it again. */
    private Task<?> pendingTask;
    /**
     * Each addPendingListener call replaces this, so only the latest task is listened to again.
     */
    private Runnable listenAgain;

    /**
     * Hides the progress dialog after 30 seconds (30000 ms), ticking every 1000 ms with no
     * per-tick work. The trailing start() runs it once at construction. showProgressWithMessage
     * starts it again, and hideProgress and onStop cancel it.
     */
    CountDownTimer timeoutTimer = new CountDownTimer(30000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            hideProgress();
        }
    }.start();

    /**
     * Posted by dismissProgressAsync; the dismiss is skipped once the activity is finishing.
     */
    private Runnable dismissProgressTask = new Runnable() {
        @Override
        public void run() {
            if (progressDialog != null && !isFinishing()) progressDialog.dismiss();
        }
    };

    /**
     * Same guard as dismissProgressTask, but shows the dialog.
     */
    private Runnable showProgressTask = new Runnable() {
        @Override
        public void run() {
            if (progressDialog != null && !isFinishing()) progressDialog.show();
        }
    };

    /**
     * Registered in onResume and unregistered in onStop. It shows the message part of each
     * received error as a toast, and any exception from doing so is printed rather than thrown.
     */
    private ErrorReceiver localeListener = new ErrorReceiver() {
        @Override
        public void onError(String error, String message) {
            try {
                showToast(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    LanguageHelper languageSettings;
    /**
     * Language code captured in onCreate; onResume compares it with the stored code to detect a
     * change since then.
     */
    String savedLocale;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass directly, because this class's setContentView adds to
        // fl_base_container, which does not exist until this base layout is set.
        super.setContentView(R.layout.activity_base);

        // Used only by showWineMomentTutorial below; setupTutorialHints builds its own.
        UserPrefs userPrefs = new UserPrefs(this);

        cellarUpdatedIcon = (ImageView) findViewById(R.id.img_cellar_updated);
        navHintLayout = (LinearLayout) findViewById(R.id.ll_navi_hint);

        languageSettings = new LanguageHelper(this);
        savedLocale = languageSettings.getSavedLanguageCode();

        // These three look up views in activity_base, so they must follow the layout call above.
        watchKeyboardVisibility();
        showWineMomentTutorial(userPrefs);
        setupTutorialHints();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so it reads the language through newBase; the languageSettings
        // field is still null at this point.
        LanguageHelper languageSettings = new LanguageHelper(newBase);
        String languageCode = languageSettings.getSavedLanguageCode();
        super.attachBaseContext(LocaleWrapper.wrap(newBase, languageCode));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts the dismissal through the handler instead of dismissing inline.
        dismissProgressAsync();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Retints the tabs on return to this screen, so the colors match the checked radio button
        // again.
        if (navBarEnabled) {
            RadioGroup navibar = (RadioGroup) findViewById(R.id.navibar);
            tintNavTabs(navibar);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onStop, so errors reach a toast only while the screen is
        // between these two callbacks.
        ErrorReceiver.register(this, localeListener);
        updateCellarDot();

        // A language changed since onCreate rebuilds the activity, which runs attachBaseContext
        // again with the new code.
        if (!savedLocale.equals(languageSettings.getSavedLanguageCode())) {
            recreate();
        }
    }

    /**
     * Adds listener to task, scoped to this screen, which drops it when the screen stops. Until
     * the listener has run, onStart adds it again, so a result that arrives while the screen is
     * stopped is delivered when it starts again.
     */
    protected <T> void addPendingListener(Task<T> task, OnCompleteListener<T> listener) {
        // The wrapper clears pendingTask only if it still refers to this task, so a newer task set
        // by a later call survives. It then forwards to the caller's listener.
        OnCompleteListener<T> once = done -> {
            if (pendingTask == done) pendingTask = null;
            listener.onComplete(done);
        };
        pendingTask = task;
        listenAgain = () -> task.addOnCompleteListener(this, once);
        listenAgain.run();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (pendingTask != null) listenAgain.run();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ErrorReceiver.unregister(this, localeListener);
        // Stops the 30-second auto-hide while the screen is not visible; the dialog itself is not
        // dismissed here.
        timeoutTimer.cancel();
    }

    public void showIntro() {
        findViewById(R.id.fl_intro_parent).setVisibility(View.VISIBLE);
    }

    public FrameLayout getIntroContainer() {
        return (FrameLayout) findViewById(R.id.fl_intro_container);
    }

    /**
     * First paints the four named tabs white. It then walks the group's children and gives each
     * RadioButton the accent color if checked, white otherwise. Index 1 of getCompoundDrawables is
     * the top drawable.
     */
    private void tintNavTabs(RadioGroup navibar) {
        Button marketPlaceTab = (Button) findViewById(R.id.tab_market_place);
        Button myTab = (Button) findViewById(R.id.tab_my);
        Button winePostTab = (Button) findViewById(R.id.tab_wine_post);
        Button cellarTab = (Button) findViewById(R.id.tab_cellar);

        int tabColor = ContextCompat.getColor(this, R.color.colorWhite);
        int btnColor = ContextCompat.getColor(this, R.color.colorAccent);
        PhotoUtil.tintDrawable(marketPlaceTab.getCompoundDrawables()[1], tabColor);
        marketPlaceTab.setTextColor(tabColor);
        PhotoUtil.tintDrawable(myTab.getCompoundDrawables()[1], tabColor);
        myTab.setTextColor(tabColor);
        PhotoUtil.tintDrawable(winePostTab.getCompoundDrawables()[1], tabColor);
        winePostTab.setTextColor(tabColor);
        PhotoUtil.tintDrawable(cellarTab.getCompoundDrawables()[1], tabColor);
        cellarTab.setTextColor(tabColor);

        for (int i = 0; i < navibar.getChildCount(); i++) {
            View v = navibar.getChildAt(i);
            if (v instanceof RadioButton) {
                RadioButton btn = (RadioButton) v;
                int color = btn.isChecked() ? btnColor : tabColor;
                PhotoUtil.tintDrawable(btn.getCompoundDrawables()[1], color);
                btn.setTextColor(color);
            }
        }
    }

    /**
     * Accent-tints one tab and leaves the others alone; a later tintNavTabs call repaints it by
     * checked state.
     */
    public void activateMarketPlaceTab() {
        Button marketPlaceTab = (Button) findViewById(R.id.tab_market_place);
        int btnColor = ContextCompat.getColor(this, R.color.colorAccent);
        PhotoUtil.tintDrawable(marketPlaceTab.getCompoundDrawables()[1], btnColor);
        marketPlaceTab.setTextColor(btnColor);
    }

    public void activateCellarTab() {
        Button tab = (Button) findViewById(R.id.tab_cellar);
        int btnColor = ContextCompat.getColor(this, R.color.colorAccent);
        PhotoUtil.tintDrawable(tab.getCompoundDrawables()[1], btnColor);
        tab.setTextColor(btnColor);
    }

    public void activateMyTab() {
        Button tab = (Button) findViewById(R.id.tab_my);
        int btnColor = ContextCompat.getColor(this, R.color.colorAccent);
        PhotoUtil.tintDrawable(tab.getCompoundDrawables()[1], btnColor);
        tab.setTextColor(btnColor);
    }

    public void activateWinePostTab() {
        Button tab = (Button) findViewById(R.id.tab_wine_post);
        int btnColor = ContextCompat.getColor(this, R.color.colorAccent);
        PhotoUtil.tintDrawable(tab.getCompoundDrawables()[1], btnColor);
        tab.setTextColor(btnColor);
    }

    /**
     * Reverse of activateWinePostTab: turns the tab back to white.
     */
    public void resetWinePostTab() {
        Button tab = (Button) findViewById(R.id.tab_wine_post);
        int btnColor = ContextCompat.getColor(this, R.color.colorWhite);
        PhotoUtil.tintDrawable(tab.getCompoundDrawables()[1], btnColor);
        tab.setTextColor(btnColor);
    }

    /**
     * A subclass must call this to use the bar. Until then, navBarEnabled stays false and no tab
     * listener is set.
     */
    public void enableNavBar() {
        navBarEnabled = true;

        RadioGroup navibar = (RadioGroup) findViewById(R.id.navibar);
        navibar.setVisibility(View.VISIBLE);
        // A checked change retints all tabs; clicks on the same tabs also go to onClick, which
        // opens the screens.
        navibar.setOnCheckedChangeListener(this);
        tintNavTabs(navibar);

        findViewById(R.id.tab_scan).setOnClickListener(this);
        findViewById(R.id.tab_market_place).setOnClickListener(this);
        findViewById(R.id.tab_cellar).setOnClickListener(this);
        findViewById(R.id.tab_my).setOnClickListener(this);
        findViewById(R.id.tab_wine_post).setOnClickListener(this);
    }

    /**
     * Shows the scan menu overlay. Tapping its background or the cancel icon hides it, and its
     * three entries route through onClick. The cancel icon rotates in from -90 degrees and the
     * entries scale up from their centres over 100 ms. fillAfter keeps them at full size
     * afterwards.
     */
    private void showFloatingMenu() {
        final ConstraintLayout clFloatingMenu =
                (ConstraintLayout) findViewById(R.id.cl_floating_menu);
        final ImageView imgCancel =
                (ImageView) findViewById(R.id.img_cancel_floating_menu);
        final TextView tvScanWine = (TextView) findViewById(R.id.tv_scan_wine);
        final TextView tvSearch = (TextView) findViewById(R.id.tv_text_search_wine);
        final TextView tvWinePost = (TextView) findViewById(R.id.tv_wine_post);

        clFloatingMenu.setVisibility(View.VISIBLE);
        clFloatingMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clFloatingMenu.setVisibility(View.GONE);
            }
        });

        tvScanWine.setOnClickListener(NavigationActivity.this);
        tvSearch.setOnClickListener(NavigationActivity.this);
        tvWinePost.setOnClickListener(NavigationActivity.this);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clFloatingMenu.setVisibility(View.GONE);
            }
        });

        Animation rotateAnim = new RotateAnimation(-90, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(100);
        Animation scaleAnim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setFillAfter(true);
        scaleAnim.setDuration(100);
        imgCancel.setAnimation(rotateAnim);
        tvScanWine.startAnimation(scaleAnim);
        tvSearch.startAnimation(scaleAnim);
        tvWinePost.startAnimation(scaleAnim);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        tintNavTabs(radioGroup);
    }

    /**
     * Inflated with a null parent, so the root's layout_* attributes are not applied; the view
     * then goes through setContentView(View).
     */
    @Override
    public void setContentView(int layoutResID) {
        this.setContentView(this.getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        // Adds rather than replaces, so calling setContentView twice stacks both views in the
        // container.
        FrameLayout flContainer = (FrameLayout) findViewById(R.id.fl_base_container);
        flContainer.addView(view);
    }

    public void hideNavBar() {
        findViewById(R.id.navibar).setVisibility(View.GONE);
    }

    public void showNavBar() {
        findViewById(R.id.navibar).setVisibility(View.VISIBLE);
    }

    public void openActivity(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivity(intent);
    }

    public void openMainActivity() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        // CLEAR_TOP finishes the screens above an existing MainActivity instead of stacking a
        // second one.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        startActivity(mainIntent);
    }

    @Override
    public void finish() {
        // Runs before super.finish, while isFinishing is still false, which hideProgress requires
        // before it dismisses the dialog.
        hideProgress();
        super.finish();
    }

    public void finishIfNotMainTab() {
        // Matches the exact class only, so a subclass of MainWinePostActivity is still finished.
        if (!this.getClass().equals(this.rootActivityClass))
            finish();
    }

    @Override
    public void onClick(View view) {
        // Handles both the nav tabs and the floating-menu entries. Tab targets go through
        // CLEAR_TOP so an existing instance in the task is reused rather than stacked.
        switch (view.getId()) {
            case R.id.tv_scan_wine:
                Analytics.logEvent("Search", "BtmMenu_Click_ScanSearch", "");
                openActivity(ScanWineActivity.class);
                // The overlay is hidden after the new screen starts, so it is gone when the user
                // returns.
                findViewById(R.id.cl_floating_menu).setVisibility(View.GONE);
                break;
            case R.id.tab_wine_post:
                Intent intent = new Intent(this, MainWinePostActivity.class);
                // With SINGLE_TOP added, an existing MainWinePostActivity receives the intent in
                // onNewIntent instead of being finished and recreated by CLEAR_TOP.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finishIfNotMainTab();
                break;
            case R.id.tab_market_place:
                intent = new Intent(this, MarketPlaceActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(intent);
                finishIfNotMainTab();
                break;
            case R.id.tab_cellar:
                intent = new Intent(this, CellarDashboardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(intent);
                finishIfNotMainTab();
                // Clears the shared flag and this screen's dot; other open screens pick up the
                // change in their next onResume.
                cellarUpdated = false;
                cellarUpdatedIcon.setVisibility(View.GONE);
                break;
            case R.id.tab_my:
                intent = new Intent(this, MyWinePostListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(intent);
                finishIfNotMainTab();
                // Marks the newsfeed as read, then reruns setupTutorialHints so the red dot on the
                // My tab hides at once.
                UserPrefs userPrefs = new UserPrefs(this);
                userPrefs.setReadNewsfeed(true);
                setupTutorialHints();
                break;
            case R.id.tab_scan:
                showFloatingMenu();
                break;
            case R.id.tv_text_search_wine:
                Analytics.logEvent("Search", "BtmMenu_Click_TextSearch", "");
                startActivity(new Intent(this, SearchWineActivity.class));
                findViewById(R.id.cl_floating_menu).setVisibility(View.GONE);
                break;
            case R.id.tv_wine_post:
                Analytics.logEvent("Search", "BtmMenu_Click_CreateWineMoment", "");
                openActivity(NewTastingPostActivity.class);
                findViewById(R.id.cl_floating_menu).setVisibility(View.GONE);
                break;
        }
    }

    private void updateCellarDot() {
        if (cellarUpdated)
            cellarUpdatedIcon.setVisibility(View.VISIBLE);
        else
            cellarUpdatedIcon.setVisibility(View.GONE);
    }

    /**
     * Shows each hint once: the stored flag is set true as soon as the hint appears, so later
     * opens of the same screen skip it. Screens are matched by simple class name, so a subclass
     * with a different name does not qualify.
     */
    private void showWineMomentTutorial(final UserPrefs userPrefs) {
        TextView tvMenuHint = (TextView) findViewById(R.id.tv_menu_hint);
        if (getClass().getSimpleName().equals(MainWinePostActivity.class.getSimpleName())
                && !userPrefs.isViewPostHint()) {
            navHintLayout.setVisibility(View.VISIBLE);
            tvMenuHint.setText(R.string.k_2_0_tutorial_hint_winemoment);
            userPrefs.setViewPostHint(true);
        }
        if (getClass().getSimpleName().equals(MyWinePostListActivity.class.getSimpleName())
                && !userPrefs.isViewMyPostHint()) {
            navHintLayout.setVisibility(View.VISIBLE);
            tvMenuHint.setText(R.string.k_2_0_tutorial_hint_winemoment);
            userPrefs.setViewMyPostHint(true);
        }
    }

    /**
     * Shows the My-tab red dot until the newsfeed is read and makes a tap on the hint bar hide it.
     * On the cellar dashboard it also shows the scan hint, the first time only.
     */
    private void setupTutorialHints() {
        TextView tvMenuHint = (TextView) findViewById(R.id.tv_menu_hint);
        final UserPrefs userPrefs = new UserPrefs(this);
        boolean readNewsfeed = new UserPrefs(this).isReadNewsfeed();
        findViewById(R.id.img_my_red_dot).setVisibility(readNewsfeed ? View.GONE : View.VISIBLE);

        navHintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navHintLayout.setVisibility(View.GONE);
            }
        });

        if (getClass().getSimpleName().equals(CellarDashboardActivity.class.getSimpleName())
                && !userPrefs.isViewCellarHint()) {
            navHintLayout.setVisibility(View.VISIBLE);
            userPrefs.setViewCellarHint(true);
            tvMenuHint.setText(R.string.k_2_0_tutorial_hint_scan);
            navHintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navHintLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * On every layout pass, compares the root view's height with the base layout's height and
     * hides the nav bar when the gap exceeds 100 dp, converted to pixels for the density. For
     * example, a 2000 px root and a 1200 px layout give 800 px, so the bar hides. It does nothing
     * until enableNavBar has run.
     */
    private void watchKeyboardVisibility() {
        final View baseLayout = findViewById(R.id.activity_base);
        baseLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (navBarEnabled) {
                    int heightDiff = baseLayout.getRootView().getHeight() - baseLayout.getHeight();
                    if (heightDiff > ViewUtils.dpToPx(NavigationActivity.this, 100f)) { // if more than 100dp, its probably a keyboard...
                        hideNavBar();
                    } else {
                        showNavBar();
                    }
                }
            }
        });
    }

    public TextView getToolbarRightText() {
        return (TextView) findViewById(R.id.tv_toolabar_right_text);
    }

    /**
     * Resolves the string on the calling thread, then posts it like showToast.
     */
    public void showToastResource(@StringRes int stringRes) {
        this.showToast(getString(stringRes));
    }

    /**
     * Posted to the main handler, so it may be called from any thread; cancelling the previous
     * toast makes rapid calls replace one another instead of queueing.
     */
    public void showToast(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (toast != null) toast.cancel();
                toast = Toast.makeText(NavigationActivity.this, message, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    /**
     * Created on first show and reused for the activity's lifetime.
     */
    private ProgressDialog progressDialog;

    /**
     * Touches the dialog directly, so it must run on the UI thread; showProgressAsync is the
     * variant for other threads.
     */
    public void showProgress() {
        showProgressWithMessage("");
    }

    public void showProgressAsync() {
        showProgressAsyncWithMessage("");
    }

    /**
     * The dialog cannot be cancelled by the user, so only hideProgress, the timer or another
     * dismiss closes it. Each call runs timeoutTimer.start() again, restarting the 30-second count
     * from this call.
     */
    public void showProgressWithMessage(String message) {
        if (progressDialog == null) progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(message);
        progressDialog.show();
        timeoutTimer.start();
    }

    public void showProgressAsyncWithMessage(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressWithMessage(message);
            }
        });
    }

    /**
     * The timer is cancelled even when the dialog is null or the activity is finishing; only the
     * dismiss is skipped in those cases.
     */
    public void hideProgress() {
        timeoutTimer.cancel();
        if (progressDialog != null && !isFinishing()) progressDialog.dismiss();
    }

    /**
     * Moves to the UI thread, then removes any dismissal already queued before posting a new one,
     * so several calls leave one pending dismiss.
     */
    public void dismissProgressAsync() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    handler.removeCallbacks(dismissProgressTask);
                    handler.post(dismissProgressTask);
                }
            }
        });
    }
}
