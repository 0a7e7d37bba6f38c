/*
 * Builds the plugin screen: a ScrollLayout pager with the my plugins, new cracks and hot plugins
 * pages under three tab titles and a cursor. PluginTabScrollListener handles page changes, and
 * PluginTabClickListener handles tab taps. Both use this object's currentPage, tabIds, cursor and
 * width fields. refresh passes updates on to one page or to all of them.
 */
package com.jalnorix.player;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.jalnorix.player.widget.PageChangeListener;
import com.jalnorix.player.widget.ScrollLayout;

public class PluginView {
    Context context;
    View rootView;
    ScrollLayout scrollLayout;

    /**
     * currentPage is the page the cursor marks. pageWidth feeds the scroll listener's offset
     * formula.
     */
    int currentPage = 0, pageWidth;
    /**
     * The order must match the order in which pages are added below, because a tab index is used
     * as a page index.
     */
    int[] tabIds = {R.id.chajian_headtitle1, R.id.chajian_headtitle2, R.id.chajian_headtitle3};
    View cursorView;
    int tabWidth;
    private boolean loaded = false;
    Animation cursorAnimation = null;

    MyPluginView myPluginPage;
    ChajianNewView crackPage;
    HotPluginView hotPluginPage;

    public PluginView(Context context) {
        this.context = context;
        this.initViews();
    }

    private void initViews() {
        rootView = View.inflate(context, R.layout.activity_home_view_chajian, null);

        ((TextView)rootView.findViewById(R.id.chajian_headtitle1)).setText(context.getString(R.string.pojie_tag_01));

        scrollLayout = (ScrollLayout) rootView.findViewById(R.id.chajian_scrolllayout);
        // pageChangeListener is set by its field initializer, which Java runs before this
        // constructor body.
        scrollLayout.setOnPageChangeListener(pageChangeListener);

        myPluginPage = new MyPluginView(context);
        crackPage = new ChajianNewView(context);
        hotPluginPage = new HotPluginView(context);

        // Pages are added in tab order: my plugins at 0, new cracks at 1, hot plugins at 2.
        scrollLayout.addView(myPluginPage.getView());
        scrollLayout.addView(crackPage.getView());
        scrollLayout.addView(hotPluginPage.getView());

        setupTabs();
    }

    public void setupTabs() {
        int len = tabIds.length;
        //这句好象不用，因为第一次加载就是第一个页面，不会调用CurrentPageChanged事件
        ((TextView)rootView.findViewById(tabIds[0])).setTextColor(context.getResources().getColor(R.color.tagview_title_selector));
        for (int i = 0; i < tabIds.length; i++) {
            rootView.findViewById(tabIds[i]).setOnClickListener(tabClickListener);
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // The screen width is split evenly across the three tabs, so 1080 pixels gives 360 per
        // tab. The cursor gets that width.
        this.tabWidth = dm.widthPixels / len;

        cursorView = rootView.findViewById(R.id.chajian_headcursor);
        ViewGroup.LayoutParams lp = cursorView.getLayoutParams();
        lp.width = tabWidth;
        cursorView.setLayoutParams(lp);

    }

    /**
     *
     * @param partid 0-全部,1-我的插件,2-最新破解,3-推荐插件
     */
    public void refresh(int partid) {
        loaded = true;

        // Values outside 0 to 3 refresh nothing. The three pages use refresh, onDataChanged and
        // refresh respectively.
        switch (partid){
            case 0:
                if(myPluginPage!=null) myPluginPage.refresh();
                if(crackPage!=null) crackPage.onDataChanged();
                if(hotPluginPage!=null) hotPluginPage.refresh();
                break;
            case 1:
                if(myPluginPage!=null) myPluginPage.refresh();
                break;
            case 2:
                if(crackPage!=null) crackPage.onDataChanged();
                break;
            case 3:
                if(hotPluginPage!=null) hotPluginPage.refresh();
                break;
        }

    }

    public View getView() {
        return rootView;
    }

    /**
     * Set by its declaration before the constructor body runs, so setupTabs can attach it to every
     * tab title.
     */
    private View.OnClickListener tabClickListener = new PluginTabClickListener(this);

    /**
     * 滚动SubView页面时，更新TagView
     */
     private PageChangeListener pageChangeListener = new PluginTabScrollListener(this);

}
