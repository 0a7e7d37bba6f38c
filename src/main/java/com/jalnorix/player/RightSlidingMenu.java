/*
 * Builds the right-hand user panel from one of two layouts, wires its controls to small listener
 * classes and fills it from the shared application state. The constructor inflates and binds the
 * views first. Then, if an access key is stored, it starts LoginCheckTask, which calls refreshData
 * only after a successful auto-login. refreshData fills up to two hot-activity items from the
 * cache manager. It switches between the login page and the user info page by the same access-key
 * test that isLoggedIn uses. The listeners read the activity field and call isLoggedIn and
 * openLogin, so the menu's state is shared with all of them.
 */
package com.jalnorix.player;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.player.center.CenterLoginActivity;
import com.jalnorix.player.json.HotActivityInfo;
import com.jalnorix.player.json.UserInfo;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.widget.CircleImageView;

import java.util.List;

public class RightSlidingMenu {
    
    /**
     * Context for inflating the layout and starting screens; the listener classes read it
     * directly.
     */
    Activity activity;
    View rootView;
    CircleImageView avatarView;
    TextView nameView;
    TextView pointView;
    TextView coinView;
    TextView levelView;
    Button loginButton;
    ImageView checkinView;
    ImageView genderView;
    LinearLayout activityItem1;
    LinearLayout activityItem2;
    TextView activityTitle1;
    TextView activityTitle2;
    LinearLayout msgLayout;
    ImageView msgIcon;
    LinearLayout downloadLayout;
    ImageView downloadIcon;
    /**
     * Built once in the constructor; the avatar images it loads are cached in memory and on disk
     * and follow EXIF orientation.
     */
    DisplayImageOptions imageOptions;
    public final String name = "RightMenu";
    /**
     * loginIndex and infoIndex are positions in pageIds, not view ids; showPage uses them to pick
     * the one visible page.
     */
    public final int loginIndex = 0;
    public final int infoIndex = 1;
    /**
     * The order must match the indexes above: entry 0 is the login page and entry 1 is the info
     * page.
     */
    int[] pageIds = new int[] { R.id.smr_v_user_space_login,  R.id.smr_v_user_space_info};
    
    public RightSlidingMenu(Activity activity) {
        this.activity = activity;
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .build();
        // Views must be bound before LoginCheckTask starts, because its refreshData call writes
        // into them.
        initViews();
        // Same test as isLoggedIn. The constructor never calls refreshData itself, so without an
        // access key the panel keeps the layout's initial visibility until refreshData is called.
        if (AppContext.getInstance().settingsStore != null 
                && AppContext.getInstance().settingsStore.userInfo != null
                && !StringUtils.isEmpty(AppContext.getInstance().settingsStore.userInfo.AccessKey)) {
            new LoginCheckTask(this).execute();
        }
    }

    /**
     * Hides every other page, then shows the chosen one. For example, showPage(1) hides pageIds[0]
     * and shows pageIds[1]. An index outside 0..1 hides both pages and then throws
     * ArrayIndexOutOfBoundsException.
     */
    private void showPage(int index) {
        for (int i = 0; i < pageIds.length; i++) {
            if (index != i) {
                rootView.findViewById(pageIds[i]).setVisibility(View.GONE);
            }
        }
        rootView.findViewById(pageIds[index]).setVisibility(View.VISIBLE);
    }

    private void initViews() {
        // Both layouts must contain every id looked up below, because a missing view comes back
        // null and the setOnClickListener calls then throw.
        if (SettingsStore.templateEdition) {
            rootView = View.inflate(activity, R.layout.slidingmenu_right_template, null);
        } else {
            rootView = View.inflate(activity, R.layout.slidingmenu_right, null);
        }
        genderView = (ImageView)rootView.findViewById(R.id.smr_iv_user_space_gender);
        nameView = (TextView)rootView.findViewById(R.id.smr_tv_user_space_name);
        pointView = (TextView)rootView.findViewById(R.id.smr_tv_user_space_point);
        coinView = (TextView)rootView.findViewById(R.id.smr_tv_user_space_coin);
        levelView = (TextView)rootView.findViewById(R.id.smr_tv_user_space_lv);
        activityItem1 = (LinearLayout)rootView.findViewById(R.id.smr_activity_item1);
        activityItem2 = (LinearLayout)rootView.findViewById(R.id.smr_activity_item2);
        activityTitle1 = (TextView)rootView.findViewById(R.id.smr_activity_title1);
        activityTitle2 = (TextView)rootView.findViewById(R.id.smr_activity_title2);
        // Both items share one listener, which tells them apart by the HotActivityInfo that
        // refreshData puts in each tag.
        activityItem1.setOnClickListener(activityClickListener);
        activityItem2.setOnClickListener(activityClickListener);
        loginButton = (Button)rootView.findViewById(R.id.smr_iv_user_space_login);
        loginButton.setOnClickListener(new RightLoginClickListener(this));
        avatarView = (CircleImageView)rootView.findViewById(R.id.smr_civ_user_avatar);
        avatarView.setOnClickListener(new RightAvatarClickListener(this));
        
        checkinView = (ImageView)rootView.findViewById(R.id.smr_civ_user_checkin);
        checkinView.setOnClickListener(new RightCheckinClickListener(this));
        
        // These five entries, and the message entry below, share one listener that picks a page by
        // the clicked view's id.
        rootView.findViewById(R.id.sm_user_fatie).setOnClickListener(userSpaceClickListener);
        rootView.findViewById(R.id.sm_user_gentie).setOnClickListener(userSpaceClickListener);
        rootView.findViewById(R.id.sm_user_collect).setOnClickListener(userSpaceClickListener);
        rootView.findViewById(R.id.sm_user_libao).setOnClickListener(userSpaceClickListener);
        rootView.findViewById(R.id.sm_user_haoyou).setOnClickListener(userSpaceClickListener);
        
        msgLayout = (LinearLayout)rootView.findViewById(R.id.sm_user_msg);
        msgIcon = (ImageView)rootView.findViewById(R.id.sm_user_msg_icon);
        msgLayout.setOnClickListener(userSpaceClickListener);
        
        downloadLayout = (LinearLayout)rootView.findViewById(R.id.sm_user_download);
        downloadIcon = (ImageView)rootView.findViewById(R.id.sm_user_download_icon);
        downloadLayout.setOnClickListener(downloadClickListener);
    }
    
