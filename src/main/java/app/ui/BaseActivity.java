/*
 * Base activity that gives its subclasses a shared toolbar, title handling, back-press
 * confirmation and a once-per-process app-rating prompt. onPostCreate looks up the toolbar and
 * creates the UserPrefs that both observers read. It then starts those observers and installs the
 * toolbar as the support action bar, and the toolbar helpers depend on that setup having run.
 * Every title setter goes through setTitleAndLog, which writes into a custom title TextView
 * instead of the action bar and logs an analytics screen name when a string resource is given. The
 * shown title is saved in the instance state and reapplied when the activity is recreated.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.miraro.cellwine.R;
import com.miraro.cellwine.tasting_note.MainWinePostActivity;
import com.miraro.cellwine.tutorial.TutorialActivity;

import app.activity.MemberPromotion;
import analytics.Analytics;
import app.api.MemberApiClient;
import app.data.CloudSyncManager;
import app.data.ViewModelObservers;
import app.data.wine.MemberPromotionDao;
import dialog.RateAppDialog;
import app.util.LanguageHelper;
import app.util.UserPrefs;
import app.util.ViewUtils;

import java.util.Locale;

@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class BaseActivity extends NavigationActivity {

    // Set once the rating dialog has been shown in this process.
    private static boolean titleLogged;

    // When true, a back press, including the toolbar up button, asks for confirmation before
    // finishing instead of going back; it is toggled by enableBackConfirm and disableBackConfirm.
    private boolean backConfirmEnabled = false;

    // Assigned in onPostCreate. It stays null before then, or when the layout has no toolbar view,
    // and the toolbar helpers check for that.
    protected Toolbar toolbar;

    // Created in onPostCreate before either observer is registered, so the observer callbacks can
    // read it.
    private UserPrefs prefs;



    // The dialog shows only while prefs.shouldShowRating(reminderCount) is false, isStoreRating is
    // false, the static flag is unset and any one count passes its threshold. For example, 3
    // followers with 0 cellar and 0 CW wines is enough, but 2 followers, 9 cellar and 2 CW wines
    // is not.
    private void checkRatingPrompt() {
        ViewModelObservers observers = new ViewModelObservers(BaseActivity.this);

        observers.observePromotionCounts(new Observer<MemberPromotionDao.PromotionCounts>() {
            @Override
            public void onChanged(@Nullable MemberPromotionDao.PromotionCounts promotionCounts) {
                // Null means the counts are not available yet, so the prompt waits for a later
                // change.
                if (promotionCounts == null) return;

                int reminderCount = prefs.getReminderCount();

                if (!prefs.shouldShowRating(reminderCount) && !titleLogged && !prefs.isStoreRating()) {
                    boolean allowedByCount = promotionCounts.followerCount >= 3 || promotionCounts.cellarCount >= 10 || promotionCounts.cwWineCount >= 3;
                    if (allowedByCount) {
                        // The first-prompt date is recorded only while it is still zero, so later
                        // showings keep the original date.
                        if (prefs.getFirstRatingDate() == 0) prefs.saveFirstRatingDate();

                        // Set before showing, so another change to the counts in this process
                        // cannot open a second dialog.
                        titleLogged = true;

                        new RateAppDialog(BaseActivity.this).show();

                        prefs.incrementReminderCount();

                        // Reports the rating status through MemberApiClient, passing true and the
                        // current store-rating flag. Only when the connection succeeds is the
                        // returned profile pushed through CloudSyncManager.
                        new MemberApiClient(BaseActivity.this).setOnHttpCallBack(new MemberApiClient.OnHttpCallBack() {
                            @Override
                            public void onResult(boolean cw_connect_success, String cw_profile, String facebook_profile) {
                                if (cw_connect_success) {
                                    CloudSyncManager syncManager = new CloudSyncManager(BaseActivity.this);
                                    syncManager.pushPromotions(cw_profile);
                                }
                            }
                        }).updateRatingStatus(true, prefs.isStoreRating());
                    }
                }

            }

        });
    }

    // Copies the member's promotion record into prefs so checkRatingPrompt reads the latest
    // store-rating flag and reminder count. A null record resets the reminder count to 0 and
    // leaves the store-rating flag unchanged.
    private void observeBadgeCount() {
        ViewModelObservers observers = new ViewModelObservers(BaseActivity.this);

        observers.observeRatingPromotion(new Observer<MemberPromotion>() {
            @Override
            public void onChanged(@Nullable MemberPromotion promotion) {
                if (promotion==null) {
                    prefs.setReminderCount(0);
                    return;
                }

                prefs.setStoreRating(promotion.isStoreRating());
                prefs.setReminderCount(promotion.getReminderCount());
            }
        });
    }

    public void disableBackConfirm() {
        backConfirmEnabled = false;
    }

    public void enableBackConfirm() {
        backConfirmEnabled = true;
    }

    // Also reveals the left container, which has no counterpart on the right. The layout must
    // contain both ids, because the lookups are not null-checked.
    @SuppressWarnings("unused")
    public void setToolbarLeftButton(@DrawableRes int imgRes, View.OnClickListener clickListener) {
        ImageView toolbarLeft = findViewById(R.id.img_toolbar_left);
        toolbarLeft.setImageResource(imgRes);
        toolbarLeft.setOnClickListener(clickListener);
        toolbarLeft.setVisibility(View.VISIBLE);
        findViewById(R.id.fl_toolbar_left_container).setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("unused")
    public void setToolbarRightButton(@DrawableRes int imgRes, View.OnClickListener clickListener) {
        ImageView toolbarRight = findViewById(R.id.img_toolbar_right);
        toolbarRight.setImageResource(imgRes);
        toolbarRight.setOnClickListener(clickListener);
        toolbarRight.setVisibility(View.VISIBLE);
    }

    // A trailing .dev is removed from the package id, so an x.y.dev build opens the listing for
    // x.y. It tries the market: scheme first and falls back to the web listing when no app can
    // handle that intent.
    public void openStoreListing() {

        String packageName = getPackageName();

        if (packageName.endsWith(".dev")) {
            packageName = packageName.replace(".dev", "");
        }

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException ignored) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }

    }

    public void hideHomeButton() {

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(false);
            supportActionBar.setHomeButtonEnabled(false);
        }
    }

    // Passes labelRes 0, so titles given as plain strings are never logged to analytics.
    public void setToolbarTitle(final String title) {
        setTitleAndLog(title, 0);
    }

    // Does nothing unless both the action bar and the toolbar exist. The icon is set in a runnable
    // posted to the toolbar, so it runs later on the UI thread.
    public void setNavigationIconRes(@DrawableRes final int resId) {
        final ActionBar ab = getSupportActionBar();


        if (ab != null && toolbar != null) {

            toolbar.post(new Runnable() {
                @Override
                public void run() {
                    toolbar.setNavigationIcon(resId);
                }
            });
        }
    }

    public void setToolbarTitleRes(@StringRes final int labelRes) {
        setTitleAndLog(getString(labelRes), labelRes);
    }

    // For a nonzero labelRes, it logs the US-English label and the current-locale label joined by
    // " - ", for example "Cellar - Cave" under French. The text goes into tv_tool_bar_title while
    // the action bar's own title is blanked, both inside a runnable posted to the toolbar. Nothing
    // is shown when the action bar or the toolbar is missing.
    public void setTitleAndLog(final String title, int labelRes) {

        if (labelRes != 0) {
            LanguageHelper langHelper = new LanguageHelper(this);
            String enLabel = langHelper.getLocalizedString(labelRes, Locale.US);
            String label = getString(labelRes);
            Analytics.logScreen(String.format("%s - %s", enLabel, label));
        }

        final ActionBar ab = getSupportActionBar();


        if (ab != null) {

            if (toolbar != null) {
                toolbar.post(new Runnable() {
                    @Override
                    public void run() {
                        ab.setTitle("");

                        TextView tvTitle = findViewById(R.id.tv_tool_bar_title);
                        if (tvTitle != null) {
                            tvTitle.setText(title);
                        }
                    }
                });
            }
        }
    }

    public void showHomeButton() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
        }
    }

    // The text is set even when the badge is hidden. The layout must contain tv_newsfeed_count.
    @SuppressWarnings("unused")
    public void setNewsfeedCount(boolean visible, String number) {
        TextView badge = findViewById(R.id.tv_newsfeed_count);
        badge.setVisibility(visible ? View.VISIBLE : View.GONE);
        badge.setText(number);
    }

    @Override
    public void onBackPressed() {
        // With confirmation on, the activity finishes only when the dialog is confirmed;
        // cancelling keeps the user on the screen.
        if (backConfirmEnabled) {
            ViewUtils.showConfirmCancelDialog(this,
                    getString(R.string.k_system_alert_reset_data),
                    null,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });

            // Returning here stops the default handling from finishing the activity before the
            // user answers.
            return;
        }

        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // The up button goes through onBackPressed, so it obeys the same confirmation rule.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // onPostCreate runs after onCreate, so the subclass's content view is already in place for
        // this lookup.
        toolbar = findViewById(R.id.toolbar);

        // Must come before the observers below, because their callbacks read prefs.
        prefs = new UserPrefs(this);


        // These two screens are matched by simple class name only, so any subclass with the same
        // simple name also skips the rating prompt.
        if (!getClass().getSimpleName().equals(MainWinePostActivity.class.getSimpleName()) && !getClass().getSimpleName().equals(TutorialActivity.class.getSimpleName()))
            checkRatingPrompt();

        observeBadgeCount();

        if (toolbar != null) {
            // Tapping the toolbar only sends a local broadcast; any receivers registered in the
            // process decide what happens.
            toolbar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocalBroadcastManager
                            .getInstance(view.getContext())
                            .sendBroadcast(new Intent("com.cube.twodgate.ACTION_TOPPABLE"));
                }
            });

            setSupportActionBar(toolbar);
        }

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // Clears the built-in title because the custom TextView shows it. Up navigation is
            // enabled by default, and hideHomeButton can undo that.
            supportActionBar.setTitle("");
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
        }

        // The title is restored here because onRestoreInstanceState runs before onPostCreate, when
        // toolbar is still null on a recreated activity.
        if (savedInstanceState != null && toolbar != null) {
            setToolbarTitle(savedInstanceState.getCharSequence("title", "").toString());
        }
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            if (toolbar != null) {
                setToolbarTitle(savedInstanceState.getCharSequence("title", "").toString());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (toolbar != null) {
            TextView tvTitle = findViewById(R.id.tv_tool_bar_title);
            if (tvTitle != null) {
                // Saves the custom title text, not the action bar's blank title, under "title" so
                // onPostCreate can restore it.
                outState.putCharSequence("title", tvTitle.getText());
            }
        }
    }


    // Routes Activity.setTitle(int) through the custom title view and analytics logging instead of
    // the framework title.
    @Override
    public void setTitle(int labelRes) {
        setTitleAndLog(getString(labelRes), labelRes);
    }
}
