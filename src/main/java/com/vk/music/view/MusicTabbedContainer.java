/*
 * Builds a two-page music screen: an app bar header, a two-tab tab layout and a view pager whose
 * page 0 is a MusicContainer and page 1 a MusicSectionsContainer. The constructor picks one of two
 * headers: a search bar when MilkshakeHelper is enabled on a non-tablet, otherwise a title with a
 * back or close button. Tabs and pager are linked both ways by listeners, and each tab selection
 * writes the page index into the model and points the shadow view at that page. The model's
 * selected page is read once, at the end of construction, to restore the starting page. Clicks in
 * the empty placeholder jump to the second page, and attaching to a window schedules a hint over
 * the second tab.
 */
package com.vk.music.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.StringRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.vk.core.ui.Font;
import com.vk.core.ui.IdClickListener;
import com.vk.core.ui.themes.MilkshakeHelper;
import com.vk.core.ui.themes.Themable;
import com.vk.core.ui.tracking.view.pager.UiTrackingPagerAdapter;
import com.vk.core.util.ContextExtKt;
import com.vk.core.util.ResUtils;
import com.vk.core.util.Screen;
import com.vk.core.view.AppBarShadowView;
import com.vk.core.view.TextViewColorStateListAndAlphaSupportPreV23;
import com.vk.core.view.VKTabLayout;
import com.vk.core.view.search.ModernSearchView;
import com.vk.core.widget.LifecycleHandler;
import com.vk.hints.HintsManager;
import com.vk.music.m.R;
import com.vk.music.model.TabbedMusicModel;
import com.vk.music.search.MusicSearchFragment;
import com.vk.music.sections.MusicSectionsContainer;
import com.vk.music.ui.common.MusicEmptyPlaceholderHolder;
import com.vk.music.ui.common.MusicSingleItemAdapter;

import kotlin.Unit;

@SuppressLint("ViewConstructor")
public final class MusicTabbedContainer extends CoordinatorLayout implements TabbedMusicModel.Callback, Themable {

    private static final String HINT_CONCERTS = "audio:concerts";

    final Activity activity;
    final LayoutInflater layoutInflater;

    /** Main containers */
    MusicSectionsContainer sectionsContainer;
    MusicContainer musicContainer;

    /* Simple header */
    AppBarLayout appBar;
    ImageView backButton;
    TextView titleView;
    VKTabLayout tabLayout;
    ViewPager viewPager;

    /* Modern header */
    LinearLayout searchContainer;
    ImageView searchButton;
    ModernSearchView searchView;

    /** Data */
    MusicSingleItemAdapter<MusicEmptyPlaceholderHolder.Config, MusicEmptyPlaceholderHolder> placeholderAdapter;
    private IdClickListener.Callback<View> clickListener = new IdClickListener.Callback<View>() {
        @Override
        public void onClick(int id, View view) {
            selectSecondPage();
        }
    };