    /**
     * Field initializers run before the constructor body, so these listeners already exist when
     * initViews attaches them, even though they are declared after it.
     */
    private View.OnClickListener userSpaceClickListener = new RightUserSpaceClickListener(this);
    
    private View.OnClickListener activityClickListener = new RightActivityClickListener(this);
    private View.OnClickListener downloadClickListener = new RightDownloadClickListener(this);
    
    /**
     * Only local state is checked: the store, its userInfo and a non-empty AccessKey. No server
     * call is made here.
     */
    public boolean isLoggedIn() {
        return AppContext.getInstance().settingsStore != null 
                && AppContext.getInstance().settingsStore.userInfo != null
                && !StringUtils.isEmpty(AppContext.getInstance().settingsStore.userInfo.AccessKey);
    }

    /**
     * Listeners in this package call this when an action needs a login.
     */
    protected void openLogin() {
        activity.startActivity(new Intent(activity, CenterLoginActivity.class));
    }

    public View getView() {
        return rootView;
    }

    /**
     * Called on the UI thread, here by LoginCheckTask after a successful auto-login, because it
     * writes straight into the bound views.
     */
    public void refreshData() {
        if (AppContext.getInstance().cacheManager != null && AppContext.getInstance().cacheManager.getHotActivities() != null) {
            List<HotActivityInfo> list = AppContext.getInstance().cacheManager.getHotActivities();
            // With three activities, the first two are shown. With one, only item1 is shown. An
            // empty list changes nothing, and no item is hidden here, so items keep whatever
            // visibility the layout or an earlier call gave them.
            if (list.size() >= 2) {
                activityItem1.setVisibility(View.VISIBLE);
                activityItem1.setTag(list.get(0));
                activityTitle1.setText(list.get(0).title);
                activityItem2.setVisibility(View.VISIBLE);
                activityItem2.setTag(list.get(1));
                activityTitle2.setText(list.get(1).title);
            } else if (list.size() >= 1) {
                activityItem1.setVisibility(View.VISIBLE);
                activityItem1.setTag(list.get(0));
                activityTitle1.setText(list.get(0).title);
            }
        }
        if (isLoggedIn()) {
            UserInfo userInfo = AppContext.getInstance().settingsStore.userInfo;
            if (avatarView != null && !StringUtils.isEmpty(userInfo.Profile.Avatar)) {
                // Clears the default-avatar background that the logged-out branch sets, so it does
                // not show behind the loaded image.
                avatarView.setBackgroundColor(0);
                ImageLoader.getInstance().displayImage(userInfo.Profile.Avatar, avatarView, imageOptions);
            }
            // The check-in icon is shown only while the profile says the user has not checked in
            // today; otherwise it is hidden.
            if (userInfo != null && userInfo.Profile != null && !userInfo.Profile.HasCheckin) {
                checkinView.setVisibility(View.VISIBLE);
            } else {
                checkinView.setVisibility(View.GONE);
            }
            if (genderView != null && userInfo.Profile != null) {
                // Gender 1 picks the first icon, and every other value, including 0, picks the
                // second.
                if (userInfo.Profile.Gender == 1) {
                    genderView.setImageResource(R.drawable.sm_user_gender_1);
                } else {
                    genderView.setImageResource(R.drawable.sm_user_gender_2);
                }
            }
            if (nameView != null) {
                nameView.setText(userInfo.Nickname);
            }
            if (levelView != null) {
                levelView.setText("LV " + userInfo.Profile.Level);
            }
            if (pointView != null) {
                pointView.setText(userInfo.Profile.Point);
            }
            if (coinView != null) {
                // Concatenating with "" turns the number into text, because setText with a bare
                // int would treat it as a string resource id.
                coinView.setText("" + userInfo.Gold);
            }
            // The selected state marks unread messages; for example, an UnreadCount of 3 selects
            // the icon and 0 clears it.
            if (userInfo.Profile != null && userInfo.Profile.UnreadCount > 0) {
                msgIcon.setSelected(true);
            } else {
                msgIcon.setSelected(false);
            }
            showPage(infoIndex);
        } else {
            if (avatarView != null) {
                // Replaces any avatar loaded for an earlier user with a transparent image over the
                // default background, so a logout leaves no stale picture.
                avatarView.setImageResource(R.color.transparent);
                avatarView.setBackgroundResource(R.drawable.sm_user_default_avatar);
            }
            if (checkinView != null) {
                checkinView.setVisibility(View.GONE);
            }
            if (nameView != null) {
                nameView.setText("");
            }
            if (levelView != null) {
                levelView.setText("");
            }
            if (pointView != null) {
                pointView.setText("");
            }
            if (coinView != null) {
                coinView.setText("");
            }
            if (msgIcon != null) {
                msgIcon.setSelected(false);
            }
            // The login page is shown last, after every user field is cleared.
            showPage(loginIndex);
        }
    }
    
}