    public MusicTabbedContainer(Context context, final TabbedMusicModel model) {
        super(context);

        this.activity = ContextExtKt.getActivity(context);
        this.layoutInflater = LayoutInflater.from(this.activity);

        LifecycleHandler.attach(this.activity);
        layoutInflater.inflate(R.layout.music_tabbed_container, this);

        appBar = (AppBarLayout) findViewById(R.id.app_bar);
        View headerContainer = findViewById(R.id.header_view);

        final AppBarShadowView shadowView = (AppBarShadowView) findViewById(R.id.shadowedView);
        // One listener is shared by the title, the search view and the search view's static-mode
        // callback, so each of these opens search the same way.
        final View.OnClickListener containerClickListener = this::openSearch;

        // Only one header branch runs, so in the search variant titleView and backButton stay
        // null, and in the other variant searchContainer, searchButton and searchView stay null.
        if (MilkshakeHelper.isEnabled() && !Screen.isTablet(context)) {
            headerContainer.setVisibility(GONE);

            searchContainer = (LinearLayout) findViewById(R.id.searchContainer);
            searchContainer.setVisibility(VISIBLE);

            searchButton = (ImageView) searchContainer.findViewById(R.id.search_button);
            searchView = (ModernSearchView) searchContainer.findViewById(R.id.search_view);

            searchButton.setOnClickListener(this::onCloseClick);
            // The callback goes through dispatchClick, which returns Unit so it fits a Kotlin
            // function type.
            searchView.setStaticMode(() -> dispatchClick(containerClickListener));
            searchView.setOnClickListener(containerClickListener);
            searchView.setHint(R.string.music_search);
        } else {
            ViewCompat.setElevation(headerContainer, ResUtils.getDimen(R.dimen.vk_bottom_sheet_and_app_bar_elevation));

            titleView = (TextView) headerContainer.findViewById(R.id.text);
            titleView.setOnClickListener(containerClickListener);

            backButton = (ImageView) headerContainer.findViewById(R.id.button_close);
            // On tablets the button only gets a close icon and a description; only the phone
            // branch wires it to onBackClick.
            if (Screen.isTablet(getContext())) {
                backButton.setImageResource(R.drawable.ic_close_outline_24);
                backButton.setContentDescription(getContext().getString(R.string.accessibility_music_hide));
            }
            else {
                backButton.setImageResource(R.drawable.ic_back_24dp);
                backButton.setOnClickListener(this::onBackClick);
                backButton.setAccessibilityTraversalBefore(R.id.header_view);
            }
        }

        tabLayout = (VKTabLayout) findViewById(R.id.tab_layout);
        // Tab 0 is the music list and tab 1 the "for you" sections; toTabIndex and toPageIndex
        // convert between tab positions and page indices.
        tabLayout.addTab(createTab(R.string.audio_music));
        tabLayout.addTab(createTab(R.string.audio_for_you));
        if (MilkshakeHelper.isEnabled()) {
            tabLayout.setElevation(0);
            tabLayout.setOutlineProvider(null);
            appBar.setOutlineProvider(null);
            appBar.setElevation(0);
        }

        viewPager = (ViewPager) findViewById(R.id.pager);
        // This keeps the tab indicator in step when the pager is swiped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // The superclass moves the pager to the tapped tab; the override also stores the page in
        // the model and retargets the shadow view.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                int pageIndex = toPageIndex(tab.getPosition());
                model.setSelectedPage(pageIndex);

                // shadowView can be null, so the shadow update is skipped then. Page 0 follows
                // musicContainer's scrolling and allows the separator, and page 1 follows
                // sectionsContainer without it.
                if (shadowView != null) {
                    shadowView.setScrollingView(pageIndex == 0 ? musicContainer : sectionsContainer);
                    shadowView.setSeparatorAllowed(pageIndex == 0);
                }
            }
        });

        // Runs after both tabs exist, because applyTheme restyles their custom views and does
        // nothing for tabs not yet added.
        applyTheme();

        // Each placeholder holder is built through createPlaceholderHolder, so a click on the
        // empty placeholder switches to the second page.
        placeholderAdapter = MusicSingleItemAdapter.Companion.create(this::createPlaceholderHolder, null);
        final MusicEmptyPlaceholderHolder.Config placeholderStyle = MusicEmptyPlaceholderHolder.DEFAULT_CONFIG;
        musicContainer = new MusicContainer(context, model.getMusicModel(), true, false, placeholderAdapter, placeholderStyle);
        sectionsContainer = MusicSectionsContainer.create(context, model.getSectionsModel());
        // The adapter hands out the two containers created just above, so they must exist before
        // it is set.
        viewPager.setAdapter(new ContentPagerAdapter());

        // Both containers already exist at this point, so a tab selection here lets the listener
        // hand a non-null page to the shadow view. A stored page of 1 selects tab 1, and any other
        // value selects tab 0.
        int initialPagerItem = toTabIndex(model.getSelectedPage());
        TabLayout.Tab tab = tabLayout.getTabAt(initialPagerItem);
        if (tab != null) {
            tab.select();
        }
        // The pager is also moved directly, so it reaches the restored page even if selecting the
        // tab does not move it.
        viewPager.setCurrentItem(initialPagerItem);
    }

    private void selectSecondPage() {
        // Page 1 maps to tab 1, and the pager listener then updates the tab indicator.
        viewPager.setCurrentItem(toTabIndex(1));
    }

    /**
     * Order matters: a ColorStateList uses the first state set that matches, and EMPTY_STATE_SET
     * matches any state, so the selected entry must come first.
     */
    private ColorStateList createTabTextColors(int tabTextColorUnselected, int tabTextColorSelected) {
        return new ColorStateList(new int[][]{SELECTED_STATE_SET, EMPTY_STATE_SET}, new int[]{tabTextColorSelected, tabTextColorUnselected});
    }

    /**
     * Places a hint over the tab's on-screen rectangle. It returns without showing anything if the
     * tab, its view or the hosting activity is missing.
     */
    private void showHint(int tabIndex, String hintId) {
        TabLayout.Tab tab = tabLayout.getTabAt(tabIndex);
        if (tab == null) {
            return;
        }

        View tabView = tab.view;
        if (tabView == null) {
            return;
        }

        Rect tabViewRect = new Rect();
        tabView.getGlobalVisibleRect(tabViewRect);

        Activity activity = ContextExtKt.getActivity(tabLayout.getContext());
        if (activity == null) {
            return;
        }

        HintsManager.RectHint hintBuilder = new HintsManager.RectHint(hintId, tabViewRect);
        // Tapping the hint marks its id as shown in HintsManager.
        hintBuilder.setClickListener(view -> HintsManager.markShown(hintId));
        hintBuilder.show(activity);
    }

    /**
     * Builds a tab whose custom view is a centered, non-capitalized 16dp text in the shared
     * typeface.
     */
    private TabLayout.Tab createTab(@StringRes int textRes) {
        TextViewColorStateListAndAlphaSupportPreV23 textView = new TextViewColorStateListAndAlphaSupportPreV23(getContext());
        textView.setTypeface(Font.Companion.getTypeface());
        textView.setIncludeFontPadding(false);
        textView.setTextColor(createTabTextColors(
                ContextExtKt.resolveColor(getContext(), R.attr.text_subhead),
                ContextExtKt.resolveColor(getContext(), R.attr.header_tint)));
        // -1 is opaque white as an ARGB int and replaces the state list set just above.
        // applyTheme, called after the tabs exist, sets a state list again when Milkshake is
        // enabled.
        textView.setTextColor(-1);
        textView.setGravity(Gravity.CENTER);
        textView.setAllCaps(false);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F);
        textView.setText(textRes);

        TabLayout.Tab tab = this.tabLayout.newTab();
        tab.setCustomView(textView);
        return tab;
    }

    /**
     * Maps 1 to 1 and every other value to 0, so an unexpected index such as -1 or 5 falls back to
     * the first tab.
     */
    private static int toTabIndex(int pageIndex) {
        switch (pageIndex) {
            case 1:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Same mapping as toTabIndex: 1 stays 1 and any other tab position becomes page 0.
     */
    private static int toPageIndex(int tabIndex) {
        switch (tabIndex) {
            case 1:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public void onAttachedToWindow() {
        // Each attach to a window posts another delayed call on the tab layout.
        super.onAttachedToWindow();
        // Shows the concerts hint with a delay
        tabLayout.postDelayed(this::showConcertsHint, 500);
    }

    public void showConcertsHint() {
        showHint(1, HINT_CONCERTS);
    }

    @Override
    public void applyTheme() {
        // Without MilkshakeHelper the tab texts keep the plain color set in createTab.
        if (MilkshakeHelper.isEnabled()) {
            int tabUnselectedTextColor = ContextExtKt.resolveColor(getContext(), R.attr.text_subhead);
            int tabSelectedTextColor = ContextExtKt.resolveColor(getContext(), R.attr.text_black);
            tabLayout.setTabTextColors(tabUnselectedTextColor, tabSelectedTextColor);

            // The loop ends the whole method at the first tab that is missing or has no custom
            // view, so later tabs are not restyled.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab == null) {
                    return;
                }
                // The cast relies on every tab's custom view coming from createTab.
                TextViewColorStateListAndAlphaSupportPreV23 tabTextView = (TextViewColorStateListAndAlphaSupportPreV23) tab.getCustomView();
                if (tabTextView == null) {
                    return;
                }
                tabTextView.setTextColor(createTabTextColors(tabUnselectedTextColor, tabSelectedTextColor));
            }
        }
    }

    public MusicEmptyPlaceholderHolder createPlaceholderHolder(ViewGroup parents) {
        return new MusicEmptyPlaceholderHolder(parents, clickListener);
    }

    /**
     * Calls the listener with this container as the clicked view, then returns Unit.INSTANCE.
     */
    public Unit dispatchClick(View.OnClickListener onClickListener) {
        onClickListener.onClick(this);
        return Unit.INSTANCE;
    }

    /**
     * The clicked view is ignored; search always opens on the container's activity.
     */
    public void openSearch(View view) {
        MusicSearchFragment.Builder builder = new MusicSearchFragment.Builder();
        builder.open(activity);
    }

    public void onBackClick(View view) {
        activity.onBackPressed();
    }

    /**
     * Wired to the search header's button and, like onBackClick, passes the press to the activity.
     */
    public void onCloseClick(View view) {
        activity.onBackPressed();
    }

    /**
     * Pager adapter over the two prebuilt containers. The page key is the view itself, so
     * isViewFromObject compares identity, and the same two views are added and removed as pages
     * come and go rather than being recreated.
     */
    final class ContentPagerAdapter extends UiTrackingPagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Position 0 yields the music container; every other position yields the sections
            // container.
            ViewAnimator item = position == 0 ? musicContainer : sectionsContainer;
            container.addView(item);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
